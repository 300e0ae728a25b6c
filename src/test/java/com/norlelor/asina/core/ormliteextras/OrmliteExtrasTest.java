/*
 * Tests the ORMLite extras. A DAO based on AndroidBaseDaoImpl gives a cursor loader and a list
 * loader from one prepared query, and an OrmliteCursorAdapter turns cursor rows into entities for
 * a ListView. NoIdCursorWrapper answers lookups of _id with another column. The activity creates
 * the table, inserts two notes, and prepares a query ordered by text. It wires loader 0 to the
 * adapter and loader 1 to a field, and the test polls the main looper until both have delivered.
 */
package com.norlelor.asina.core.ormliteextras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrmliteExtrasTest {

    @DatabaseTable(tableName = "notes")
    public static class Note {
        /**
         * The generated key column is named id rather than the _id that CursorAdapter expects; the
         * second test shows NoIdCursorWrapper mapping _id onto such a column.
         */
        @DatabaseField(generatedId = true, columnName = "id")
        long id;
        @DatabaseField
        String text;

        /**
         * ORMLite needs a no-argument constructor to build a Note from each row.
         */
        Note() {
        }

        Note(String text) {
            this.text = text;
        }
    }

    public static class NoteDao extends AndroidBaseDaoImpl<Note, Long> {
        public NoteDao(ConnectionSource connectionSource) throws SQLException {
            super(connectionSource, Note.class);
        }
    }

    /** A sibling app's shopping list: a list view fed by the cursor loader, and the list loader beside it. */
    public static class NotesActivity extends Activity {
        NoteDao dao;
        PreparedQuery<Note> query;
        ListView listView;
        OrmliteCursorAdapter<Note> adapter;
        List<Note> loadedList;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            try {
                // The helper's callbacks are empty because TableUtils creates the table itself.
                SQLiteOpenHelper helper = new SQLiteOpenHelper(this, "notes.db", null, 1) {
                    @Override
                    public void onCreate(SQLiteDatabase db) {
                    }

                    @Override
                    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                };
                ConnectionSource connectionSource = new AndroidConnectionSource(helper);
                TableUtils.createTableIfNotExists(connectionSource, Note.class);
                dao = new NoteDao(connectionSource);
                dao.create(new Note("Brot"));
                dao.create(new Note("Milch"));
                // Ascending by text, so Brot comes before Milch in both loaders' results.
                query = dao.queryBuilder().orderBy("text", true).prepare();
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }

            // Starts with no cursor; loader 0 swaps one in when it finishes.
            adapter = new OrmliteCursorAdapter<Note>(this, null, query) {
                @Override
                public View newView(Context context, Cursor cursor, ViewGroup parent) {
                    // newView gets the raw cursor, while bindView below receives the row already
                    // mapped to a Note.
                    return new TextView(context);
                }

                @Override
                public void bindView(View view, Context context, Note note) {
                    ((TextView) view).setText(note.text);
                }
            };
            listView = new ListView(this);
            listView.setAdapter(adapter);
            setContentView(listView);

            getLoaderManager().initLoader(0, null, new LoaderManager.LoaderCallbacks<Cursor>() {
                public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                    try {
                        return dao.getSQLCursorLoader(NotesActivity.this, query);
                    } catch (SQLException e) {
                        throw new RuntimeException(e);
                    }
                }

                public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                    adapter.swapCursor(data);
                }

                public void onLoaderReset(Loader<Cursor> loader) {
                    // Swapping in null drops the adapter's cursor when the loader is reset.
                    adapter.swapCursor(null);
                }
            });
            // Loader 1 runs the same query but delivers a List of Note objects instead of a
            // cursor.
            getLoaderManager().initLoader(1, null, new LoaderManager.LoaderCallbacks<List<Note>>() {
                public Loader<List<Note>> onCreateLoader(int id, Bundle args) {
                    try {
                        return dao.getResultSetLoader(NotesActivity.this, query);
                    } catch (SQLException e) {
                        throw new RuntimeException(e);
                    }
                }

                public void onLoadFinished(Loader<List<Note>> loader, List<Note> data) {
                    loadedList = data;
                }

                public void onLoaderReset(Loader<List<Note>> loader) {
                }
            });
        }
    }

    @Test
    public void loadersFeedTheCursorAdapterAndTheList() throws Exception {
        NotesActivity activity = Robolectric.setupActivity(NotesActivity.class);
        // The loaders query on background threads and deliver on the main thread.
        for (int i = 0; i < 100 && (activity.adapter.getCount() == 0 || activity.loadedList == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, activity.adapter.getCount());
        // getItem returns the mapped entity, not the cursor.
        Note milk = activity.adapter.getItem(1);
        assertEquals("Milch", milk.text);
        // The adapter's item id equals the entity's generated id.
        assertEquals(milk.id, activity.adapter.getItemId(1));
        assertEquals("Brot", ((TextView) activity.listView.getChildAt(0)).getText().toString());
        assertEquals("Milch", ((TextView) activity.listView.getChildAt(1)).getText().toString());

        assertNotNull(activity.loadedList);
        assertEquals(2, activity.loadedList.size());
        assertEquals("Brot", activity.loadedList.get(0).text);
    }

    @Test
    public void underscoreIdFallsBackToTheIdColumnOnly() {
        MatrixCursor rows = new MatrixCursor(new String[] {"text", "id"});
        // Columns are text at 0 and id at 1; naming id makes _id resolve to 1.
        NoIdCursorWrapper wrapper = new NoIdCursorWrapper(rows, "id");
        assertEquals(1, wrapper.getColumnIndex("_id"));
        assertEquals(1, wrapper.getColumnIndexOrThrow("_id"));
        // Other missing columns still give -1.
        assertEquals(-1, wrapper.getColumnIndex("price"));

        MatrixCursor withOwnId = new MatrixCursor(new String[] {"_id", "text", "id"});
        // A real _id column wins over the given index 2, so it resolves to 0.
        assertEquals(0, new NoIdCursorWrapper(withOwnId, 2).getColumnIndex("_id"));

        try {
            // Index -1 means there is no id column, so getColumnIndexOrThrow must throw
            // IllegalArgumentException.
            new NoIdCursorWrapper(rows, -1).getColumnIndexOrThrow("_id");
            // Reached only if no exception was thrown.
            throw new AssertionError("no id column, yet _id resolved");
        } catch (IllegalArgumentException expected) {
        }
    }
}

package com.norlelor.asina.core.ormliteextras;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.util.Log;

import com.j256.ormlite.stmt.PreparedQuery;

import java.sql.SQLException;

/**
 * Loads the cursor of a prepared query through AndroidBaseDaoImpl.getCursor, so "_id" resolves for
 * OrmliteCursorAdapter. CursorLoader delivers, keeps and closes the cursors.
 */
public class OrmliteCursorLoader<T> extends CursorLoader {
    static final String TAG = OrmliteCursorLoader.class.getSimpleName();

    private final AndroidBaseDaoImpl<T, ?> dao;
    private final PreparedQuery<T> query;

    public OrmliteCursorLoader(Context context, AndroidBaseDaoImpl<T, ?> dao, PreparedQuery<T> query) {
        super(context);
        this.dao = dao;
        this.query = query;
    }

    /**
     * A failing query is logged and gives no cursor.
     */
    @Override
    public Cursor loadInBackground() {
        try {
            Cursor cursor = dao.getCursor(query);
            // Runs the query here, on the loader's thread, rather than on first use.
            cursor.getCount();
            return cursor;
        } catch (SQLException e) {
            Log.e(TAG, "query failed", e);
            return null;
        }
    }
}

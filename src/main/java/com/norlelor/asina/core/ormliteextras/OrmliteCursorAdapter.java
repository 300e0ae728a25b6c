/*
 * Binds list rows to entities mapped by an ORMLite prepared query instead of to raw cursor
 * columns. bindView and getItem both map the row the cursor currently points at, and subclasses
 * implement the entity-typed bindView.
 */
package com.norlelor.asina.core.ormliteextras;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.CursorAdapter;

import com.j256.ormlite.android.AndroidDatabaseResults;
import com.j256.ormlite.stmt.PreparedQuery;

import java.sql.SQLException;

public abstract class OrmliteCursorAdapter<T> extends CursorAdapter  {

    protected PreparedQuery<T> mQuery;

    public OrmliteCursorAdapter(Context context, Cursor c, PreparedQuery<T> mQuery) {
        super(context, c, false);
        this.mQuery = mQuery;
    }


    @Override
    public void bindView(View vw, Context ctx, Cursor c) {
        try {
            // A mapping failure is only logged here, so the view keeps what it showed before,
            // whereas getItem rethrows it unchecked.
            bindView(vw, ctx, mQuery.mapRow(new AndroidDatabaseResults(c, null, false)));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public abstract void bindView(View vw, Context ctx, T bean);


    @Override
    public T getItem(int position) {
        try {
            return cursorToObject((Cursor) super.getItem(position));
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }


    protected T cursorToObject(Cursor c) throws SQLException {
        return mQuery.mapRow(new AndroidDatabaseResults(c, null, false));
    }

    public void setQuery(PreparedQuery<T> mQuery) {
        this.mQuery = mQuery;
    }
}

package com.norlelor.asina.core.ormliteextras;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * A little hack to be able to pass any query to the Android SimpleCursorAdapter but still use
 * ormlite with {@link OrmliteCursorAdapter} classes.
 * <p>
 * This wrapper will be able to return the value ID column even if the _ID column is not present in the original cursor.
 * This wrapper prevents the Android SimpleCursorAdapter to crash due to the missing _ID column.
 *
 * @see OrmliteCursorAdapter
 */
public class NoIdCursorWrapper extends CursorWrapper {

    private int idColumnIndex;

    /**
     * idColumnIndex is the position "_id" should map to; -1 means no alias.
     */
    public NoIdCursorWrapper(Cursor cursor, int idColumnIndex) {
        super(cursor);
        this.idColumnIndex = idColumnIndex;
    }

    /**
     * The id column name is resolved once, against the wrapped cursor.
     */
    public NoIdCursorWrapper(Cursor cursor, String idColumnName) {
        super(cursor);
        this.idColumnIndex = cursor.getColumnIndex(idColumnName);
    }

    /**
     * Real columns always take precedence. Only "_id" falls back to the id column; any other miss
     * still returns -1.
     */
    @Override
    public int getColumnIndex(String columnName) {
        int columnIndex = super.getColumnIndex(columnName);
        if (columnIndex >= 0) {
            return columnIndex;
        } else {
            if ("_id".equals(columnName)) {
                return idColumnIndex;
            } else {
                return columnIndex;
            }
        }
    }

    @Override
    public int getColumnIndexOrThrow(String columnName) throws IllegalArgumentException {
        // Goes through the overridden getColumnIndex so the "_id" alias applies. Only a real miss
        // reaches super, which throws.
        int columnIndex = getColumnIndex(columnName);
        if (columnIndex >= 0) {
            return columnIndex;
        } else {
            return super.getColumnIndexOrThrow(columnName);
        }
    }
}

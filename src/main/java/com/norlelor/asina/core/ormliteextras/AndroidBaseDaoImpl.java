/*
 * Extends ORMLite's base DAO with Android ways to read query results: a raw Cursor whose id column
 * also answers to "_id", and Loaders built from a prepared query. getCursor compiles the query
 * against a read-only connection for this DAO's table and wraps the cursor it gets back. The two
 * loader factories pass this DAO and the query on, so the DAO must already be set up with a
 * connection source.
 */
package com.norlelor.asina.core.ormliteextras;

import android.content.Context;
import android.content.Loader;
import android.database.Cursor;

import com.j256.ormlite.android.AndroidCompiledStatement;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.StatementBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.List;

public abstract class AndroidBaseDaoImpl<T, ID> extends BaseDaoImpl<T, ID> {


    public AndroidBaseDaoImpl(Class<T> dataClass) throws SQLException {
        super(dataClass);
    }

    public AndroidBaseDaoImpl(ConnectionSource connectionSource, Class<T> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }


    public AndroidBaseDaoImpl(ConnectionSource connectionSource, DatabaseTableConfig<T> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }


    public Cursor getCursor(PreparedQuery<T> preparedQuery) throws SQLException {
        AndroidCompiledStatement compiledStatement = (AndroidCompiledStatement) preparedQuery.compile(connectionSource.getReadOnlyConnection(getTableName()), StatementBuilder.StatementType.SELECT);
        Cursor cursor = compiledStatement.getCursor();
        // The wrapped cursor maps "_id" to the entity's id column. For example, if the id column
        // is userId at index 2, getColumnIndex("_id") returns 2. If the query leaves out the id
        // column, the index is -1 and "_id" lookups still fail. The cursor is not closed here.
        int columnIndex = cursor.getColumnIndex(getTableInfo().getIdField().getColumnName());
        cursor = new NoIdCursorWrapper(cursor, columnIndex);
        return cursor;
    }

    public Loader<List<T>> getResultSetLoader(Context context, PreparedQuery<T> preparedQuery) throws SQLException {
        return new OrmliteListLoader<T>(context, this, preparedQuery);
    }

    public OrmliteCursorLoader<T> getSQLCursorLoader(Context context, PreparedQuery<T> preparedQuery) throws SQLException {
        return new OrmliteCursorLoader<T>(context, this, preparedQuery);
    }

    public String getTableName() {
        return this.tableInfo.getTableName();
    }

}

package com.norlelor.asina.core.ormliteextras;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.util.Log;

import com.j256.ormlite.stmt.PreparedQuery;

import java.sql.SQLException;
import java.util.List;

/**
 * Loads the entities of a prepared query through the dao. The list is kept and delivered again
 * when loading restarts; a content change loads it anew.
 */
public class OrmliteListLoader<T> extends AsyncTaskLoader<List<T>> {
    static final String TAG = OrmliteListLoader.class.getSimpleName();

    private final AndroidBaseDaoImpl<T, ?> dao;
    private final PreparedQuery<T> query;
    private List<T> result;

    public OrmliteListLoader(Context context, AndroidBaseDaoImpl<T, ?> dao, PreparedQuery<T> query) {
        super(context);
        this.dao = dao;
        this.query = query;
    }

    /**
     * A failing query is logged and gives no list.
     */
    @Override
    public List<T> loadInBackground() {
        try {
            return dao.query(query);
        } catch (SQLException e) {
            Log.e(TAG, "query failed", e);
            return null;
        }
    }

    @Override
    public void deliverResult(List<T> data) {
        if (isReset()) {
            return;
        }
        result = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (result != null) {
            deliverResult(result);
        }
        if (takeContentChanged() || result == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        result = null;
    }
}

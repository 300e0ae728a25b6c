/*
 * Provides the single BusStop_: the first getInstance_ call builds it on the application context
 * and later calls return that same object. init_ is empty because BusStop injects nothing, and its
 * bus is static anyway.
 */
package com.norlelor.asina.tools.authenticator.utils;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BusStop_
    extends BusStop
{

    private Context context_;
    private static BusStop_ instance_;

    private BusStop_(Context context) {
        context_ = context;
    }

    public static BusStop_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new BusStop_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }

}

/*
 * Holds the single shared ApplicationUtil, created on the first getInstance_ call and bound to the
 * application context. init_ copies that context into the field the parent's intent methods use.
 * Later calls return the same object and ignore their context argument.
 */
package com.norlelor.asina.core.util;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ApplicationUtil_
    extends ApplicationUtil
{

    private static ApplicationUtil_ instance_;
    private Context context_;

    private ApplicationUtil_(Context context) {
        context_ = context;
    }

    public static ApplicationUtil_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ApplicationUtil_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        context = context_;
    }

}

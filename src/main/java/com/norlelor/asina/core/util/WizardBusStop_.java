/*
 * Singleton holder for WizardBusStop: the first getInstance_ creates the instance with the
 * application context, and later calls return it.
 */
package com.norlelor.asina.core.util;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WizardBusStop_
    extends WizardBusStop
{

    private static WizardBusStop_ instance_;
    private Context context_;

    private WizardBusStop_(Context context) {
        context_ = context;
    }

    public static WizardBusStop_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new WizardBusStop_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * Nothing to inject: the bus itself is a static field shared by every instance.
     */
    private void init_() {
    }

}

/*
 * Lazily creates the single tracker, bound to the application context, with the view-change
 * notifier detached during setup and restored afterwards.
 */
package com.norlelor.asina.core.helper;

import android.content.Context;

import com.norlelor.asina.core.util.SettingsUtil_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AsinaTracker_ extends AsinaTracker {

    private Context context_;

    private AsinaTracker_(Context context) {
        context_ = context;
    }

    public static AsinaTracker_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new AsinaTracker_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private static AsinaTracker_ instance_;

    /**
     * Fields are filled before afterInject because it reads both context and settingsUtil.
     */
    private void init_() {
        settingsUtil = SettingsUtil_.getInstance_(context_);
        context = context_;
        afterInject();
    }
}

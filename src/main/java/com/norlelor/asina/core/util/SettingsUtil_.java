/*
 * Singleton subclass that builds the one SettingsUtil instance and fills its injected fields. The
 * first call to getInstance_ creates it with the application context and runs init_; later calls
 * return that same instance.
 */
package com.norlelor.asina.core.util;

import android.content.Context;

import com.norlelor.asina.core.network.ClientManager_;
import com.norlelor.asina.core.prefs.SettingsAsPrefs_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingsUtil_
    extends SettingsUtil
{

    private static SettingsUtil_ instance_;
    private Context context_;

    private SettingsUtil_(Context context) {
        context_ = context;
    }

    /**
     * Creation is lazy on the first call; contexts passed on later calls are ignored.
     */
    public static SettingsUtil_ getInstance_(Context context) {
        if (instance_ == null) {
            // The view-change notifier is set to null during construction and then restored.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new SettingsUtil_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // The prefs wrapper, the shared ClientManager and the context are assigned here, before
        // updateSettings or the getters are used.
        settingsAsPrefs = new SettingsAsPrefs_(context_);
        clientManager = ClientManager_.getInstance_(context_);
        context = context_;
    }

}

/*
 * Passes while airplane mode is off, and otherwise opens the airplane mode settings screen.
 */
package com.norlelor.asina.tools.authenticator.model;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.norlelor.asina.tools.authenticator.R;

public class NoAirplaneModeSetting extends Setting {

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.settingAirplaneModeTitle);
    }

    @Override
    public String getDescription(Context context) {
        return context.getString(R.string.settingAirplaneModeDescription);
    }

    @Override
    public String getDialogMessage(Context context) {
        return context.getString(R.string.dialogIntroText) +
                context.getString(R.string.settingAirplaneModeDialogMessage)
                + context.getString(R.string.dialogBackText);
    }

    @Override
    public boolean isSet(Context context) {
        // AIRPLANE_MODE_ON is nonzero while airplane mode is on. The default 0 used for a missing
        // key means an absent value counts as off, so isSet is true.
        return Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) == 0;
    }

    @Override
    public PendingIntent getPendingIntent(Context context) {
        // Unlike the other settings intents here, no DEFAULT category is added; the action alone
        // selects the screen.
        Intent airplaneIntent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
        airplaneIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, (int) System.currentTimeMillis() / 1000,
                airplaneIntent, 0);
    }
}

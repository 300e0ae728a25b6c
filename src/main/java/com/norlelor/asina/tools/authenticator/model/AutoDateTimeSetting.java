/*
 * Requires both automatic date/time and automatic time zone, except on devices without a phone
 * radio, which pass unchecked. isSet reads both flags from Global settings from API 17 on and from
 * System settings before that. The pending intent opens the date and time settings screen.
 */
package com.norlelor.asina.tools.authenticator.model;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.norlelor.asina.tools.authenticator.R;

public class AutoDateTimeSetting extends Setting {

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.settingDateTimeTitle);
    }

    @Override
    public String getDescription(Context context) {
        return context.getString(R.string.settingDateTimeDescription);
    }

    @Override
    public String getDialogMessage(Context context) {
        return context.getString(R.string.dialogIntroText) +
                context.getString(R.string.settingDateTimeDialogMessage)
                + context.getString(R.string.dialogBackText);
    }

    @Override
    public boolean isSet(Context context) {
        // The phone type decides whether the check runs at all: PHONE_TYPE_NONE, as on a
        // Wi-Fi-only tablet, makes isSet true whatever the time flags hold.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);

        /* Devices without a phone radio are not checked. */
        if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE)
            return true;

        // SDK_INT above JELLY_BEAN means API 17 or higher, where these keys live in
        // Settings.Global; older versions read Settings.System. A missing key defaults to 0, so
        // both flags must be exactly 1: AUTO_TIME=1 with AUTO_TIME_ZONE=0 gives false.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
            return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME,
                            0) == 1
                    && Settings.Global.getInt(context.getContentResolver(), Settings.Global.
                    AUTO_TIME_ZONE, 0) == 1;
        else
            return Settings.System.getInt(context.getContentResolver(), Settings.System.AUTO_TIME,
                            0) == 1
                    && Settings.System.getInt(context.getContentResolver(), Settings.System.
                    AUTO_TIME_ZONE, 0) == 1;
    }

    @Override
    public PendingIntent getPendingIntent(Context context) {
        Intent dateIntent = new Intent(Settings.ACTION_DATE_SETTINGS);
        dateIntent.addCategory(Intent.CATEGORY_DEFAULT);
        dateIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, (int) System.currentTimeMillis() / 1000,
                dateIntent, 0);
    }
}

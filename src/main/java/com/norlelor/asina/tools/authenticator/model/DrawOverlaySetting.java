/*
 * Checks whether the system monitor package, not this app, may draw over other apps. Both the
 * check and the settings intent go through OverlayUtil with that one package name, so the screen
 * opened is the one that changes what isSet reads.
 */
package com.norlelor.asina.tools.authenticator.model;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.norlelor.asina.core.util.OverlayUtil;
import com.norlelor.asina.tools.authenticator.R;

public class DrawOverlaySetting extends Setting {

    private static final String PACKAGE_NAME_SYSTEM_MONITOR = "com.norlelor.asina.apps.systemmonitor";

    @Override
    public String getTitle(Context context) {
        // Uses the navigation bar title string with the product name, while the description and
        // dialog use the draw-overlay strings.
        return context.getString(R.string.settingNavigationBarTitle, context.getString(R.string
                .productName));
    }

    @Override
    public String getDescription(Context context) {
        return context.getString(R.string.settingDrawOverlayDescription);
    }

    @Override
    public String getDialogMessage(Context context) {
        return context.getString(R.string.dialogIntroText) +
                context.getString(R.string.settingDrawOverlayDialogMessage)
                + context.getString(R.string.dialogBackText);
    }

    @Override
    public boolean isSet(Context context) {
        return OverlayUtil.canDrawOverlays(context, PACKAGE_NAME_SYSTEM_MONITOR);
    }

    @Override
    public PendingIntent getPendingIntent(Context context) {
        Intent overlaySettingsIntent = OverlayUtil.getOverlaySettingsIntent(PACKAGE_NAME_SYSTEM_MONITOR);
        return PendingIntent.getActivity(context, (int) System.currentTimeMillis() / 1000,
                overlaySettingsIntent, 0);
    }
}

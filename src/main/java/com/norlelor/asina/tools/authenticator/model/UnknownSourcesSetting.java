/*
 * Requires that apps may be installed from outside the store, checked in a way that depends on the
 * API level. Below API 26 it reads the device-wide non-market flag and opens the security
 * settings. From 26 on it asks whether this app itself may request installs and opens the per-app
 * screen for this package. Both methods use the same 26 cutoff, so the screen shown matches the
 * check.
 */
package com.norlelor.asina.tools.authenticator.model;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.norlelor.asina.tools.authenticator.R;

public class UnknownSourcesSetting extends Setting {

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.settingUnknownSourcesTitle);
    }

    @Override
    public String getDescription(Context context) {
        return context.getString(R.string.settingAllowUnknownSourcesDescription,
                context.getString(R.string.productName));
    }

    @Override
    public String getDialogMessage(Context context) {
        return context.getString(R.string.dialogIntroText) +
                context.getString(R.string.settingUnknownSourcesDialogMessage)
                + context.getString(R.string.dialogBackText);
    }

    @Override
    public boolean isSet(Context context) {
        if (Build.VERSION.SDK_INT < 26) {
            // Device-wide flag: any nonzero value counts as allowed, and a missing key defaults to
            // 0, meaning not allowed.
            return Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Secure.INSTALL_NON_MARKET_APPS, 0) != 0;
        } else {
            // From API 26 the permission is per app, so this reflects only the calling package.
            return context.getPackageManager().canRequestPackageInstalls();
        }
    }

    @Override
    public PendingIntent getPendingIntent(Context context) {
        if (Build.VERSION.SDK_INT < 26) {
            Intent unknownSourcesIntent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
            unknownSourcesIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            return PendingIntent.getActivity(context, (int) System.currentTimeMillis() / 1000,
                    unknownSourcesIntent, 0);
        } else {
            String packageName = context.getPackageName();
            // The "package:" URI built from this app's package name makes the screen open directly
            // on this app's toggle.
            Intent unknownSourcesIntent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri
                    .parse("package:" + packageName));
            unknownSourcesIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            return PendingIntent.getActivity(context, (int) System.currentTimeMillis() / 1000,
                    unknownSourcesIntent, 0);
        }
    }
}

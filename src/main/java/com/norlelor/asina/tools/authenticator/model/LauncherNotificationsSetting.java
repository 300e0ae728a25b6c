/*
 * Requires the launcher package to be an enabled notification listener, and otherwise opens the
 * notification-listener settings. On API levels below 18 the check always passes.
 */
package com.norlelor.asina.tools.authenticator.model;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.norlelor.asina.tools.authenticator.R;

import java.util.concurrent.TimeUnit;

public class LauncherNotificationsSetting extends Setting {

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.settingNotificationTitle);
    }

    @Override
    public String getDescription(Context context) {
        return context.getString(R.string.settingNotificationDescription,
                context.getString(R.string.productName));
    }

    @Override
    public String getDialogMessage(Context context) {
        return context.getString(R.string.dialogIntroText)
                + context.getString(R.string.settingNotificationDialogMessage, context.getString(
                R.string.productName)) + context.getString(R.string.dialogBackText);
    }

    @Override
    public boolean isSet(Context context) {
        // Notification listeners exist from API 18 on, so older devices have nothing to enable.
        if (Build.VERSION.SDK_INT < 18)
            return true;
        // The secure setting holds the enabled listener components as one string, and matching
        // uses contains. Any entry whose text includes the launcher package name counts. A null
        // value, as when the key is absent, gives false.
        final String notificationListenerString = Settings.Secure.getString(context.getContentResolver(),
                "enabled_notification_listeners");
        boolean isNotificationListenerEnabled =
                notificationListenerString != null && notificationListenerString.contains("com.norlelor.asina.launcher");
        return isNotificationListenerEnabled;
    }

    @Override
    public PendingIntent getPendingIntent(Context context) {
        Intent notificationIntent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        notificationIntent.addCategory(Intent.CATEGORY_DEFAULT);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // TimeUnit.SECONDS.toMillis(1) is 1000, so this request code is always 1000.
        return PendingIntent.getActivity(context, (int) TimeUnit.SECONDS.toMillis(1),
                notificationIntent, 0);
    }
}

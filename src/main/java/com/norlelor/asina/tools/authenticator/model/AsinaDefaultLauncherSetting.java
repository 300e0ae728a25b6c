/*
 * Checks whether the system's saved preferred home activity belongs to the launcher package, and
 * supplies the texts and action for changing it. The texts come from string resources with the
 * product name filled in. isSet delegates to the static preferred-activity check, and the pending
 * intent only sends a named broadcast. The static reset method works on its own: it toggles a
 * component around a HOME start.
 */
package com.norlelor.asina.tools.authenticator.model;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import com.norlelor.asina.tools.authenticator.R;
import com.norlelor.asina.tools.authenticator.activity.FakeLauncherActivity;

import java.util.ArrayList;
import java.util.List;

public class AsinaDefaultLauncherSetting extends Setting {

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.settingLauncherTitle, context.getString(R.string.productName));
    }

    @Override
    public String getDescription(Context context) {
        return context.getString(R.string.settingLauncherDescription,
                context.getString(R.string.productName));
    }

    @Override
    public String getDialogMessage(Context context) {
        return context.getString(R.string.dialogIntroText) +
                context.getString(R.string.settingLauncherDialogMessage,
                context.getString(R.string.productName)) +
                context.getString(R.string.dialogBackText);
    }

    @Override
    public boolean isSet(Context context) {
        return isAsinaLauncherDefault(context);
    }

    @Override
    public PendingIntent getPendingIntent(Context context) {
        // Request code 0 with an implicit broadcast: the receiver registered for this action does
        // the work, not this class.
        return PendingIntent.getBroadcast(context, 0,
                new Intent("com.norlelor.asina.apps.installationwizard." +
                        "resetDefaultLauncherIntent"), 0);
    }

    /**
     * Returns true only when a saved preferred activity for MAIN with HOME comes from the launcher
     * package. With no saved preference the list stays empty and the result is false.
     */
    public static boolean isAsinaLauncherDefault(Context context) {
        PackageManager pm = context.getPackageManager();

        final IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        List<IntentFilter> filters = new ArrayList<>();
        filters.add(filter);

        List<ComponentName> activities = new ArrayList<>();
        pm.getPreferredActivities(filters, activities, "com.norlelor.asina.launcher");

        for (ComponentName activity : activities) {
            if ("com.norlelor.asina.launcher".equals(activity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static void resetPreferredLauncherAndOpenChooser(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // The component is enabled just before the HOME intent starts and set back to its manifest
        // default right after. This changes the set of installed candidates only while the home
        // start is requested. NEW_TASK is needed because the context may not be an activity.
        ComponentName componentName = new ComponentName(context, FakeLauncherActivity.class);
        packageManager.setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        Intent selector = new Intent(Intent.ACTION_MAIN);
        selector.addCategory(Intent.CATEGORY_HOME);
        selector.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(selector);
        packageManager.setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
    }
}

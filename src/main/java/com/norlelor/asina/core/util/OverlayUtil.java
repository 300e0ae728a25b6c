/*
 * Checks whether a package may draw over other apps and builds the system settings intent that
 * lets the user grant it. On versions below Android 6 both skip the runtime checks: the check
 * reports true and the intent is null.
 */
package com.norlelor.asina.core.util;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public abstract class OverlayUtil {

    @SuppressWarnings("deprecation")
    public static boolean canDrawOverlays(Context context, String packageName) {
        // Starts true, so below Android 6 no check runs and true is returned.
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Android 6 and above
            try {
                // checkOpNoThrow needs the package's uid; an unknown package throws
                // NameNotFoundException here and ends in false.
                int uid = context.getPackageManager().getApplicationInfo(packageName, 0).uid;
                AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                // The package's overlay app-op, which the overlay settings screen grants; left at
                // its default, the package's permission decides. An unknown package, or a check the
                // system refuses, gives false.
                int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, uid, packageName);
                // && binds tighter than ||, so this reads allowed OR (default AND permission
                // granted); e.g. MODE_IGNORED gives false even when the permission is granted.
                result = mode == AppOpsManager.MODE_ALLOWED || mode == AppOpsManager.MODE_DEFAULT && context.getPackageManager()
                        .checkPermission(Manifest.permission.SYSTEM_ALERT_WINDOW, packageName) == PackageManager.PERMISSION_GRANTED;
            }
            catch (PackageManager.NameNotFoundException | SecurityException e) {
                e.printStackTrace();
                result = false;
            }
        }
        return result;
    }

    /**
     * Returns null below Android 6, so callers must check before starting it.
     */
    public static Intent getOverlaySettingsIntent(String packageName) {
        Intent intent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Android 6 and above
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + packageName));
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a context that is not an
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}

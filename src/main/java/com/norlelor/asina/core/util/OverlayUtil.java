package com.norlelor.asina.core.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class OverlayUtil {

    @SuppressWarnings("deprecation")
    public static boolean canDrawOverlays(Context context, String packageName) {
        // Below Android 6 overlay permission is granted at install, so true is returned without
        // checking.
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Android 6 and above
            try {
                int uid = context.getPackageManager().getApplicationInfo(packageName, 0).uid;
                Class clazz = Settings.class;
                // A hidden Settings method found by reflection. If it is absent or throws, or the
                // package is unknown, the result is false.
                Method canDrawOverlays = clazz.getMethod("isCallingPackageAllowedToDrawOverlays", Context.class, int.class, String.class, boolean.class);
                // Static method, so it is invoked with a null target.
                result = (boolean) canDrawOverlays.invoke(null, context, uid, packageName, false);
            }
            catch (PackageManager.NameNotFoundException | NoSuchMethodException | InvocationTargetException |
                    IllegalAccessException e) {
                e.printStackTrace();
                result = false;
            }
        }
        return result;
    }

    /**
     * Returns null below Android 6, so check for null before starting it. NEW_TASK allows starting
     * it from a non-activity context.
     */
    public static Intent getOverlaySettingsIntent(String packageName) {
        Intent intent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Android 6 and above
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + packageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}

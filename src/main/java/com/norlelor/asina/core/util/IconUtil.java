/*
 * Visual helpers for app tiles: one loads the launcher icon straight from an apk file on disk
 * without installing it, the other maps an Application's theme to a tile background drawable
 * resource. Both return a usable fallback rather than throwing: null for an unreadable apk, a
 * default drawable for a missing theme.
 */
package com.norlelor.asina.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.norlelor.asina.core.R;
import com.norlelor.asina.platform.model.Application;

public abstract class IconUtil {

	public static Drawable getIconFromApk(Context context,  String apkPath) {
		PackageManager packageManager = context.getPackageManager();
		// getPackageArchiveInfo parses the archive file without installing it and yields null when
		// the file cannot be read as a package, which leaves icon null.
		PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(apkPath, 0);
		Drawable icon = null;
		if (packageArchiveInfo != null && packageArchiveInfo.applicationInfo != null) {
			// loadIcon reads the icon from the paths in applicationInfo, which archive info does
			// not point at the file, so both are set to the apk path first.
			packageArchiveInfo.applicationInfo.sourceDir = apkPath;
			packageArchiveInfo.applicationInfo.publicSourceDir = apkPath;
			icon = packageArchiveInfo.applicationInfo.loadIcon(packageManager);
		}
		return icon;
	}


    /**
     * A null application or null theme gives tile_bg_default, while a theme with no case here
     * gives tile_bg_default_selector, which is a different resource.
     */
    public static int getIconBackground(Application application) {
        int background = R.drawable.tile_bg_default;
        if (application != null && application.getTheme() != null) {
            switch (application.getTheme()) {
                case COMMUNICATION:
                    background = R.drawable.tile_bg_communication_selector;
                    break;

                case ENTERTAINMENT:
                    background = R.drawable.tile_bg_entertainment_selector;
                    break;

                case HEALTH:
                    background = R.drawable.tile_bg_health_selector;
                    break;

                case SECURITY:
                    background = R.drawable.tile_bg_security_selector;
                    break;

                default:
                    background = R.drawable.tile_bg_default_selector;
            }
        }
        return background;
    }
}

/*
 * Answers install questions through PackageManager and locates downloaded update apks in a fixed
 * "updates" folder on external storage, one file per package named after it. isValidApkExisting
 * combines them: it finds the file, reads its package name and signatures, and compares them with
 * the installed app when there is one. Each call to getUpdateFolder or getApkFile creates the
 * folder if it is missing.
 */
package com.norlelor.asina.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.File;
import java.util.Arrays;

public abstract class InstallUtil {

    public static final String APK_EXTENSION = ".apk";
    /**
     * The leading slash is harmless as a File child: with external storage at /sdcard the folder
     * is /sdcard/updates.
     */
    public static final String APK_FOLDER = "/updates";

    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean appInstalled = false;
        try {
            // Only whether the lookup throws matters; the returned info is not used.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            appInstalled = true;
        }
        catch (PackageManager.NameNotFoundException e) {
        }
        return appInstalled;
    }

    /**
     * Example with installed versionCode 5: version 5 gives true; version 4 gives true only when
     * acceptNewerVersion is set; version 6 gives false either way; an uninstalled package gives
     * false.
     */
    public static boolean isAppVersionInstalled(Context context, String packageName, int version, boolean acceptNewerVersion) {
        PackageManager pm = context.getPackageManager();
        boolean installed = true;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            if (version != packageInfo.versionCode) {
                if (acceptNewerVersion) {
                    if (version > packageInfo.versionCode) {
                        installed = false;
                    }
                }
                else {
                    installed = false;
                }
            }
        }
        catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * True only when the apk exists in the update folder and declares the same package name, so a
     * file named after another package is rejected. An apk of an installed package must also carry
     * the installed app's signatures. Any exception is printed and gives false.
     */
    public static boolean isValidApkExisting(Context context, String packageName) {
        boolean valid = false;
        if (!TextUtils.isEmpty(packageName)) { // an empty packageName would not point to a specific apk file

            try {
                File apkFile = getApkFile(context, packageName);
                if (apkFile.exists()) {
                    // GET_SIGNATURES is requested so the archive info carries the signatures
                    // compared below.
                    PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
                    if (packageArchiveInfo != null) {
                        valid = packageArchiveInfo.packageName.equals(packageName);
                        if (valid && isAppInstalled(context, packageName)) {
                            // Arrays.equals compares the signature arrays element by element in
                            // order, so the apk must hold the same signatures in the same order as
                            // the installed app.
                            valid = Arrays.equals(packageArchiveInfo.signatures, context.getPackageManager()
                                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures);
                        }
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return valid;
    }

    public static File getUpdateFolder(@NonNull Context context) {
        // The folder lives under the shared external storage root, not under the app's own
        // directory, so the context argument is not used.
        File updateFolder = new File(Environment.getExternalStorageDirectory(), APK_FOLDER);
        if (!updateFolder.isDirectory()) {
            // The outcome of mkdirs is not checked; callers get the File either way and rely on
            // later existence checks.
            updateFolder.mkdirs();
        }
        return updateFolder;
    }

    public static File getApkFile(@NonNull Context context, @NonNull String packageName) {
        // E.g. package "com.example.app" gives <external>/updates/com.example.app.apk; calling
        // this also creates the folder as a side effect.
        return new File(getUpdateFolder(context), packageName + APK_EXTENSION);
    }
}

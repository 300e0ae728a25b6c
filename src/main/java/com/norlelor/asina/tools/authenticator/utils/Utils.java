/*
 * Static helpers for the authenticator app. They classify app packages, locate cached APK files,
 * report download state, create the device account and keep an encrypted backup of its
 * credentials, check permissions and build a device description. Download state is resolved by
 * first asking PackageManager whether the package is installed, and only then mapping the
 * downloader's status code or checking the cached APK. Account creation and credential backup call
 * each other: createAsinaAccount stores the account and then calls syncAccountCredentialsBackup.
 * That method saves encrypted credentials when an account exists but no backup is flagged. When a
 * backup is flagged but no account exists, it decrypts the backup and calls createAsinaAccount
 * again.
 */
package com.norlelor.asina.tools.authenticator.utils;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.norlelor.asina.core.network.ClientManager_;
import com.norlelor.asina.core.util.AccountUtil;
import com.norlelor.asina.core.util.AsinaIntentBuilder;
import com.norlelor.asina.core.util.DeviceUtil;
import com.norlelor.asina.platform.model.Application;
import com.norlelor.asina.platform.model.Device;
import com.norlelor.asina.platform.model.DeviceType;
import com.norlelor.asina.platform.tools.SecretCreator;
import com.norlelor.asina.tools.authenticator.R;
import com.norlelor.asina.tools.authenticator.application.AuthenticatorApplication_;
import com.norlelor.asina.tools.authenticator.model.Setting;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public abstract class Utils {

    private static final String TAG = Utils.class.getSimpleName();

    public enum AppType {ASINA_SYSTEM, ASINA_USER, THIRD_PARTY}

    public enum DownloadStatus {NONE, DOWNLOADING, DOWNLOADED, DOWNLOAD_FAILED, INSTALLED}

    /**
     * The system flag is checked first, so an app marked both system and third party is
     * ASINA_SYSTEM. A null third-party flag counts as false, which gives ASINA_USER.
     */
    public static AppType getAppType(Application application) {
        if (application.isSystemApplication() == Boolean.TRUE) {
            return AppType.ASINA_SYSTEM;
        } else if (application.isThirdParty() != null && application.isThirdParty()) {
            return AppType.THIRD_PARTY;
        } else {
            return AppType.ASINA_USER;
        }
    }

    /**
     * Determines the download status of a {@link Application} instance.
     *
     * @param context    the app context
     * @param namespace  the namespace for the queried app
     * @param statusCode the download status code obtained from the download task
     * @return the {@link DownloadStatus}
     */
    public static DownloadStatus getDownloadStatus(Context context, String namespace, byte statusCode) {
        DownloadStatus downloadStatus;
        // An installed package wins over any status code; for example, a status of error for an
        // installed package still yields INSTALLED.
        if (isPackageInstalled(context, namespace)) {
            downloadStatus = DownloadStatus.INSTALLED;
        } else {
            switch (statusCode) {
                // Any status code not listed below, such as pending or progress, counts as
                // DOWNLOADING.
                default:
                    downloadStatus = DownloadStatus.DOWNLOADING;
                    break;
                case FileDownloadStatus.completed:
                    downloadStatus = DownloadStatus.DOWNLOADED;
                    break;
                case FileDownloadStatus.error:
                    downloadStatus = DownloadStatus.DOWNLOAD_FAILED;
                    break;
                // The downloader has no record for this task, so a cached APK whose archive
                // declares this package name counts as downloaded; without one the status is NONE.
                case FileDownloadStatus.INVALID_STATUS:
                    if (hasValidApk(context, namespace))
                        downloadStatus = DownloadStatus.DOWNLOADED;
                    else
                        downloadStatus = DownloadStatus.NONE;
                    break;
            }
        }
        Log.d(TAG, "downloadStatus is " + downloadStatus);
        return downloadStatus;
    }

    public static File getApkFile(Application application) {
        return getApkFile(application.getNamespace());
    }

    /**
     * Creates the download directory if it is missing. The APK file is named after the namespace,
     * for example a namespace "a.b" gives "a.b.apk" in that directory.
     */
    public static File getApkFile(String namespace) {
        File apkCacheDirectory = new File(AuthenticatorApplication_.getInstance().getDownloadDirectory());
        if (!apkCacheDirectory.exists()) {
            apkCacheDirectory.mkdirs();
        }
        return new File(apkCacheDirectory, namespace + ".apk");
    }

    /**
     * A null context, or a package PackageManager cannot find, gives false.
     */
    public static boolean isPackageInstalled(@Nullable Context context, String packageName) {
        if (context == null) return false;
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns true only when the file existed and was deleted. Unlike getApkFile, it does not
     * create the directory.
     */
    public static boolean removeApk(String namespace) {
        File apkFile = new File(AuthenticatorApplication_.getInstance().getDownloadDirectory(),
                namespace + ".apk");
        return apkFile.exists() && apkFile.delete();
    }

    /**
     * Requests the creation of a new account for the given host on the device.
     * Does nothing if the account name or the password is empty.
     *
     * @param hostUrl     the full host URL used to connect to the asina installation
     * @param accountName the account name or email
     * @param password    the account password
     */
    public static void createAsinaAccount(Context context, String hostUrl, String accountName, String password,
                                          @Nullable Handler callback) {
        // An empty name or password returns at once, and the callback is never messaged.
        if (TextUtils.isEmpty(accountName) || TextUtils.isEmpty(password)) {
            return;
        }
        Bundle userData = new Bundle();
        // The host URL is stored as user data on the account under this key.
        userData.putString("com.norlelor.asina.hostUrlKey", hostUrl);
        final Account account = new Account(accountName, "com.norlelor.asina.sync.account");
        final AccountManager accountManager = AccountManager.get(context.getApplicationContext());
        accountManager.addAccountExplicitly(account, password, userData);
        ClientManager_.getInstance_(context).clearClients();
        // Lets the credential backup be written for the new account when none is flagged yet.
        Utils.syncAccountCredentialsBackup(context);
        // Turns on automatic contacts sync for the new account.
        ContentResolver.setSyncAutomatically(account, ContactsContract.AUTHORITY, true);
        if (callback != null) {
            Message msg = new Message();
            // Message code 1 is sent; AccountCreatedCallback reacts to any message regardless of
            // its code.
            msg.what = 1;
            callback.sendMessage(msg);
        }
    }

    /**
     * A NullPointerException while reading preferences, or a null set, gives false. An empty set
     * gives true, because there is nothing to check.
     */
    public static boolean areSystemAppsInstalled(Context context) {
        Set<String> packageNames;
        try {
            Prefs_ prefs = new Prefs_(context);
            packageNames = prefs.systemAppPackageNames().get();
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }
        if (packageNames == null) return false;
        for (String packageName : packageNames) {
            if (!isPackageInstalled(context, packageName)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the settings cache to use as condition object for onboarding settings wizard.
     *
     * @param context to be used to load the settings
     * @return Mapped setting class as key with {@link Boolean} isSet as value.
     */
    public static Map<Class<? extends Setting>, Boolean> buildSettingsCache(Context context) {
        // Each class in SETTINGS_CLASSES is built through its public no-argument constructor. A
        // class that fails is logged and skipped, so the map may hold fewer entries. Keys are the
        // runtime class of each created instance.
        Map<Class<? extends Setting>, Boolean> settingsMap = new HashMap<>();
        for (Class<?> settingsClass : Constants.SETTINGS_CLASSES) {
            try {
                Setting setting = (Setting) settingsClass.getConstructor().newInstance();
                settingsMap.put(setting.getClass(), setting.isSet(context));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return settingsMap;
    }


    /**
     * Keeps every word except the last. For "Ann Marie Smith" the first space is at 3 and the last
     * at 9, giving "Ann" plus "Marie", which is "Ann Marie". "Ann Smith" gives "Ann", since the
     * spaces coincide and the trimmed result drops the trailing space. "Cher" gives "Cher".
     */
    public static String getFirstAndMiddleName(String myString) {
        String first = "";
        String last = "";
        int indexselection = myString.indexOf(" ");
        int indexselecion1 = myString.lastIndexOf(" ");
        // Set first word to string with starting index 0
        if (indexselection >= 0)
            first = myString.substring(0, indexselection);
        else first = myString;
        // Set middle names
        if (indexselecion1 > indexselection)
            last = myString.substring(indexselection + 1, indexselecion1);
        return (first + " " + last).trim();
    }

    /**
     * Returns the text after the last space: "Ann Marie Smith" gives "Smith". A name with no space
     * gives "", and a trailing space also gives "".
     */
    public static String getLastName(String myString) {
        String last = "";
        int indexselection = myString.indexOf(" ");
        int indexselecion1 = myString.lastIndexOf(" ");
        // Set last name
        if (indexselection >= 0)
            last = myString.substring(indexselecion1 + 1, myString.length());
        return last;
    }


    /**
     * Gets all third party applications
     *
     * @param context The context.
     * @return A collection of all third party applications with a launch intent.
     */
    public static Collection<com.norlelor.asina.platform.model.Application> getInstalledThirdPartyApplications(Context context) {
        // Only launchable, non-system packages whose name doesn't contain "norlelor" are kept.
        // Each is wrapped as an Application for the launcher namespace, with the real package name
        // as its calling parameter. A null context gives an empty list.
        Collection<com.norlelor.asina.platform.model.Application> thirdPartyApplicationList = new ArrayList<>();
        if (context != null) {
            final PackageManager pm = context.getPackageManager();
            //get a list of installed apps.
            List<PackageInfo> packages = pm.getInstalledPackages(0);

            for (PackageInfo packageInfo : packages) {
                // FLAG_SYSTEM marks apps from the system image, including updated system apps, so
                // those are all excluded.
                boolean isSystemPackage = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                // Only packages that declare a launcher entry return a launch intent.
                if (pm.getLaunchIntentForPackage(packageInfo.packageName) != null) {
                    if (!isSystemPackage) {
                        if (!packageInfo.packageName.contains("norlelor")) {
                            String appName = pm.getApplicationLabel(packageInfo.applicationInfo).toString();
                            com.norlelor.asina.platform.model.Application application = new com.norlelor.asina.platform.model.Application();
                            application.setName(appName);
                            application.setIsThirdParty(true);
                            application.setNamespace("com.norlelor.asina.apps.deviceapplauncher");
                            application.setCallingParameter(packageInfo.packageName);

                            thirdPartyApplicationList.add(application);
                        }
                    }
                }
            }
        }
        return thirdPartyApplicationList;
    }

    /**
     * Attempts to load the icon of the first activity from the {@link PackageManager}.
     */
    public static Drawable getThirdPartyAppIcon(Context context, String packageName) {
        Drawable applicationIcon = null;
        Resources resources = null;
        int iconResource = 0;
        try {
            // Get the first icon location
            int[] densities = new int[]{480, 320, 240, 160};
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            if (pi.activities != null && pi.activities.length > 0) {
                ActivityInfo defaultActivity = pi.activities[0];
                iconResource = defaultActivity.getIconResource();
            }
            resources = context.getPackageManager().getResourcesForApplication(packageName);
            if (resources != null && iconResource != 0) {
                for (int density : densities) {
                    try {
                        // From API 21 the theme-aware overload is used, with a null theme.
                        if (Build.VERSION.SDK_INT >= 21) {
                            applicationIcon = resources.getDrawableForDensity(iconResource, density,
                                    null);
                        } else {
                            applicationIcon = resources.getDrawableForDensity(iconResource, density);
                        }
                    } catch (android.content.res.Resources.NotFoundException ignored) {
                    }
                    if (applicationIcon != null) {
                        return applicationIcon;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached when no density matched, or when the package was not found.
        return null;
    }

    /**
     * Attempts to guess the primary email address from the accounts on the device.
     *
     * @param context to be used to access {@link AccountManager}
     * @return the email address, an empty string without permission, or {@code null}.
     */
    @Nullable
    public static String guessEmailAddress(Context context) {
        // Returns "" when the GET_ACCOUNTS permission is missing and null when no account name
        // matches, so callers can tell the two apart. find accepts any name that contains an email
        // address, and the first such account wins.
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        if (ActivityCompat.checkSelfPermission(context.getApplicationContext(), Manifest.permission.GET_ACCOUNTS) !=
                PackageManager.PERMISSION_GRANTED)
            return "";
        for (Account account : AccountManager.get(context).getAccounts()) {
            if (emailPattern.matcher(account.name).find()) {
                return account.name;
            }
        }
        return null;
    }

    public static void hideSystemUI(Window window) {
        // Immersive sticky mode needs API 19; on older versions this does nothing.
        if (Build.VERSION.SDK_INT >= 19) {
            View decorView = window.getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    public static boolean hasValidApk(Context context, Application application) {
        return hasValidApk(context, application.getNamespace());
    }
    /**
     * True only if the cached file exists and its archive declares exactly this package name. An
     * archive that cannot be parsed gives null info and so false.
     */
    public static boolean hasValidApk(Context context, String packageName) {
        boolean hasValidApk = false;
        PackageManager packageManager = context.getPackageManager();
        File apk = getApkFile(packageName);
        if (apk.exists()) {
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apk.getPath(), 0);
            if (packageInfo != null && packageInfo.packageName != null &&
                    packageInfo.packageName.equals(packageName))
                hasValidApk = true;
        }
        return hasValidApk;
    }


    /**
     * Below API 23 permissions are granted at install, so the result is true. Otherwise the result
     * reflects the state at the time of the call. The dialog returns at once, and any grant
     * arrives later through the activity's permission result with requestCode.
     */
    public static boolean checkRequiredPermissions(final Activity activity, boolean openDialog, final int requestCode) {
        boolean hasAllAccRequiredPermissions = true;
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> pendingPermissionRequests = new ArrayList<>();
            for (String permission : Constants.REQUIRED_PERMISSIONS) {
                if (ContextCompat.checkSelfPermission(activity, permission) !=
                        PackageManager.PERMISSION_GRANTED)
                    pendingPermissionRequests.add(permission);
            }
            hasAllAccRequiredPermissions = pendingPermissionRequests.isEmpty();
            if (openDialog && !hasAllAccRequiredPermissions) {
                // A final alias so the anonymous callback can capture the list.
                final List<String> missingPermissions = pendingPermissionRequests;
                new MaterialDialog.Builder(activity)
                        .title(R.string.permissionsDialogTitle)
                        .content(Html.fromHtml(activity.getString(R.string.permissionsDialogContentShort,
                                activity.getString(R.string.productName))))
                        .positiveText(R.string.dialogButtonOk)
                        .negativeText(R.string.dialogButtonCancel)
                        .titleColorRes(R.color.entertainmentColor)
                        .iconRes(R.drawable.ic_action_settings_blue)
                        .positiveColor(Color.WHITE)
                        .negativeColorRes(R.color.warmWhiteMinus3)
                        .neutralColor(Color.WHITE)
                        .backgroundColor(Color.WHITE)
                        .btnSelector(R.drawable.button_enabled_pressed_bg_entertainment, DialogAction.POSITIVE)
                        .btnSelector(R.drawable.button_enabled_bg, DialogAction.NEGATIVE)
                        .contentColorRes(R.color.warmWhiteMinus3)
                        .onAny(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The positive button requests only the permissions found missing.
                                // The negative button just closes the dialog, and any other action
                                // does nothing.
                                if (which == DialogAction.POSITIVE) {
                                    dialog.cancel();
                                    ActivityCompat.requestPermissions(activity, missingPermissions.toArray(
                                            new String[missingPermissions.size()]), requestCode);
                                } else if (which == DialogAction.NEGATIVE) {
                                    dialog.cancel();
                                }
                            }
                        })
                        .show();
            }
        }
        return hasAllAccRequiredPermissions;
    }

    /**
     * Launches the details settings window for the app.
     */
    public static void openAppDetails(Context context) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(intent);
        }
    }

    /**
     * Opens the home intent, routed through AsinaIntentBuilder, when any message arrives. The
     * no-argument Handler constructor binds to the creating thread's Looper, so it must be built
     * on a thread that has one.
     */
    static class AccountCreatedCallback extends Handler {

        Context context;

        public AccountCreatedCallback(Context context) {
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
            mHomeIntent.addCategory(Intent.CATEGORY_HOME);
            // NEW_TASK is needed because the context passed in is the application context, not an
            // activity.
            mHomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent asinaIntent = AsinaIntentBuilder.with(context)
                    .setSourceIntent(mHomeIntent)
                    .makeIntentOpenWithAsinaAppIfPossible()
                    .get();
            context.startActivity(asinaIntent);
        }
    }

    /**
     * Keeps an encrypted backup of the account credentials in shared preferences. The key is built
     * from a created secret and the android id of the device. If the account exists and no backup
     * is stored yet, the credentials are saved; if the account does not exist any more, the backup
     * is used to create the account again.
     *
     * @param context the context
     */
    public static void syncAccountCredentialsBackup(Context context) {
        AccountManager accountManager = AccountManager.get(context);
        Account account = AccountUtil.getAsinaAccount(context);
        AccountData_ accountData = new AccountData_(context);
        boolean shouldHaveAsinaAccount = accountData.shouldHaveAsinaAccount().get();

        // Restore path: it runs only when all three stored values are non-empty; otherwise nothing
        // is done. An existing account with the flag already set, or no account with the flag
        // unset, also does nothing.
        if (account == null && shouldHaveAsinaAccount) {
            Prefs_ preferences = new Prefs_(context);
            String encryptedAccountName = accountData.deviceAccountName().get();
            String encryptedAccountPassword = accountData.deviceAccountPassword().get();
            String hostUrl = preferences.hostUrl().get();
            if (!TextUtils.isEmpty(encryptedAccountName) && !TextUtils.isEmpty(encryptedAccountPassword)
                    && !TextUtils.isEmpty(hostUrl)) {
                AccountCreatedCallback callback = new AccountCreatedCallback(context.getApplicationContext());
                // The key must be built the same way here and in the save branch; any difference
                // makes decrypt fail with an exception.
                String encryptionKey = SecretCreator.create(4, 1, 5) + DeviceUtil.getAndroidId(context);
                String accountName = Crypt.decrypt(encryptionKey, encryptedAccountName);
                String accountPassword = Crypt.decrypt(encryptionKey, encryptedAccountPassword);
                Utils.createAsinaAccount(context, hostUrl, accountName, accountPassword, callback);
            }
        } else if (account != null && !shouldHaveAsinaAccount) {
            String encryptionKey = SecretCreator.create(4, 1, 5) + DeviceUtil.getAndroidId(context);
            String encryptedAccountName = Crypt.encrypt(encryptionKey, account.name);
            String encryptedAccountPassword = Crypt.encrypt(encryptionKey, accountManager.getPassword(account));
            AccountData_.AccountDataEditor_ editor = accountData.edit();
            editor.shouldHaveAsinaAccount().put(true)
                    .deviceAccountName().put(encryptedAccountName)
                    .deviceAccountPassword().put(encryptedAccountPassword)
                    .apply();
        }
    }

    /**
     * Creates and initializes a {@link Device} information object based on the android info.
     *
     * @param context the context
     * @return the created object instance
     */
    public static Device buildDevice(Context context) {
        // Screen density is reported as dots per inch: 160 times the density scale, so a scale of
        // 2.0 gives 320. An empty product name is stored as null.
        Device device = new Device();
        device.setSerialNo(DeviceUtil.getAndroidId(context));
        device.setImei(DeviceUtil.getImei(context));

        DeviceType type = new DeviceType();
        type.setManufacturer(Build.MANUFACTURER);
        type.setModel(Build.MODEL);
        type.setName(TextUtils.isEmpty(Build.PRODUCT) ? null : Build.PRODUCT);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        type.setScreenDensity((int) (160 * displayMetrics.density));
        type.setScreenWidth(displayMetrics.widthPixels);
        type.setScreenHeight(displayMetrics.heightPixels);

        device.setDeviceType(type);
        return device;
    }
}

/*
 * Holds string constants for package names and URL paths, a list of package names, a list of
 * Setting subclasses, an array of permissions and two download values. The class is abstract and
 * has only static members, so it is never instantiated and every value is read through the class
 * name.
 */
package com.norlelor.asina.tools.authenticator.utils;

import android.Manifest;

import com.norlelor.asina.tools.authenticator.model.AutoDateTimeSetting;
import com.norlelor.asina.tools.authenticator.model.DrawOverlaySetting;
import com.norlelor.asina.tools.authenticator.model.GermanLocaleSetting;
import com.norlelor.asina.tools.authenticator.model.LauncherNotificationsSetting;
import com.norlelor.asina.tools.authenticator.model.NoAirplaneModeSetting;
import com.norlelor.asina.tools.authenticator.model.Setting;
import com.norlelor.asina.tools.authenticator.model.UnknownSourcesSetting;
import com.norlelor.asina.tools.authenticator.model.WifiEnabledSetting;

import java.util.Arrays;
import java.util.List;

public abstract class Constants {
    public static final String PACKAGE_NAME_LAUNCHER = "com.norlelor.asina.launcher";
    public static final String PACKAGE_NAME_AUTHENTICATOR = "com.norlelor.asina.tools.authenticator";
    public static final String PACKAGE_NAME_EMERGENCY = "com.norlelor.asina.apps.emergency";
    public static final String PACKAGE_NAME_SPEED_DIAL = "com.norlelor.asina.apps.speeddial";
    public static final String PACKAGE_NAME_ASINA_PHONE = "com.norlelor.asina.apps.asinaphone";
    public static final String PACKAGE_NAME_PREMIUM = "com.norlelor.asina.subscription";
    public static final String PACKAGE_NAME_DATE = "com.norlelor.asina.apps.date";
    public static final String PACKAGE_NAME_CLOCK = "com.norlelor.asina.apps.clock";
    public static final String PACKAGE_NAME_DEVICE_APP_LAUNCHER = "com.norlelor.asina.apps.deviceapplauncher";
    public static final String PACKAGE_NAME_AUTHENTICATOR_CYBERPORT = "com.norlelor.asina.tools.authenticator.cyberport";
    public static final String PACKAGE_NAME_AUTHENTICATOR_RESELLER = "com.norlelor.asina.tools.authenticator.reseller";
    public static final String PACKAGE_NAME_AUTHENTICATOR_AMAZON = "com.norlelor.asina.tools.authenticator.amazon";
    public final static String PACKAGE_NAME_DRK = "com.norlelor.asina.apps.drk";
    public final static String PACKAGE_NAME_ASB = "com.norlelor.asina.apps.asb";
    public final static String PACKAGE_NAME_TCS_CONTROL = "de.tcs.tcscontrol";

    /**
     * Arrays.asList gives a fixed-size list: add or remove throws UnsupportedOperationException,
     * while contains checks work as usual.
     */
    public static final List<String> EXCLUDED_PACKAGES_IN_APPS_LIST = Arrays.asList(
            PACKAGE_NAME_PREMIUM,
            PACKAGE_NAME_DATE,
            PACKAGE_NAME_CLOCK,
            PACKAGE_NAME_SPEED_DIAL,
            PACKAGE_NAME_DEVICE_APP_LAUNCHER,
            PACKAGE_NAME_AUTHENTICATOR,
            PACKAGE_NAME_AUTHENTICATOR_CYBERPORT,
            PACKAGE_NAME_AUTHENTICATOR_RESELLER,
            PACKAGE_NAME_AUTHENTICATOR_AMAZON,
            Constants.PACKAGE_NAME_DRK,
            PACKAGE_NAME_ASB,
            PACKAGE_NAME_TCS_CONTROL,
            PACKAGE_NAME_AUTHENTICATOR
    );

    /**
     * Holds Setting subclasses as Class objects in a fixed order; any code that needs Setting
     * instances has to create them itself.
     */
    public final static List<Class<? extends Setting>> SETTINGS_CLASSES = Arrays.asList(
            UnknownSourcesSetting.class,
            AutoDateTimeSetting.class,
            WifiEnabledSetting.class,
            GermanLocaleSetting.class,
            LauncherNotificationsSetting.class,
            NoAirplaneModeSetting.class,
            DrawOverlaySetting.class
    );

    /**
     * Each path fragment carries its own leading slash, so joining SELFSERVICE_ENDPOINT and
     * LOGIN_URL_PART gives /selfservice/login/.
     */
    public static final String SELFSERVICE_ENDPOINT = "/selfservice";
    public static final String LOGIN_URL_PART = "/login/";
    public static final String BANKACCOUNT_URL_PART = "/bankaccount/index";

    public static final String CALLING_PARAMETER_SKYPE = "com.norlelor.asina.apps.manufacturer.skype";
    public static final String CALLING_PARAMETER_MANUFACTURER_LAUNCHER = "com.norlelor.asina.apps.manufacturer.launcher";

    /**
     * Runtime permissions grouped as the inline comments mark; on Android 6.0 and later each one
     * must be granted by the user at run time, and the array can be passed as it stands to a
     * permission request.
     */
    public static final String[] REQUIRED_PERMISSIONS = new String[]{
	    // Calendar
	    Manifest.permission.READ_CALENDAR,
	    Manifest.permission.WRITE_CALENDAR,

	    // Camera
	    Manifest.permission.CAMERA,

	    // Contacts
	    Manifest.permission.READ_CONTACTS,
	    Manifest.permission.WRITE_CONTACTS,
	    Manifest.permission.GET_ACCOUNTS,

	    // Microphone
	    Manifest.permission.RECORD_AUDIO,

	    // Phone
	    Manifest.permission.READ_PHONE_STATE,
	    Manifest.permission.CALL_PHONE,
	    Manifest.permission.READ_CALL_LOG,
	    Manifest.permission.WRITE_CALL_LOG,
	    Manifest.permission.ADD_VOICEMAIL,
	    Manifest.permission.USE_SIP,
	    Manifest.permission.PROCESS_OUTGOING_CALLS,

	    // SMS
	    Manifest.permission.SEND_SMS,
	    Manifest.permission.RECEIVE_SMS,
	    Manifest.permission.READ_SMS,
	    Manifest.permission.RECEIVE_WAP_PUSH,
	    Manifest.permission.RECEIVE_MMS,

	    // Storage
	    Manifest.permission.READ_EXTERNAL_STORAGE,
	    Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final int DOWNLOAD_THREAD_POOL_SIZE = 3;
    /**
     * Includes the dot, so a base name plus FILE_EXTENSION_APK gives a name such as app.apk.
     */
    public static final String FILE_EXTENSION_APK = ".apk";
}

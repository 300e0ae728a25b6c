/*
 * Shared string constants that let the app's components and separate apps address each other. They
 * name intent actions to send or broadcast, the keys for the extras those intents carry, one
 * package name, one service class name and a log tag. Senders and receivers match these values by
 * exact string equality, so changing a value cuts off any component that still uses the old
 * string. The EXTRAKEYFOR_ keys are built from COMMON_NAMESPACE, while the action strings spell
 * the same prefix out literally and do not follow a change to it.
 */
package com.norlelor.asina.core.util;

public class Communication {

    /**
     * Prefix for every EXTRAKEYFOR_ key below, so changing it renames all of those keys at once;
     * the action strings and the extra keys in the EXTRA_ group do not use it.
     */
    public static final String COMMON_NAMESPACE = "com.norlelor.asina";

    /**
     * key for hosturl
     */
    public static final String KEY_ACCOUNTMANAGER_HOST_URL = "com.norlelor.asina.hostUrlKey";

    /**
     * The service class name below starts with this same package text, written out rather than
     * concatenated, so a change to one is not carried into the other.
     */
    public static final String PACKAGE_NAME_SYSTEM_MONITOR = "com.norlelor.asina.apps.systemmonitor";
    public static final String APP_GOT_NEWS_INTENT = "com.norlelor.asina.appGotNews";
    public static final String RESET_APP_DATA_INTENT = "com.norlelor.asina.resetAppDataIntent";

    /**
     * intent to open the cockpit
     */
    public static final String OPEN_COCKPIT_INTENT = "com.norlelor.asina.openCockpit";

    public static final String CHECK_PUSH_SERVICE_INTENT = "com.norlelor.asina.checkPushServiceIntent";
    public static final String DOWNLOAD_FINISHED_INTENT = "com.norlelor.asina.downloadFinished";

    /**
     * These three extra keys are bare names with no namespace prefix, unlike the EXTRAKEYFOR_ keys
     * further down.
     */
    public static final String EXTRA_APPLICATION_ACTIVATION_NAMESPACE = "applicationActivationNamespace";
    public static final String EXTRA_PENDING_INTENT = "pendingIntent";
    public static final String EXTRA_CONTRACT_LIMITATION_NAME = "contractLimitationName";

    /*
     * Intents to control Launcher behavior
     */
    public static final String ENABLE_LAUNCHER_INTENT = "com.norlelor.asina.enableLauncher";
    public static final String DISABLE_LAUNCHER_INTENT = "com.norlelor.asina.disableLauncher";

    public static final String NAVIGATION_BAR_STATUS_INTENT = "com.norlelor.asina.navigationBarStatus";
    public static final String NAVIGATION_BAR_HOME_INTENT = "com.norlelor.asina.navigationBarHome";
    public static final String NAVIGATION_BAR_BACK_INTENT = "com.norlelor.asina.navigationBarBack";
    /**
     * A fully qualified class name under the package in PACKAGE_NAME_SYSTEM_MONITOR; it is kept as
     * a plain string, so a renamed class is not caught at build time.
     */
    public static final String NAVIGATION_BAR_SERVICE = "com.norlelor.asina.apps.systemmonitor.service.NavigationBarService";
    /*
     * Screensaver monitor intents
     */
    public static final String SCREENSAVER_ENABLE_INTENT = "com.norlelor.asina.SCREENSAVER_ENABLE_INTENT";
    /**
     * These screensaver actions and INTERACTION_DETECTED_INTENT use upper-case suffixes unlike the
     * other actions, and intent action matching is case-sensitive, so the exact spelling must be
     * kept.
     */
    public static final String SCREENSAVER_DISABLE_INTENT = "com.norlelor.asina.SCREENSAVER_DISABLE_INTENT";


    /**
     * intent to display a contact
     */
    public static final String DISPLAY_CONTACT_INTENT = "com.norlelor.asina.displayContact";
    /**
     * Keyboard state actions; like the others, receivers compare the full string.
     */
    public static final String KEYBOARD_SHOWN_INTENT = "com.norlelor.asina.keyboardShown";
    public static final String KEYBOARD_HIDDEN_INTENT = "com.norlelor.asina.keyboardHidden";
    public static final String KEYBOARD_FAKE_CLOSING_FRAGMENT_CLICKED_INTENT = "com.norlelor.asina.keyboardFakeClosingFragmentClicked";

    /**
     * an interaction was detected
     */
    public static final String INTERACTION_DETECTED_INTENT = "com.norlelor.asina.INTERACTION_DETECTED_INTENT";

    /*
     * DEBUG TAG
     */
    public static final String DEBUG_TAG = "com.norlelor.asina.log";

    /*
     * extra keys
     */
    public static final String EXTRAKEYFOR_APPNAME = COMMON_NAMESPACE + ".appname";
    /**
     * Built from COMMON_NAMESPACE, e.g. this key becomes "com.norlelor.asina.sender".
     */
    public static final String EXTRAKEYFOR_SENDER = COMMON_NAMESPACE + ".sender";
    /**
     * Each key here is the namespace plus a suffix, e.g. the contact id key is the namespace
     * followed by ".contactId".
     */
    public static final String EXTRAKEYFOR_CONTACT_ID = COMMON_NAMESPACE + ".contactId";
    public static final String EXTRAKEYFOR_CALL_NUMBER = COMMON_NAMESPACE + ".callNumber";
    public static final String EXTRAKEYFOR_PRIORITY = COMMON_NAMESPACE + ".priority";
    public static final String EXTRAKEYFOR_VERSIONNUMBER = COMMON_NAMESPACE + ".versionnumber";
    public static final String EXTRAKEYFOR_CONTENT = COMMON_NAMESPACE + ".content";
    public static final String EXTRAKEYFOR_COMMAND = COMMON_NAMESPACE + ".command";
    public static final String EXTRAKEYFOR_UUID = COMMON_NAMESPACE + ".uuid";
    public static final String EXTRAKEYFOR_REPLACE = COMMON_NAMESPACE + ".replace";
    public static final String EXTRAKEYFOR_CALLINGPARAM = COMMON_NAMESPACE + ".callingparam";
    public static final String EXTRAKEYFOR_AMOUNT = COMMON_NAMESPACE + ".amount";
    public static final String EXTRAKEYFOR_FILENAME = COMMON_NAMESPACE + ".filename";
    public static final String EXTRAKEYFOR_CLICK_POSITION_X = COMMON_NAMESPACE + ".clickPositionX";
    public static final String EXTRAKEYFOR_CLICK_POSITION_Y = COMMON_NAMESPACE + ".clickPositionY";
    public static final String EXTRAKEYFOR_TIME_IN_MILLIS = COMMON_NAMESPACE + ".timeInMillis";
    public static final String EXTRAKEYFOR_BATTERY_CHARGELEVEL = COMMON_NAMESPACE + ".batteryChargeLevel";
    /**
     * The key suffix ".powerCable" is shorter than the constant name; only the string value
     * travels with the intent.
     */
    public static final String EXTRAKEYFOR_POWER_CABLE_IS_CONNECTED = COMMON_NAMESPACE + ".powerCable";
    public static final String EXTRAKEYFOR_PACKAGE_NAME = COMMON_NAMESPACE + ".packageName";
    public static final String EXTRAKEYFOR_SHOW_NAVIGATION_BUTTONS = COMMON_NAMESPACE + ".showNavigationButtons";

}

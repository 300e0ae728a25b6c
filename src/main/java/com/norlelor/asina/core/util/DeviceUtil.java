package com.norlelor.asina.core.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Identifiers of the device, read from the system.
 */
public abstract class DeviceUtil {

    /**
     * The phone's device id (IMEI on GSM phones), or null where the device has none. Needs
     * READ_PHONE_STATE.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getImei(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

    /**
     * Settings.Secure.ANDROID_ID, or null if the system has none.
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}

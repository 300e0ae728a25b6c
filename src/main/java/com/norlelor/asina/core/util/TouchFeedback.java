package com.norlelor.asina.core.util;

import android.content.Context;
import android.os.Vibrator;

/**
 * utility class to do a touch feedback when user clicks somewhere on the device
 */
public abstract class TouchFeedback {

    /**
     * duration of vibration in millis
     */
    public static final long VIBRATION_DURATION = 50l;

    /**
     * to be called when user has done a click on button, start vibrating for given duration
     */
    public static void onClick(Context context) {
        Vibrator vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 50 ms on each call. Needs the VIBRATE permission, otherwise the system
        // throws a SecurityException.
        vibrator.vibrate(VIBRATION_DURATION);
    }

}

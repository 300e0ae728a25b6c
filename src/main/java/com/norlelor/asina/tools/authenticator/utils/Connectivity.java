/*
 * Reports whether the device has an active network that is connected, using the system
 * connectivity service.
 */
package com.norlelor.asina.tools.authenticator.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public abstract class Connectivity {

    /**
     * True while the device has an active network that is connected.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null answer means there is no active network, which counts as not connected.
        return networkInfo != null && networkInfo.isConnected();
    }
}

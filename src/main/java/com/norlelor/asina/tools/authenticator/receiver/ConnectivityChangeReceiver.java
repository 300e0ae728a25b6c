/*
 * Turns every broadcast it receives into a ConnectivityChangedEvent on the app's event bus. The
 * event carries no data from the intent.
 */
package com.norlelor.asina.tools.authenticator.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norlelor.asina.tools.authenticator.utils.BusStop;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EReceiver;

@EReceiver
public class ConnectivityChangeReceiver extends BroadcastReceiver {

    static final String TAG = ConnectivityChangeReceiver.class.getSimpleName();

    @Bean
    BusStop busStop;

    /**
     * busStop has to be set before this runs; the subclass sets it at the start of onReceive.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        busStop.getBus().post(new BusStop.ConnectivityChangedEvent());
    }
}

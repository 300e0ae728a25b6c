/*
 * Sets busStop from the shared BusStop_ instance at the start of each onReceive and then runs the
 * parent's handler, so the field is ready before the event is posted.
 */
package com.norlelor.asina.tools.authenticator.receiver;

import android.content.Context;
import android.content.Intent;

import com.norlelor.asina.tools.authenticator.utils.BusStop_;

public final class ConnectivityChangeReceiver_ extends ConnectivityChangeReceiver {

    private void init_(Context context) {
        busStop = BusStop_.getInstance_(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        init_(context);
        super.onReceive(context, intent);
    }
}

/*
 * Answers an ordered broadcast by setting the result data to the IMEI string from DeviceUtil, so
 * the sender can read it from the final result; the incoming intent is not inspected.
 */
package com.norlelor.asina.tools.authenticator.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norlelor.asina.core.util.DeviceUtil;

public class ReturnImeiReceiver extends BroadcastReceiver {

    static final String TAG = ReturnImeiReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        setResultData(DeviceUtil.getImei(context));
    }
}

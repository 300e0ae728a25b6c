/*
 * Broadcast receiver declared with @EReceiver whose onReceive returns without reading the context
 * or the intent.
 */
package com.norlelor.asina.tools.authenticator.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.androidannotations.annotations.EReceiver;

@EReceiver
public class BootReceiver extends BroadcastReceiver {

    static final String TAG = BootReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}

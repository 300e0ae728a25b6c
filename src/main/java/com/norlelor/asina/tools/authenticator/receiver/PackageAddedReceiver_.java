/*
 * Sets busStop from the shared BusStop_ before delegating onReceive. It posts
 * publishInstallationComplete to the UI thread, so the activity or service start runs after the
 * event post and the APK removal.
 */
package com.norlelor.asina.tools.authenticator.receiver;

import android.content.Context;
import android.content.Intent;

import com.norlelor.asina.tools.authenticator.utils.BusStop_;

import org.androidannotations.api.UiThreadExecutor;

public final class PackageAddedReceiver_ extends PackageAddedReceiver {

    private void init_(Context context) {
        busStop = BusStop_.getInstance_(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        init_(context);
        super.onReceive(context, intent);
    }

    @Override
    void publishInstallationComplete(final Context context, final String packageName) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                PackageAddedReceiver_.super.publishInstallationComplete(context, packageName);
            }
        }, 0L);
    }
}

/*
 * Handles a package broadcast by reading the package name from the intent's data URI, posting a
 * PackageUpdatedEvent and removing that package's APK through Utils. It then asks the new package
 * to show its completion screen. publishInstallationComplete tries four activity class names in
 * order and starts the first one that works. Only if none of them starts does it fall back to
 * starting a service in that package.
 */
package com.norlelor.asina.tools.authenticator.receiver;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.norlelor.asina.tools.authenticator.utils.BusStop;
import com.norlelor.asina.tools.authenticator.utils.Utils;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EReceiver;
import org.androidannotations.annotations.UiThread;

@EReceiver
public class PackageAddedReceiver extends BroadcastReceiver {

    static final String TAG = PackageAddedReceiver.class.getSimpleName();

    @Bean
    BusStop busStop;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The package name is the scheme-specific part of the data URI, so package:x.y gives x.y.
        // The intent must carry data, or this line throws NullPointerException.
        String packageName = intent.getData().getEncodedSchemeSpecificPart();
        Log.d("com.norlelor.asina.log", "post installation cleanup for " + packageName);
        busStop.getBus().post(new BusStop.PackageUpdatedEvent(packageName));
        Utils.removeApk(packageName);
        publishInstallationComplete(context, packageName);
    }

    @UiThread
    void publishInstallationComplete(Context context, String packageName) {
        String[] activities = new String[]{
                "com.norlelor.asina.core.view.activity.InstallationCompleteActivity",
                "com.norlelor.asina.core.ui.activity.InstallationCompleteActivity",
                "com.norlelor.asina.core.view.activity.InstallationCompleteActivity_",
                "com.norlelor.asina.core.ui.activity.InstallationCompleteActivity_"};
        // Returns after the first successful startActivity. Both ActivityNotFoundException and any
        // other exception are logged and move on to the next class name.
        for (String activity : activities) {
            try {
                // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context has no activity
                // task to start into.
                Intent installationCompleteIntent = new Intent(Intent.ACTION_MAIN)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
                        .setClassName(packageName, activity);
                context.startActivity(installationCompleteIntent);
                return;
            } catch (ActivityNotFoundException e) {
                Log.d(TAG, "InstallationCompleteActivity_ not found for " + packageName);
            } catch (Exception e) {
                Log.wtf(TAG, "whats that???", e);
            }
        }
        // This is reached only when none of the four activities could be started; errors here are
        // printed and ignored.
        try {
            Intent intent = new Intent();
            intent.setClassName(packageName, "com.norlelor.asina.core.service.InstallationCompleteService");
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * On any broadcast it receives, calls AsinaDefaultLauncherSetting to reset the preferred launcher
 * and open the launcher chooser, without reading the intent.
 */
package com.norlelor.asina.tools.authenticator.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norlelor.asina.tools.authenticator.model.AsinaDefaultLauncherSetting;

public class ResetDefaultLauncherReceiver extends BroadcastReceiver {

    public ResetDefaultLauncherReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AsinaDefaultLauncherSetting.resetPreferredLauncherAndOpenChooser(context);
    }

}

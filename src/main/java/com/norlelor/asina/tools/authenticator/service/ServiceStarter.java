/*
 * Broadcast receiver that opens the main screen when the device holds no account of the sync
 * account type; with one or more such accounts it does nothing.
 */
package com.norlelor.asina.tools.authenticator.service;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norlelor.asina.tools.authenticator.activity.MainActivity_;

public class ServiceStarter extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AccountManager accountManager = AccountManager.get(context);
        Account[] accounts = accountManager.getAccountsByType("com.norlelor.asina.sync.account");
        boolean containsAccount = accounts.length > 0;

        if (!containsAccount) {
            // A receiver's context has no activity task, so FLAG_ACTIVITY_NEW_TASK is needed for
            // Android to start an activity from it.
            MainActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
        }
    }
}

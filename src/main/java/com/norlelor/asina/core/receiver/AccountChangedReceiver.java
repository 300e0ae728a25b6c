/*
 * Reacts to an account change by checking whether the Asina account still exists. If none is
 * found, it broadcasts a reset-app-data intent limited to this app's package; otherwise it asks
 * the application to set up sync. Sync setup is silently skipped when the application is not an
 * AbstractAsinaApplication.
 */
package com.norlelor.asina.core.receiver;

import android.accounts.Account;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norlelor.asina.core.application.AbstractAsinaApplication;
import com.norlelor.asina.core.util.AccountUtil;

public class AccountChangedReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // check if account set or deleted
        Account account = AccountUtil.getAsinaAccount(context);

        if(account == null) {
            // reset app data
            context.sendBroadcast(new Intent("com.norlelor.asina.resetAppDataIntent")
                    .setPackage(context.getApplicationContext().getPackageName()));

        } else {
            // setup sync
            if(context.getApplicationContext() instanceof AbstractAsinaApplication) {
                ((AbstractAsinaApplication) context.getApplicationContext()).setupSync();
            }
        }
    }
}

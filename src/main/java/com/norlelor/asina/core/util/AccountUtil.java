/*
 * Looks up the Asina sync account through AccountManager, using the application context. It
 * returns the first account of ACCOUNT_TYPE, or null when none exists.
 */
package com.norlelor.asina.core.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

public abstract class AccountUtil
{
    public static final String ACCOUNT_TYPE = "com.norlelor.asina.sync.account";
    public static final String AUTHTOKEN_TYPE = "com.norlelor.asina.sync.authtoken";

    public static Account getAsinaAccount(Context context)
    {
        AccountManager accountManager = AccountManager.get(context.getApplicationContext());
        Account[] accounts = accountManager.getAccountsByType(ACCOUNT_TYPE);
        Account use_account = (accounts.length > 0) ? accounts[0] : null;

        return use_account;
    }
}

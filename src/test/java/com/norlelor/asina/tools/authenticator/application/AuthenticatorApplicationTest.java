/*
 * Checks what the application's start does on a Robolectric application, through the generated
 * AuthenticatorApplication_ singleton: which host URL it writes into the prefs, and that it brings
 * back a removed sync account. Each test first sees the state left by the process' own start, then
 * changes the accounts and calls afterInject again to run the start a second time.
 */
package com.norlelor.asina.tools.authenticator.application;

import static org.junit.Assert.assertEquals;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.os.Bundle;
import android.provider.Settings;

import com.norlelor.asina.tools.authenticator.R;
import com.norlelor.asina.tools.authenticator.utils.Prefs_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What the application does on every start (afterInject, called by AuthenticatorApplication_).
 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticatorApplicationTest {

    @Test
    public void startSeedsTheHostUrlFromTheAccountElseFromTheLiveHost() {
        Application app = RuntimeEnvironment.getApplication();
        // Prefs_ is built over the same application, so it reads what the start wrote.
        Prefs_ prefs = new Prefs_(app);
        // without an account this process' start seeded the live host
        assertEquals(app.getString(R.string.hostUrlLive), prefs.hostUrl().get());

        // The account carries its own host URL in its user data; the second start must take it
        // over the live host.
        Bundle userData = new Bundle();
        userData.putString("com.norlelor.asina.hostUrlKey", "https://own.service.example");
        AccountManager.get(app).addAccountExplicitly(new Account("4711", "com.norlelor.asina.sync.account"), "secret", userData);
        // Removing the pref first means the assertion after the re-run can only pass through that
        // run's own write.
        prefs.hostUrl().remove();
        AuthenticatorApplication_.getInstance().afterInject();
        assertEquals("https://own.service.example", prefs.hostUrl().get());
    }

    @Test
    public void startRestoresARemovedAccountFromItsCredentialsBackup() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        AccountManager accountManager = AccountManager.get(app);
        Account account = new Account("4711", "com.norlelor.asina.sync.account");
        // The first start runs while the account exists, so it has name and password to keep as a
        // backup before the account is removed.
        accountManager.addAccountExplicitly(account, "secret", null);
        AuthenticatorApplication_.getInstance().afterInject();

        accountManager.removeAccountExplicitly(account);
        AuthenticatorApplication_.getInstance().afterInject();

        Account[] accounts = accountManager.getAccountsByType("com.norlelor.asina.sync.account");
        // accounts[0] throws if the second start restored nothing.
        assertEquals("4711", accounts[0].name);
        assertEquals("secret", accountManager.getPassword(accounts[0]));
    }
}

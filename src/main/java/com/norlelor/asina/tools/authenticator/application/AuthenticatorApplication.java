/*
 * On startup, once injection is done, this sets up the file downloader, fills in the stored host
 * URL if none is saved yet, and then syncs the account credentials backup. It also builds the
 * downloads folder path inside the external cache directory.
 */
package com.norlelor.asina.tools.authenticator.application;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.text.TextUtils;

import com.norlelor.asina.core.application.AbstractAsinaApplication;
import com.norlelor.asina.core.util.AccountUtil;
import com.norlelor.asina.tools.authenticator.R;
import com.norlelor.asina.tools.authenticator.utils.Prefs_;
import com.norlelor.asina.tools.authenticator.utils.Utils;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EApplication;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EApplication
public class AuthenticatorApplication extends AbstractAsinaApplication {
    public static final String TAG = AuthenticatorApplication.class.getSimpleName();
    @Pref
    Prefs_ prefs;

    @AfterInject
    public void afterInject() {
        FileDownloader.init(getApplicationContext());

        // This only runs while no host URL is stored, so a value saved earlier always wins. The
        // account's user data is the first source; the built-in live URL is used only when no
        // account exists.
        if (TextUtils.isEmpty(prefs.hostUrl().get())) {
            final Account asinaAccount = AccountUtil.getAsinaAccount(this);

            if (asinaAccount != null) {
                final AccountManager accountManager = AccountManager.get(this);
                final String hostUrl = accountManager.getUserData(asinaAccount, "com.norlelor.asina.hostUrlKey");
                prefs.hostUrl().put(hostUrl);
            } else {
                prefs.hostUrl().put(getString(R.string.hostUrlLive));
            }
        }

        // This runs after the host URL is settled, so the backup sync sees the final preference
        // value.
        Utils.syncAccountCredentialsBackup(this);
    }

    public final String getDownloadDirectory() {
        // The result has the form <external cache path>/downloads.
        return getApplicationContext().getExternalCacheDir().getAbsolutePath() + File.separator + "downloads";
    }
}

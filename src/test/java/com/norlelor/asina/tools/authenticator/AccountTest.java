package com.norlelor.asina.tools.authenticator;

import static com.norlelor.asina.tools.authenticator.AccountHost.DEVICE;
import static com.norlelor.asina.tools.authenticator.AccountHost.PASSWORD;
import static com.norlelor.asina.tools.authenticator.AccountHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norlelor.asina.core.util.AccountUtil;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.stub.PlatformStandIn;
import com.norlelor.asina.tools.authenticator.activity.UserDataPageActivity_;
import com.norlelor.asina.tools.authenticator.utils.AccountData_;
import com.norlelor.asina.tools.authenticator.utils.Prefs_;
import com.norlelor.asina.tools.authenticator.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Jobs 6 to 8 of the account: the authenticator through AuthenticationService_'s binder, the
 * re-prompt activity, and the credentials backup.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * User-data key that holds the account's host URL; the tests write it when adding an account
     * by hand and read it back to see which host an account is bound to.
     */
    private static final String HOST_URL_KEY = "com.norlelor.asina.hostUrlKey";

    private Application app;
    private PlatformStandIn platform;
    private AccountManager accountManager;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        platform = AccountHost.start(app);
        accountManager = AccountManager.get(app);
    }

    @After
    public void stop() {
        platform.close();
    }

    /**
     * Passes only if the result Bundle holds, under KEY_INTENT, an intent to UserDataPageActivity_
     * with the re-prompt flag true and DEVICE as the username. A missing flag reads as false, so
     * an intent without the flag fails here.
     */
    private static void assertRePrompt(Bundle result) {
        Intent intent = result.getParcelable(AccountManager.KEY_INTENT);
        assertEquals(UserDataPageActivity_.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra(UserDataPageActivity_.IS_RE_PROMPTING_EXTRA, false));
        assertEquals(DEVICE, intent.getStringExtra(UserDataPageActivity_.USERNAME_EXTRA));
    }

    @Test
    public void authenticatorAnswersThroughTheServiceBinder() throws Exception {
        // The account has to exist with its password and host URL before the authenticator is
        // asked for credentials or tokens.
        Account account = new Account(DEVICE, AccountUtil.ACCOUNT_TYPE);
        Bundle userData = new Bundle();
        userData.putString(HOST_URL_KEY, platform.getUrl());
        accountManager.addAccountExplicitly(account, PASSWORD, userData);
        IAccountAuthenticator authenticator = AccountHost.authenticator;
        // The same Response goes into every authenticator call below, and its result is read right
        // after each call.
        AccountHost.Response response = new AccountHost.Response();

        authenticator.addAccount(response, AccountUtil.ACCOUNT_TYPE, AccountUtil.AUTHTOKEN_TYPE, null, new Bundle());
        Intent add = response.result.getParcelable(AccountManager.KEY_INTENT);
        assertEquals(UserDataPageActivity_.class.getName(), add.getComponent().getClassName());
        // addAccount opens the page in its normal mode: the re-prompt extra must be absent, not
        // merely false.
        assertFalse(add.hasExtra(UserDataPageActivity_.IS_RE_PROMPTING_EXTRA));

        String token = AccountHost.cacheAuthToken(app, account);
        assertEquals(DEVICE, new RestServiceClient(platform.getUrl(), token).getAccessToken().getAccount().getUsername());

        // Both confirmCredentials and updateCredentials answer with the re-prompt intent rather
        // than with a result.
        authenticator.confirmCredentials(response, account, null);
        assertRePrompt(response.result);
        authenticator.updateCredentials(response, account, AccountUtil.AUTHTOKEN_TYPE, null);
        assertRePrompt(response.result);
        // A password the host refuses gives no token but the re-prompt.
        accountManager.setPassword(account, "falsch");
        authenticator.getAuthToken(response, account, AccountUtil.AUTHTOKEN_TYPE, new Bundle());
        assertRePrompt(response.result);
    }

    @Test
    public void userDataPageActivityLogsInWithItsExtrasAndFinishes() throws Exception {
        // The stored host setting is emptied, so a host URL found on the account afterwards can
        // only have come from the hostUrlExtra.
        new Prefs_(app).hostUrl().put("");
        Intent intent = UserDataPageActivity_.intent(app).usernameExtra(DEVICE).passwordExtra(PASSWORD)
                .hostUrlExtra(platform.getUrl()).get();
        // setup() takes the activity through resume; it is expected to finish itself once logged
        // in, and waitFor holds the test until then.
        final Activity activity = Robolectric.buildActivity(UserDataPageActivity_.class, intent).setup().get();
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Account account = AccountUtil.getAsinaAccount(app);
        assertEquals(DEVICE, account.name);
        assertEquals(PASSWORD, accountManager.getPassword(account));
        assertEquals(platform.getUrl(), accountManager.getUserData(account, HOST_URL_KEY));
    }

    @Test
    public void rePromptingFillsInTheUsernameAndHidesTheModeChoice() {
        // Re-prompt mode with a username and no password, so no login happens and the activity has
        // to stay open.
        Intent intent = UserDataPageActivity_.intent(app).isRePrompting(true).usernameExtra(DEVICE).get();
        Activity activity = Robolectric.buildActivity(UserDataPageActivity_.class, intent).setup().get();

        assertEquals(DEVICE, ((TextView) activity.findViewById(R.id.deviceAccountUsername)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.loginOrSignupWrapper).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theBackupBringsARemovedAccountBackOnTheNextStart() throws Exception {
        Utils.createAsinaAccount(app, platform.getUrl(), DEVICE, PASSWORD, null);
        // Creating the account also writes the backup; the stored name and password must not equal
        // the plain values.
        AccountData_ backup = new AccountData_(app);
        assertTrue(backup.shouldHaveAsinaAccount().get());
        assertNotEquals(DEVICE, backup.deviceAccountName().get());
        assertNotEquals(PASSWORD, backup.deviceAccountPassword().get());

        // Removing the account and calling onCreate again stands for the next application start,
        // at which the account is expected back from the backup.
        accountManager.removeAccountExplicitly(AccountUtil.getAsinaAccount(app));
        app.onCreate();

        Account account = AccountUtil.getAsinaAccount(app);
        assertEquals(DEVICE, account.name);
        assertEquals(PASSWORD, accountManager.getPassword(account));
        assertEquals(platform.getUrl(), accountManager.getUserData(account, HOST_URL_KEY));
        // After the restore an activity is started; the test waits until one is recorded.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
    }
}

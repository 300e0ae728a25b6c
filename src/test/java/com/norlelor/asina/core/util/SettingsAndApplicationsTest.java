/*
 * Robolectric tests for settings, tokens, launch intents and tile backgrounds. The settings test
 * stores values on the server started by PlatformStandIn and links a device account to it. It then
 * fetches the values through SettingsUtil on a worker thread and reads them back through the typed
 * getters. Other tests check that a token refresh clears the cached token, and that values already
 * in preferences win over defaults. They also check the intents and widget test of
 * ApplicationUtil, and the background IconUtil picks for each theme.
 */
package com.norlelor.asina.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.NetworkOnMainThreadException;

import com.norlelor.asina.core.FreshBeans;
import com.norlelor.asina.core.R;
import com.norlelor.asina.core.network.ClientManager;
import com.norlelor.asina.core.network.ClientManager_;
import com.norlelor.asina.platform.client.SettingClient;
import com.norlelor.asina.platform.exception.UnauthorizedException;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.DeviceAccount;
import com.norlelor.asina.platform.model.Setting;
import com.norlelor.asina.platform.model.Theme;
import com.norlelor.asina.platform.stub.PlatformStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndApplicationsTest {

    /**
     * The Robolectric application, taken fresh for each test.
     */
    private Application app;

    @Before
    public void freshProcess() {
        // Called before every test, so nothing obtained through the getInstance_ methods by one
        // test carries over to the next.
        FreshBeans.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Creates one named setting with a string value on the platform for the given client.
     */
    private static void store(SettingClient client, String name, String value) throws Exception {
        Setting setting = new Setting();
        setting.setName(name);
        setting.setValue(value);
        client.create(setting);
    }

    @Test
    public void settingsComeFromThePlatformAndAreReadTyped() throws Exception {
        // Try-with-resources closes the platform when the test ends, even if an assertion fails.
        try (PlatformStandIn platform = new PlatformStandIn(0).start()) {
            DeviceAccount deviceAccount = new DeviceAccount();
            deviceAccount.setUsername("100001");
            platform.addAccount(deviceAccount, "secret");
            // Logs in as the device account just added. Its access token is copied into the
            // AccountManager below.
            RestServiceClient login = new RestServiceClient(platform.getUrl(), "100001", "secret");
            SettingClient settings = new SettingClient(login, "100001");
            store(settings, "webbrowser.gestures.scrolling", "false");
            store(settings, "launcher.columns", "4");
            store(settings, "launcher.zoom", "1.5");
            // The account as the app's authenticator leaves it: host URL and a cached token.
            Account account = new Account("100001", AccountUtil.ACCOUNT_TYPE);
            AccountManager accountManager = AccountManager.get(app);
            shadowOf(accountManager).addAccount(account);
            accountManager.setUserData(account, Communication.KEY_ACCOUNTMANAGER_HOST_URL, platform.getUrl());
            accountManager.setAuthToken(account, AccountUtil.AUTHTOKEN_TYPE, login.getAccessToken().getToken());
            final SettingsUtil settingsUtil = SettingsUtil_.getInstance_(app);

            // On the main thread the update must fail with NetworkOnMainThreadException, which
            // shows it performs network access. The AssertionError fires only if the call returns
            // normally.
            try {
                settingsUtil.updateSettings();
                throw new AssertionError("updated on the main thread");
            } catch (NetworkOnMainThreadException expected) {
            }
            // Runs the update on a worker thread. join makes the reads below wait until it has
            // finished.
            Thread update = new Thread(new Runnable() {
                public void run() {
                    settingsUtil.updateSettings();
                }
            });
            update.start();
            update.join();

            // The stored values beat the defaults: "false" beats true, and "4" reads as both int
            // and long.
            assertFalse(settingsUtil.getAsBoolean("webbrowser.gestures.scrolling", true));
            assertEquals(4, settingsUtil.getAsInteger("launcher.columns", 3));
            assertEquals(4L, settingsUtil.getAsLong("launcher.columns", 3));
            assertEquals(1.5f, settingsUtil.getAsFloat("launcher.zoom", 1f), 0f);
            assertEquals(1.5, settingsUtil.getAsDouble("launcher.zoom", 1), 0.0);
            assertEquals("4", settingsUtil.getAsString("launcher.columns", null));
            // Keys that were never stored return their defaults, including a null default for
            // strings.
            assertTrue(settingsUtil.getAsBoolean("launcher.analytics", true));
            assertNull(settingsUtil.getAsString("launcher.missing", null));
        }
    }

    @Test
    public void aTokenRefreshDropsTheTokenTheAccountHeld() throws Exception {
        try (PlatformStandIn platform = new PlatformStandIn(0).start()) {
            DeviceAccount deviceAccount = new DeviceAccount();
            deviceAccount.setUsername("100001");
            platform.addAccount(deviceAccount, "secret");
            String token = new RestServiceClient(platform.getUrl(), "100001", "secret").getAccessToken().getToken();
            Account account = new Account("100001", AccountUtil.ACCOUNT_TYPE);
            AccountManager accountManager = AccountManager.get(app);
            shadowOf(accountManager).addAccount(account);
            accountManager.setUserData(account, Communication.KEY_ACCOUNTMANAGER_HOST_URL, platform.getUrl());
            accountManager.setAuthToken(account, AccountUtil.AUTHTOKEN_TYPE, token);
            ClientManager clientManager = ClientManager_.getInstance_(app);
            // The client for the account starts out using the token cached in the AccountManager.
            assertEquals(token, clientManager.getRestServiceClient(account).getAccessToken().getToken());

            // The refresh may throw UnauthorizedException here. Either way, the old token must be
            // gone afterwards.
            try {
                clientManager.refreshAccessToken(account);
            } catch (UnauthorizedException expected) {
                // no authenticator here to issue the account a new token
            }
            assertNull(accountManager.peekAuthToken(account, AccountUtil.AUTHTOKEN_TYPE));
        }
    }

    @Test
    public void storedValuesWinOverDefaultsEvenWhenMalformed() {
        SettingsUtil settingsUtil = SettingsUtil_.getInstance_(app);
        // Writes straight into the preferences behind settingsAsPrefs, without going through the
        // platform.
        settingsUtil.settingsAsPrefs.getSharedPreferences().edit()
                .putString("launcher.analytics", "ja").putString("launcher.columns", "3.0").apply();

        // The malformed "ja" reads as false rather than falling back to the default true.
        assertFalse(settingsUtil.getAsBoolean("launcher.analytics", true));
        // "3.0" parses as a double. Read as an integer it throws NumberFormatException instead of
        // returning the default.
        assertEquals(3.0, settingsUtil.getAsDouble("launcher.columns", 1), 0.0);
        try {
            settingsUtil.getAsInteger("launcher.columns", 1);
            throw new AssertionError("3.0 read as an integer");
        } catch (NumberFormatException expected) {
        }
    }

    /**
     * Builds a platform application with the given namespace and theme and the calling parameter
     * "album=7".
     */
    private static com.norlelor.asina.platform.model.Application application(String namespace, Theme theme) {
        com.norlelor.asina.platform.model.Application application = new com.norlelor.asina.platform.model.Application();
        application.setNamespace(namespace);
        application.setCallingParameter("album=7");
        application.setTheme(theme);
        return application;
    }

    @Test
    public void applicationsAreLaunchedWithTheirUuidAndParameter() {
        // Registers a launcher activity for the photos package, so the launch intent can resolve
        // to it.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.norlelor.asina.apps.photos";
        launcher.activityInfo.name = "com.norlelor.asina.apps.photos.Main";
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.norlelor.asina.apps.photos");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, launcher);
        ApplicationUtil applicationUtil = ApplicationUtil_.getInstance_(app);

        // The namespace carries surrounding spaces, yet the intent still resolves to the package's
        // launcher activity.
        Intent intent = applicationUtil.getIntent(application(" com.norlelor.asina.apps.photos ", Theme.NONE), "uuid-1");

        assertEquals("com.norlelor.asina.apps.photos.Main", intent.getComponent().getClassName());
        assertEquals("uuid-1", intent.getStringExtra(Communication.EXTRAKEYFOR_UUID));
        assertEquals("album=7", intent.getStringExtra(Communication.EXTRAKEYFOR_CALLINGPARAM));
        // The launch clears the task and keeps the app out of the recents list.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS) != 0);
        // An uninstalled package and a null application both give a null intent.
        assertNull(applicationUtil.getIntent("com.norlelor.asina.apps.missing"));
        assertNull(applicationUtil.getIntent(null, "uuid-1"));
        // The clock and date apps count as widgets. The clockwork app does not, although its name
        // starts with "clock".
        assertTrue(applicationUtil.isWidget(application("com.norlelor.asina.apps.clock", null)));
        assertTrue(applicationUtil.isWidget(application("com.norlelor.asina.apps.date", null)));
        assertFalse(applicationUtil.isWidget(application("com.norlelor.asina.apps.clockwork", null)));
    }

    @Test
    public void tilesTakeTheBackgroundOfTheirTheme() {
        // A missing application or theme gives the plain default tile. Any set theme, NONE
        // included, gives a selector drawable.
        assertEquals(R.drawable.tile_bg_default, IconUtil.getIconBackground(null));
        assertEquals(R.drawable.tile_bg_default, IconUtil.getIconBackground(application("a", null)));
        assertEquals(R.drawable.tile_bg_communication_selector, IconUtil.getIconBackground(application("a", Theme.COMMUNICATION)));
        assertEquals(R.drawable.tile_bg_entertainment_selector, IconUtil.getIconBackground(application("a", Theme.ENTERTAINMENT)));
        assertEquals(R.drawable.tile_bg_health_selector, IconUtil.getIconBackground(application("a", Theme.HEALTH)));
        assertEquals(R.drawable.tile_bg_security_selector, IconUtil.getIconBackground(application("a", Theme.SECURITY)));
        assertEquals(R.drawable.tile_bg_default_selector, IconUtil.getIconBackground(application("a", Theme.NONE)));
        // A path with no apk behind it gives a null icon.
        assertNull(IconUtil.getIconFromApk(RuntimeEnvironment.getApplication(), "/nowhere/none.apk"));
    }
}

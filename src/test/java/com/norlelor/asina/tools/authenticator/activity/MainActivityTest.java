package com.norlelor.asina.tools.authenticator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norlelor.asina.core.FreshBeans;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.DeviceAccount;
import com.norlelor.asina.platform.stub.PlatformStandIn;
import com.norlelor.asina.tools.authenticator.R;
import com.norlelor.asina.tools.authenticator.model.AsinaKeyboardSetting;
import com.norlelor.asina.tools.authenticator.model.Setting;
import com.norlelor.asina.tools.authenticator.network.NetworkUtil_;
import com.norlelor.asina.tools.authenticator.utils.ApkDownloadManager_;
import com.norlelor.asina.tools.authenticator.utils.Constants;
import com.norlelor.asina.tools.authenticator.utils.Prefs_;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

// the wizard runs on a tablet in landscape
@Config(qualifiers = "w1280dp-h800dp")
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Application app;
    private PlatformStandIn platform;
    private Prefs_ prefs;
    /**
     * Null until start(); finishNextAsksToChooseTheLauncherUnlessItIsTheDefault sets it back to
     * null after destroying its first activity, so tearDown does not destroy that one again.
     */
    private ActivityController<MainActivity_> controller;
    private MainActivity_ activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prefs = new Prefs_(app);
        // each test is a fresh process: no singleton bean of an earlier test's application
        FreshBeans.reset(NetworkUtil_.class, ApkDownloadManager_.class);
        platform = new PlatformStandIn(0).start();
        // the app's own host setting points at the stand-in
        prefs.hostUrl().put(platform.getUrl());
    }

    @After
    public void tearDown() {
        // the bus is process-wide: a resumed activity would stay subscribed for the next test
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        platform.close();
    }

    /**
     * Anything the activity reads at startup, such as grants, the account or maxWizardStep, has to
     * be in place before this call, because the page it opens on depends on it.
     */
    private void start() {
        controller = Robolectric.buildActivity(MainActivity_.class).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        // Advances the main looper's clock by two seconds and runs the delayed tasks that fall due
        // within them, which a plain idle() would leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private void grantStepOne() {
        // Sets up the two conditions of the first step: every permission in
        // Constants.REQUIRED_PERMISSIONS, and the right to install packages.
        shadowOf(app).grantPermissions(Constants.REQUIRED_PERMISSIONS);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
    }

    private Account addAccount() {
        Bundle userData = new Bundle();
        userData.putString("com.norlelor.asina.hostUrlKey", prefs.hostUrl().get());
        Account account = new Account("4711", "com.norlelor.asina.sync.account");
        AccountManager.get(app).addAccountExplicitly(account, "secret", userData);
        return account;
    }

    private int page() {
        return activity.viewPager.getCurrentItem();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static MaterialDialog latestDialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void startShowsFiveTabsTheWelcomeTextBackAndNext() {
        start();

        // Each tab title is the page number, two spaces, and then the page name.
        String[] titles = {"1  Willkommen", "2  Anmeldung", "3  Apps", "4  Einstellungen", "5  Fertig"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) activity.smartTabLayout.getTabAt(i)).getText().toString());
        }
        TextView welcomeText = activity.findViewById(R.id.welcomeText);
        assertTrue(welcomeText.getText().toString().startsWith("Willkommen bei Asina!"));
        assertEquals(View.VISIBLE, activity.back.getVisibility());
        assertEquals("Weiter", activity.next.getText().toString());
        assertEquals(0, page());
    }

    @Test
    public void nextAndBackMoveAsThePagesAllow() {
        grantStepOne();
        start();

        click(R.id.next);
        assertEquals(1, page());
        // without an account and with empty fields the user data page keeps next dimmed, and the
        // status area stays empty
        assertEquals(0.4f, activity.next.getAlpha(), 0f);
        assertEquals(View.GONE, activity.wizardStatusAnimator.getVisibility());

        click(R.id.back);
        // Going back restores full alpha; maxWizardStep stays at 1, the furthest page reached, not
        // the page shown now.
        assertEquals(0, page());
        assertEquals(1f, activity.next.getAlpha(), 0f);
        assertEquals(1, (int) prefs.maxWizardStep().get());
    }

    @Test
    public void helpLinkOpensTheHelpDialogOfPagesThatHaveOne() {
        grantStepOne();
        start();

        // The welcome page has no help dialog, so tapping the help text shows none.
        click(R.id.helpText);
        assertNull(ShadowDialog.getLatestDialog());

        click(R.id.next);
        click(R.id.helpText);
        assertEquals("Hilfe zur Anmeldung", latestDialog().getTitleView().getText().toString());
    }

    @Test
    public void statusAreaShowsLoadingThenTheErrorsItIsSent() throws InterruptedException {
        grantStepOne();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        start();
        click(R.id.next);
        ((EditText) activity.findViewById(R.id.deviceAccountUsername)).setText("4711");
        ((EditText) activity.findViewById(R.id.deviceAccountPassword)).setText("not-the-password");

        // No idle() follows the press, so the loading child, index 1 of the status animator, can
        // be seen before the host answers.
        activity.next.performClick();
        assertEquals(View.VISIBLE, activity.wizardStatusAnimator.getVisibility());
        assertEquals(1, activity.wizardStatusAnimator.getDisplayedChild());

        // the host refuses the login, and the page sends its error
        for (int i = 0; i < 100 && activity.wizardStatusAnimator.getDisplayedChild() != 2; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(2, activity.wizardStatusAnimator.getDisplayedChild());
        assertEquals("Die Anmeldung ist fehlgeschlagen.", activity.validationText.getText().toString());

        // moving to another page clears it
        click(R.id.back);
        assertEquals(View.GONE, activity.wizardStatusAnimator.getVisibility());
    }

    @Test
    public void resumeReturnsToTheFurthestAllowedStep() {
        grantStepOne();
        addAccount();
        // With an account and maxWizardStep at 3, the wizard opens straight on the settings page.
        prefs.maxWizardStep().put(3);
        start();
        assertEquals(3, page());

        // the account is gone: step 2 and beyond need it
        AccountManager.get(app).removeAccountExplicitly(AccountManager.get(app).getAccounts()[0]);
        // Pausing and resuming makes the activity check for the account again, and it falls back
        // to page 1.
        controller.pause().resume();
        idle();
        assertEquals(1, page());
    }

    @Test
    public void connectivityWarningShowsWhileTheNetworkIsDown() {
        start();
        ConnectivityManager connectivityManager = app.getSystemService(ConnectivityManager.class);
        View warning = activity.findViewById(R.id.connectivityWarning);
        assertEquals(View.GONE, warning.getVisibility());

        // Each change of the active network is followed by CONNECTIVITY_ACTION so the activity
        // re-reads it: no active network shows the warning, and a connected Wi-Fi network hides
        // it.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(View.VISIBLE, warning.getVisibility());

        shadowOf(connectivityManager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(View.GONE, warning.getVisibility());
    }

    @Test
    public void welcomeNextAsksForPermissionsThenForUnknownSourcesThenMovesOn() {
        // Nothing is granted and installs are refused, so next on the welcome page asks for the
        // permissions first.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        start();

        click(R.id.next);
        assertEquals("Berechtigungen", latestDialog().getTitleView().getText().toString());
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        String[] requested = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // The request covers as many permissions as Constants.REQUIRED_PERMISSIONS lists.
        assertEquals(Constants.REQUIRED_PERMISSIONS.length, requested.length);

        // the user grants them; the system answers the request
        shadowOf(app).grantPermissions(requested);
        // A new int array holds only zeros, the value of PERMISSION_GRANTED, so this reports every
        // permission as granted.
        activity.onRequestPermissionsResult(MainActivity.PERMISSIONS_REQUEST_CODE, requested, new int[requested.length]);
        idle();
        // Permissions are granted but installs are still refused, so the page stays at 0 and the
        // unknown-sources settings screen is started.
        assertEquals(0, page());
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(app).getNextStartedActivity().getAction());

        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // Once installs are allowed, next moves on to page 1.
        click(R.id.next);
        assertEquals(1, page());
    }

    @Test
    public void refusedPermissionsLeadToTheAppSettings() {
        start();
        click(R.id.next);
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        String[] requested = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int[] denied = new int[requested.length];
        // Every permission is reported denied, which leads to an explanation dialog instead of
        // another request.
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);

        activity.onRequestPermissionsResult(MainActivity.PERMISSIONS_REQUEST_CODE, requested, denied);
        idle();
        MaterialDialog dialog = latestDialog();
        assertTrue(dialog.getContentView().getText().toString().startsWith("Ohne die Berechtigungen"));
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        // The dialog's positive button opens this app's details settings through a package: URI,
        // and the wizard stays on page 0.
        Intent appDetails = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, appDetails.getAction());
        assertEquals("package:" + app.getPackageName(), appDetails.getDataString());
        assertEquals(0, page());
    }

    private void startOnSettingsPage() {
        grantStepOne();
        addAccount();
        // A maxWizardStep of 3 with grants and an account opens the wizard on the settings page,
        // which the helper asserts.
        prefs.maxWizardStep().put(3);
        start();
        assertEquals(3, page());
    }

    /**
     * The row of the setting with the given title, scrolled into view.
     */
    private View rowOf(StickyListHeadersListView listView, String title) {
        // Selects every position whose setting title matches, so the row gets laid out. Only the
        // rows now attached to the wrapped list can be searched, and null comes back if none has
        // the title.
        for (int position = 0; position < listView.getAdapter().getCount(); position++) {
            if (title.equals(((Setting) listView.getAdapter().getItem(position)).getTitle(app))) {
                listView.setSelection(position);
                idle();
            }
        }
        for (int i = 0; i < listView.getWrappedList().getChildCount(); i++) {
            TextView titleView = listView.getWrappedList().getChildAt(i).findViewById(R.id.title);
            if (titleView != null && title.contentEquals(titleView.getText())) {
                return listView.getWrappedList().getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void settingsPageListsTheSevenSettingsAndShowsANewlySetOneCheckedAfterResume() {
        // Airplane mode on leaves the airplane-mode setting unmet, so its row shows the button
        // leading to the setting.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        startOnSettingsPage();
        StickyListHeadersListView listView = activity.findViewById(R.id.listView);
        // The adapter holds exactly seven settings.
        assertEquals(7, listView.getAdapter().getCount());
        View airplane = rowOf(listView, "Flugmodus aus");
        assertEquals(View.VISIBLE, airplane.findViewById(R.id.goToSetting).getVisibility());

        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
        controller.pause().resume();
        idle();
        // The row is looked up again after resume rather than reused, and its button is then
        // hidden because the setting is now met.
        airplane = rowOf(listView, "Flugmodus aus");
        assertEquals(View.GONE, airplane.findViewById(R.id.goToSetting).getVisibility());
    }

    @Test
    public void settingRowDialogSendsTheSettingsPendingIntent() {
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        startOnSettingsPage();
        View airplane = rowOf((StickyListHeadersListView) activity.findViewById(R.id.listView), "Flugmodus aus");

        // The row's button opens a dialog whose positive action starts the airplane-mode settings
        // screen.
        airplane.findViewById(R.id.goToSetting).performClick();
        idle();
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void theKeyboardSettingIsOpenOnADeviceWithoutAStoredDefaultInputMethod() {
        // Only the keyboard is listed as an input method and no default input method is stored, so
        // the keyboard setting must report itself as not set.
        shadowOf((InputMethodManager) app.getSystemService(InputMethodManager.class)).setInputMethodInfoList(Collections.singletonList(
                new InputMethodInfo("com.norlelor.asina.apps.softkeyboard", "SoftKeyboardService", "Tastatur", null)));

        assertFalse(new AsinaKeyboardSetting().isSet(app));
    }

    private void startOnFinishPage() {
        grantStepOne();
        addAccount();
        prefs.maxWizardStep().put(4);
        start();
        assertEquals(4, page());
    }

    @Test
    public void openSelfserviceOpensTheHostsSelfserviceWithTheAccountsToken() throws Exception {
        DeviceAccount deviceAccount = new DeviceAccount();
        deviceAccount.setUsername("4711");
        platform.addAccount(deviceAccount, "secret");
        com.norlelor.asina.platform.model.Setting baseUrl = new com.norlelor.asina.platform.model.Setting();
        baseUrl.setName("selfservice.baseUrl");
        baseUrl.setValue("https://selfservice.service.example/app");
        platform.getStore().create("setting", baseUrl, null, null);
        grantStepOne();
        Account account = addAccount();
        // what the system does for getAuthToken: the token of a login at the host, cached
        String token = new RestServiceClient(platform.getUrl(), "4711", "secret").getAccessToken().getToken();
        AccountManager.get(app).setAuthToken(account, "com.norlelor.asina.sync.authtoken", token);
        prefs.maxWizardStep().put(4);
        start();

        // The view intent does not start at once, so the test polls up to 100 times, idling two
        // seconds each round.
        click(R.id.openSelfservice);
        Intent view = null;
        for (int i = 0; i < 100 && view == null; i++) {
            Thread.sleep(50);
            idle();
            view = shadowOf(app).getNextStartedActivity();
        }

        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The URL starts with the base URL followed by a slash and ends with the access token in
        // its fragment.
        assertTrue(view.getDataString().startsWith("https://selfservice.service.example/app/"));
        assertTrue(view.getDataString().endsWith("#?accessToken=" + token));
    }

    @Test
    public void finishNextAsksToChooseTheLauncherUnlessItIsTheDefault() {
        startOnFinishPage();
        // With no preferred home activity, next on the finish page asks for a launcher; the
        // dialog's neutral button starts a home intent.
        click(R.id.next);
        MaterialDialog dialog = latestDialog();
        assertEquals("Startbildschirm wählen", dialog.getTitleView().getText().toString());
        dialog.getActionButton(DialogAction.NEUTRAL).performClick();
        idle();
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        // The first activity is destroyed here, and the controller is cleared so tearDown does not
        // destroy it a second time.
        controller.pause().stop().destroy();
        controller = null;

        // A preferred HOME activity makes the launcher the default, so the second run goes home
        // with no dialog and finishes the wizard.
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        app.getPackageManager().addPreferredActivity(home, IntentFilter.MATCH_CATEGORY_EMPTY, null,
                new ComponentName("com.norlelor.asina.launcher", "com.norlelor.asina.launcher.Home"));
        // Clearing the recorded dialogs and started activities keeps the first run's dialog and
        // home intent from passing the checks below.
        ShadowDialog.reset();
        shadowOf(app).clearNextStartedActivities();
        start();
        click(R.id.next);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(activity.isFinishing());
    }
}

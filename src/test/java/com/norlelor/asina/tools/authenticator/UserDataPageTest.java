package com.norlelor.asina.tools.authenticator;

import static com.norlelor.asina.tools.authenticator.AccountHost.DEVICE;
import static com.norlelor.asina.tools.authenticator.AccountHost.PASSWORD;
import static com.norlelor.asina.tools.authenticator.AccountHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.norlelor.asina.core.util.AccountUtil;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.AccessToken;
import com.norlelor.asina.platform.model.ConfiguratorAccount;
import com.norlelor.asina.platform.model.LegalInfo;
import com.norlelor.asina.platform.stub.PlatformStandIn;
import com.norlelor.asina.tools.authenticator.activity.MainActivity_;
import com.norlelor.asina.tools.authenticator.activity.UserDataPageActivity_;
import com.norlelor.asina.tools.authenticator.network.NetworkUtil;
import com.norlelor.asina.tools.authenticator.utils.Constants;
import com.norlelor.asina.tools.authenticator.utils.Prefs_;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.net.URI;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 1 to 5 of the account: sign up, log in, validation, legal infos and the host selector, on
 * the user-data page of the wizard (MainActivity_).
 */
@Config(qualifiers = "w1280dp-h800dp")
@RunWith(RobolectricTestRunner.class)
public class UserDataPageTest {

    private static final String HOST_URL_KEY = "com.norlelor.asina.hostUrlKey";

    private Application app;
    private PlatformStandIn platform;
    private Prefs_ prefs;
    /**
     * Null until startOnUserDataPage runs, which is why stop() checks it before tearing the
     * activity down.
     */
    private ActivityController<MainActivity_> controller;
    private Activity activity;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        platform = AccountHost.start(app);
        prefs = new Prefs_(app);
        // step 1 is allowed: the user granted the permissions and unknown sources
        shadowOf(app).grantPermissions(Constants.REQUIRED_PERMISSIONS);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // With step one's conditions met and maxWizardStep at 1, startOnUserDataPage expects the
        // wizard on page 1.
        prefs.maxWizardStep().put(1);
    }

    @After
    public void stop() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // the banner queue is process-wide
        Crouton.cancelAllCroutons();
        platform.close();
    }

    /**
     * Builds MainActivity_ through resume, drains the work queued on the main thread, and fails at
     * once unless the wizard is on page 1.
     */
    private void startOnUserDataPage() {
        controller = Robolectric.buildActivity(MainActivity_.class).setup();
        activity = controller.get();
        idle();
        assertEquals(1, page());
    }

    private static void idle() {
        // Runs only the tasks already due on the main looper; delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int page() {
        return ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    private String text(int id) {
        TextView view = activity.findViewById(id);
        // A hidden view gives null whatever text it still holds, so assertNull means the message
        // is not shown.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    /**
     * The alpha shows whether the page counts as valid: the tests expect 1 for a valid page and .4
     * for an invalid one.
     */
    private float nextAlpha() {
        return activity.findViewById(R.id.next).getAlpha();
    }

    /** Waits for the account without running the main thread, as the system runs beside the app. */
    private Account awaitAccount() throws InterruptedException {
        // At most 500 sleeps of 20 ms, about 10 seconds; if the account never comes, null is
        // returned to the caller.
        for (int i = 0; i < 500 && AccountUtil.getAsinaAccount(app) == null; i++) {
            Thread.sleep(20);
        }
        return AccountUtil.getAsinaAccount(app);
    }

    @Test
    public void signUpCreatesTheAccountAndShowsWhoIsLoggedIn() throws Exception {
        startOnUserDataPage();
        click(R.id.signupRadioButton);
        type(R.id.deviceAccountName, "Omas Tablet");
        type(R.id.maintainerAccountName, "Max Muster");
        type(R.id.maintainerAccountEmailAddress, "max@example.org");
        type(R.id.maintainerAccountEmailAddressRepeat, "max@example.org");
        type(R.id.maintainerAccountPassword, "sicher123");
        click(R.id.acceptTermsCheckBox);
        assertEquals(1f, nextAlpha(), 0f);
        // the main thread runs again once the system has the account's token
        activity.findViewById(R.id.next).performClick();

        Account account = awaitAccount();
        String password = AccountManager.get(app).getPassword(account);
        assertEquals(8, password.length());
        assertEquals(platform.getUrl(), AccountManager.get(app).getUserData(account, HOST_URL_KEY));
        AccountHost.cacheAuthToken(app, account);
        assertNotNull(new RestServiceClient(platform.getUrl(), account.name, password).getAccessToken());
        ConfiguratorAccount maintainer = (ConfiguratorAccount) platform.findAccount("max@example.org");
        assertEquals("Max", maintainer.getFirstname());
        assertEquals("Muster", maintainer.getLastname());

        // String.valueOf turns the null of a hidden success text into "null", so the condition
        // stays false until the text shows the device name and the account's number.
        waitFor(() -> String.valueOf(text(R.id.successText)).startsWith("Angemeldet als Omas Tablet (Gerätenummer "
                + account.name + ")."));
        assertTrue(text(R.id.successText).contains("max@example.org"));
        assertEquals(2, page());
    }

    @Test
    public void loginShowsTheErrorOfAWrongPasswordAndCreatesTheAccountWithTheRightOne() throws Exception {
        startOnUserDataPage();
        // A refused login shows the general failure message, the same hint under both fields, and
        // creates no account.
        type(R.id.deviceAccountUsername, DEVICE);
        type(R.id.deviceAccountPassword, "falsch");
        click(R.id.next);
        waitFor(() -> "Die Anmeldung ist fehlgeschlagen.".equals(text(R.id.validationText)));
        assertEquals("Bitte prüfen Sie Ihre Zugangsdaten.", text(R.id.deviceAccountUsernameValidation));
        assertEquals("Bitte prüfen Sie Ihre Zugangsdaten.", text(R.id.deviceAccountPasswordValidation));
        assertNull(AccountUtil.getAsinaAccount(app));

        // The username stays in place; correcting only the password and pressing next again
        // creates the account and moves to page 2.
        type(R.id.deviceAccountPassword, PASSWORD);
        click(R.id.next);
        waitFor(() -> page() == 2);
        Account account = AccountUtil.getAsinaAccount(app);
        assertEquals(DEVICE, account.name);
        assertEquals(PASSWORD, AccountManager.get(app).getPassword(account));
    }

    @Test
    public void loginOnAnApiV1HostTakesTheAccessLoginPath() throws Exception {
        final AtomicBoolean accessLogin = new AtomicBoolean();
        // the v1 host's access login, below its path "platform"
        platform.on("POST", "platform/access/login", true, call -> {
            // Records whether the request carried the right password; the handler answers with a
            // token for the named account in either case.
            accessLogin.set(PASSWORD.equals(call.param("password")));
            AccessToken token = new AccessToken();
            token.setToken("v1");
            token.setAccount(platform.findAccount(call.param("username")));
            return token;
        });
        String v1Host = NetworkUtil.ASINA_API_V1_HOST_URLS.get(1);
        // the machine's proxy setting sends the host's requests to the stand-in on loopback
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(URI.create(platform.getUrl()).getPort()));
        try {
            Intent intent = UserDataPageActivity_.intent(app).usernameExtra(DEVICE).passwordExtra(PASSWORD)
                    .hostUrlExtra(v1Host).get();
            Activity login = Robolectric.buildActivity(UserDataPageActivity_.class, intent).setup().get();
            waitFor(login::isFinishing);
        } finally {
            // Cleared in finally because system properties are process-wide and would otherwise
            // send later tests' requests through the proxy.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        assertTrue(accessLogin.get());
        assertEquals(v1Host, AccountManager.get(app).getUserData(AccountUtil.getAsinaAccount(app), HOST_URL_KEY));
    }

    @Test
    public void invalidFieldsKeepNextDimmedAndShowTheirMessages() {
        startOnUserDataPage();
        click(R.id.signupRadioButton);
        // In sign-up mode with every field empty, next is dimmed; pressing it anyway shows a
        // message under each field and the general one below.
        assertEquals(.4f, nextAlpha(), 0f);
        click(R.id.next);
        assertEquals("Bitte geben Sie einen Gerätenamen ein.", text(R.id.deviceAccountNameValidation));
        assertEquals("Bitte geben Sie Ihren Namen ein.", text(R.id.maintainerAccountNameValidation));
        assertEquals("Bitte geben Sie eine E-Mail-Adresse ein.", text(R.id.maintainerAccountEmailAddressValidation));
        assertEquals("Bitte geben Sie eine E-Mail-Adresse ein.", text(R.id.maintainerAccountEmailAddressRepeatValidation));
        assertEquals("Bitte geben Sie ein Passwort ein.", text(R.id.maintainerAccountPasswordValidation));
        assertNotNull(text(R.id.acceptTermsCheckBoxValidation));
        assertEquals("Bitte prüfen Sie Ihre Eingaben.", text(R.id.validationText));

        type(R.id.deviceAccountName, "Omas Tablet");
        type(R.id.maintainerAccountName, "Max Muster");
        // Each input except the device name breaks one rule: an address the page rejects, a repeat
        // that differs, and a password of 5 characters against a minimum of 6. Ticking the box
        // clears its message.
        type(R.id.maintainerAccountEmailAddress, "max@example");
        type(R.id.maintainerAccountEmailAddressRepeat, "max@example.org");
        type(R.id.maintainerAccountPassword, "12345");
        click(R.id.acceptTermsCheckBox);
        click(R.id.next);
        assertEquals(.4f, nextAlpha(), 0f);
        assertNull(text(R.id.deviceAccountNameValidation));
        assertEquals("Bitte geben Sie eine gültige E-Mail-Adresse ein.", text(R.id.maintainerAccountEmailAddressValidation));
        assertEquals("Die E-Mail-Adressen stimmen nicht überein.", text(R.id.maintainerAccountEmailAddressRepeatValidation));
        assertEquals("Das Passwort muss mindestens 6 Zeichen lang sein.", text(R.id.maintainerAccountPasswordValidation));
        assertNull(text(R.id.acceptTermsCheckBoxValidation));

        // login mode asks for its own two fields only
        click(R.id.loginRadioButton);
        click(R.id.next);
        assertEquals("Bitte geben Sie die Gerätenummer ein.", text(R.id.deviceAccountUsernameValidation));
        assertEquals("Bitte geben Sie das Gerätepasswort ein.", text(R.id.deviceAccountPasswordValidation));
        assertNull(text(R.id.maintainerAccountEmailAddressValidation));
        assertNull(platform.findAccount("max@example.org"));
    }

    private static LegalInfo legalInfo(String title, String content) {
        LegalInfo legalInfo = new LegalInfo();
        legalInfo.setTitle(title);
        legalInfo.setContent(content);
        return legalInfo;
    }

    /** Taps the word of the terms sentence. */
    private void tap(String word) {
        TextView label = activity.findViewById(R.id.acceptTermsCheckBoxLabel);
        Spanned text = (Spanned) label.getText();
        // Only the first occurrence of the word is found. getSpans over its second character
        // returns the clickable spans covering it, and the first one is clicked; with none, the
        // array index fails.
        int start = text.toString().indexOf(word);
        text.getSpans(start + 1, start + 2, ClickableSpan.class)[0].onClick(label);
        idle();
    }

    private static String dialogTitleAndContent() {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Gives an empty string when no dialog has been shown yet, so a waiting condition compares
        // instead of failing on null.
        return dialog == null ? "" : dialog.getTitleView().getText() + ": " + dialog.getContentView().getText();
    }

    @Test
    public void termsLabelsOpenTheHostsTextsAndTheOtherWordsTickTheBox() throws Exception {
        platform.getStore().create("legalInfo", legalInfo("Nutzungsbedingungen", "Regeln der <b>Nutzung</b>"), null, null);
        platform.getStore().create("legalInfo", legalInfo("Datenschutzbestimmungen", "Wir schützen Ihre Daten"), null, null);
        startOnUserDataPage();
        click(R.id.signupRadioButton);

        // a tap before the texts are there loads them again
        waitFor(() -> {
            tap("Nutzungsbedingungen");
            return dialogTitleAndContent().equals("Nutzungsbedingungen: Regeln der Nutzung");
        });
        // Once the texts have arrived, the second word opens its dialog without waiting.
        tap("Datenschutzbestimmungen");
        assertEquals("Datenschutzbestimmungen: Wir schützen Ihre Daten", dialogTitleAndContent());

        CheckBox box = activity.findViewById(R.id.acceptTermsCheckBox);
        // the first "die" and "und" of the sentence, not only the second ones
        tap("die");
        // A plain word of the sentence toggles the box, so the second tap unticks it again.
        assertTrue(box.isChecked());
        tap("und");
        assertFalse(box.isChecked());
    }

    @Test
    public void tenQuickTapsOnTheTitleOpenTheHostListAndACustomHostIsStoredAnnouncedAndUsed() throws Exception {
        PlatformStandIn gone = new PlatformStandIn(0);
        prefs.hostUrl().put(gone.getUrl());
        gone.close();
        startOnUserDataPage();

        View title = activity.findViewById(R.id.hiddenHostSelector);
        // Nine taps without idling between them open nothing; the tenth opens the host list.
        for (int i = 0; i < 9; i++) {
            title.performClick();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        title.performClick();
        // The first list item opens a second dialog whose view is a text field for a custom URL.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AlertDialog customHost = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(customHost).getView()).setText(platform.getUrl());
        customHost.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // The custom URL is stored in the host setting and announced in a banner, found through
        // the window's decor view.
        assertEquals(platform.getUrl(), prefs.hostUrl().get());
        TextView banner = activity.getWindow().getDecorView().findViewById(R.id.textView);
        assertEquals("Host-URL: " + platform.getUrl(), banner.getText().toString());
        // A login afterwards binds the new account to the custom host.
        type(R.id.deviceAccountUsername, DEVICE);
        type(R.id.deviceAccountPassword, PASSWORD);
        click(R.id.next);
        waitFor(() -> page() == 2);
        assertEquals(platform.getUrl(), AccountManager.get(app).getUserData(AccountUtil.getAsinaAccount(app), HOST_URL_KEY));
    }
}

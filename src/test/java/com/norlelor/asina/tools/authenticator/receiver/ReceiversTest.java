/*
 * Checks, under Robolectric, how the app's manifest-declared receivers and service react. Each
 * test sends a broadcast or builds the service, drains the main looper so the receivers have run,
 * then inspects the started activities, a component's enabled state, an ordered broadcast's result
 * data, or what a receiver registered by the test collected. Account state is set with
 * AccountManager before the broadcast whose outcome depends on it.
 */
package com.norlelor.asina.tools.authenticator.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.norlelor.asina.core.service.InstallationCompleteService;
import com.norlelor.asina.tools.authenticator.activity.FakeLauncherActivity;
import com.norlelor.asina.tools.authenticator.activity.MainActivity_;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The receivers and the service as the manifest declares them, reached by the broadcasts and the
 * start that the code sends or expects.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    private Application app;

    @Before
    public void setUp() {
        // The test runner sets this up fresh for each test, so accounts, started activities and
        // receivers from one test do not reach the next.
        app = RuntimeEnvironment.getApplication();
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        // Idling runs the queued delivery, so every receiver has finished before the caller
        // asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void serviceStarterOpensTheWizardOnlyWithoutAccount() {
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        // getNextStartedActivity also takes the activity off the queue, so the later null check
        // sees only what the second boot started.
        Intent wizard = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), wizard.getComponent().getClassName());

        // Once an account of this type exists, the same boot broadcast must start nothing.
        AccountManager.get(app).addAccountExplicitly(new Account("4711", "com.norlelor.asina.sync.account"), "secret", null);
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void resetDefaultLauncherOpensTheHomeChooserWithTheFakeLauncherBrieflyEnabled() {
        broadcast("com.norlelor.asina.apps.installationwizard.resetDefaultLauncherIntent");

        // The fake launcher's setting is back at DEFAULT once the broadcast is handled, so any
        // enabling lasted only while the chooser was opened.
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, FakeLauncherActivity.class)));
    }

    @Test
    public void returnImeiAnswersWithTheImei() {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        final List<String> answers = new ArrayList<>();

        // An ordered broadcast lets the app's receiver set result data, and the final receiver
        // given here runs last and reads it. It starts with RESULT_OK and no data, so a null
        // answer would mean nothing set it.
        app.sendOrderedBroadcast(new Intent("com.norlelor.asina.apps.installationwizard.returnImeiIntent"), null,
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        answers.add(getResultData());
                    }
                }, null, Activity.RESULT_OK, null, null);
        shadowOf(Looper.getMainLooper()).idle();

        // The id set on the shadow TelephonyManager, 356938035643809, must come back unchanged as
        // the result data.
        assertEquals("356938035643809", answers.get(0));
    }

    @Test
    public void accountChangedResetsTheAppDataOnlyWhenTheAccountIsGone() {
        final List<Intent> resets = new ArrayList<>();
        // Collects every reset broadcast the app sends.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                resets.add(intent);
            }
        }, new IntentFilter("com.norlelor.asina.resetAppDataIntent"));

        AccountManager.get(app).addAccountExplicitly(new Account("4711", "com.norlelor.asina.sync.account"), "secret", null);
        // While the account still exists, the change broadcast must cause no reset.
        broadcast(AccountManager.LOGIN_ACCOUNTS_CHANGED_ACTION);
        assertTrue(resets.isEmpty());

        AccountManager.get(app).removeAccountExplicitly(new Account("4711", "com.norlelor.asina.sync.account"));
        broadcast(AccountManager.LOGIN_ACCOUNTS_CHANGED_ACTION);
        assertEquals(1, resets.size());
        // The reset is addressed to the app's own package.
        assertEquals(app.getPackageName(), resets.get(0).getPackage());
    }

    @Test
    public void installationCompleteServiceIsReachedByItsClassNameAndRefusesBinding() {
        // the installed apps start it with setClassName(package, class name)
        Intent intent = new Intent().setClassName(app.getPackageName(),
                "com.norlelor.asina.core.service.InstallationCompleteService");
        // Resolving by package and class name shows that the manifest declares the service under
        // exactly that name.
        assertNotNull(app.getPackageManager().resolveService(intent, 0));

        InstallationCompleteService service = Robolectric.buildService(InstallationCompleteService.class, intent).create().get();
        // A null binder means clients can only start the service, not bind to it.
        assertNull(service.onBind(intent));
    }
}

/*
 * Robolectric tests of the core application base class as a sibling app would use it. They cover
 * fonts on the breadcrumb title, and periodic and manual syncs registered for the core account
 * type under the app's provider authority. They also cover the random default interval, doing
 * nothing without an account or without authorities, and the account-changed receiver. Before each
 * test, the singleton beans are dropped so that they bind to that test's application.
 */
package com.norlelor.asina.core.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.PeriodicSync;
import android.os.Bundle;
import android.widget.TextView;

import com.norlelor.asina.core.FreshBeans;
import com.norlelor.asina.core.R;
import com.norlelor.asina.core.helper.AsinaTracker_;
import com.norlelor.asina.core.receiver.AccountChangedReceiver;
import com.norlelor.asina.core.ui.activity.AsinaBaseActivity;
import com.norlelor.asina.core.ui.view.AsinaBreadcrumbs_;
import com.norlelor.asina.core.util.AccountUtil;
import com.norlelor.asina.core.util.Communication;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * The config makes RuntimeEnvironment.getApplication return SiblingApplication, which app() relies
 * on in its cast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AsinaApplicationTest.SiblingApplication.class)
public class AsinaApplicationTest {

    /** A sibling app's application, as its generated subclass would set it up. */
    public static class SiblingApplication extends AbstractAsinaApplication {
        @Override
        public void onCreate() {
            // The tracker is assigned before the base setup runs, and the single authority is set
            // after it; each test looks syncs up under that authority.
            asinaTracker = AsinaTracker_.getInstance_(this);
            super.onCreate();
            setAuthorities(new String[] {"com.norlelor.asina.apps.photos.provider"});
        }
    }

    public static class PhotosActivity extends AsinaBaseActivity {
        TextView title;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The breadcrumbs get appTitle "Fotos" through a built attribute set; the title view
            // inside them is what the font test checks.
            setContentView(AsinaBreadcrumbs_.build(this, Robolectric.buildAttributeSet()
                    .addAttribute(R.attr.appTitle, "Fotos").build()));
            title = findViewById(R.id.appTitleView);
        }
    }

    private static final String AUTHORITY = "com.norlelor.asina.apps.photos.provider";
    private Account account;

    @Before
    public void freshProcess() {
        // Called with no arguments, this drops only the core's own singleton beans.
        FreshBeans.reset();
        // The account is added to the AccountManager only in the tests that need one.
        account = new Account("100001", AccountUtil.ACCOUNT_TYPE);
    }

    private SiblingApplication app() {
        return (SiblingApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void fontsAreInstalledAndSyncsRegisteredForTheAccount() {
        PhotosActivity activity = Robolectric.setupActivity(PhotosActivity.class);
        assertNotNull(activity.title.getTypeface());
        // assertSame checks that the title uses the very typeface TypefaceUtils.load returns for
        // the regular font path, not merely some typeface.
        assertSame(TypefaceUtils.load(activity.getAssets(), activity.getString(R.string.fontPathRegular)),
                activity.title.getTypeface());

        shadowOf(AccountManager.get(app())).addAccount(account);
        // 600 seconds, or ten minutes; the account must already be added for the sync to be
        // registered.
        app().setupSync(600);
        List<PeriodicSync> syncs = ContentResolver.getPeriodicSyncs(account, AUTHORITY);
        assertEquals(1, syncs.size());
        assertEquals(600, syncs.get(0).period);
        assertTrue(ContentResolver.getSyncAutomatically(account, AUTHORITY));

        // The shadow counts sync requests, so exactly one manual request is expected from this
        // call.
        app().syncAllNow();
        ShadowContentResolver.Status status = ShadowContentResolver.getStatus(account, AUTHORITY);
        assertEquals(1, status.syncRequests);
        assertTrue(status.syncExtras.getBoolean(ContentResolver.SYNC_EXTRAS_MANUAL));
    }

    @Test
    public void theDefaultIntervalLiesBetweenSevenAndFourteenMinutes() {
        shadowOf(AccountManager.get(app())).addAccount(account);
        // Twenty rounds sample the random default; each period must fall in 420 to 840 seconds,
        // and a failure message shows the value that was out of range.
        for (int i = 0; i < 20; i++) {
            app().setupSync();
            long period = ContentResolver.getPeriodicSyncs(account, AUTHORITY).get(0).period;
            assertTrue(String.valueOf(period), period >= 7 * 60 && period <= 14 * 60);
        }
    }

    @Test
    public void withoutAnAccountNothingIsRegistered() {
        // Neither call has an account to register for.
        app().setupSync(600);
        app().syncAllNow();
        // Null authorities then keep the sync from being registered even after the account exists,
        // so this test covers both cases.
        app().setAuthorities(null);
        shadowOf(AccountManager.get(app())).addAccount(account);
        app().setupSync(600);

        assertEquals(0, ContentResolver.getPeriodicSyncs(account, AUTHORITY).size());
        assertFalse(ContentResolver.getSyncAutomatically(account, AUTHORITY));
        assertEquals(0, ShadowContentResolver.getStatus(account, AUTHORITY).syncRequests);
    }

    @Test
    public void anAccountChangeSetsUpSyncsOrResetsTheAppData() {
        AccountChangedReceiver receiver = new AccountChangedReceiver();

        // With no account, the receiver broadcasts the reset intent, limited to this app's
        // package.
        receiver.onReceive(app(), new Intent(AccountManager.LOGIN_ACCOUNTS_CHANGED_ACTION));
        Intent reset = shadowOf(app()).getBroadcastIntents().get(0);
        assertEquals(Communication.RESET_APP_DATA_INTENT, reset.getAction());
        assertEquals(app().getPackageName(), reset.getPackage());

        shadowOf(AccountManager.get(app())).addAccount(account);
        // After the account is added, the same broadcast registers one periodic sync instead.
        receiver.onReceive(app(), new Intent(AccountManager.LOGIN_ACCOUNTS_CHANGED_ACTION));
        assertEquals(1, ContentResolver.getPeriodicSyncs(account, AUTHORITY).size());
    }
}

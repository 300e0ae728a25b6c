/*
 * Checks the screen behaviour that AsinaAppBaseActivity and AsinaBaseFragment give a subclass.
 * This covers full-screen window flags, immersive system UI, top padding of the navigation bar
 * height, a started and bound navigation bar service, and receivers that react to keyboard and
 * navigation bar broadcasts. NotesActivity builds a text field and commits NoteFragment in
 * onCreate, so the fragment is attached by the time setup returns. broadcast() sends through the
 * application and drains the main looper, so the receivers have run before the assertions look at
 * their effects.
 */
package com.norlelor.asina.core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.norlelor.asina.core.FreshBeans;
import com.norlelor.asina.core.R;
import com.norlelor.asina.core.ui.fragment.AsinaBaseFragment;
import com.norlelor.asina.core.util.Communication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    /** A sibling app's main screen: a text field and, inside, a fragment with a button. */
    public static class NotesActivity extends AsinaAppBaseActivity {
        EditText field;
        /**
         * Bumped by onAsinaKeyboardClosed. It stays 0 while the activity is paused, because its
         * receivers are then unregistered.
         */
        int keyboardCloses;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout layout = new FrameLayout(this);
            layout.setId(View.generateViewId());
            field = new EditText(this);
            layout.addView(field);
            setContentView(layout);
            // commitNow attaches the fragment synchronously, so the third test finds it by the tag
            // note right after setup.
            getFragmentManager().beginTransaction().add(layout.getId(), new NoteFragment(), "note").commitNow();
        }

        @Override
        protected void onAsinaKeyboardClosed() {
            keyboardCloses++;
            // Calls through so the base class still hides the bars again. The first test expects
            // the earlier visibility flags restored after the broadcast.
            super.onAsinaKeyboardClosed();
        }

        @Override
        public String getTrackingScreenName() {
            // Given explicitly here. PlainActivity below shows the fallback used when a screen
            // gives none.
            return "Notizen";
        }
    }

    public static class NoteFragment extends AsinaBaseFragment {
        @Override
        public String getTrackingScreenName() {
            return "Notiz";
        }
    }

    @Before
    public void freshProcess() {
        // Runs ahead of every test, so no test depends on what FreshBeans holds after an earlier
        // one.
        FreshBeans.reset();
    }

    private static void broadcast(String action) {
        // sendBroadcast only queues the delivery; idling the looper is what runs the receivers.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aScreenIsFullScreenAndFollowsTheKeyboardAndTheNavigationBar() {
        NotesActivity activity = Robolectric.setupActivity(NotesActivity.class);
        Application app = RuntimeEnvironment.getApplication();

        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0);
        int ui = activity.getWindow().getDecorView().getSystemUiVisibility();
        assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN,
                ui & (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN));
        // The decor's root view is padded at its top by the navigation bar height.
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.navigationBarHeight),
                activity.getWindow().getDecorView().getRootView().getPaddingTop());
        // The service intent is addressed by action and by the system monitor's package, and it
        // carries this app's package name as an extra.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(Communication.NAVIGATION_BAR_SERVICE, service.getAction());
        assertEquals(Communication.PACKAGE_NAME_SYSTEM_MONITOR, service.getPackage());
        assertEquals(app.getPackageName(), service.getStringExtra(Communication.EXTRAKEYFOR_PACKAGE_NAME));
        // A single bound connection while resumed. The second test shows pausing drops it to zero.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());

        // The keyboard brings the bars back; its closing hides them again.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // The closing hook must run once, and the visibility must return to the ui value read
        // before the bars were shown.
        broadcast(Communication.KEYBOARD_HIDDEN_INTENT);
        assertEquals(1, activity.keyboardCloses);
        assertEquals(ui, activity.getWindow().getDecorView().getSystemUiVisibility());

        // The home button starts the launcher's home screen with the slide_in_ltr enter animation.
        broadcast(Communication.NAVIGATION_BAR_HOME_INTENT);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(AsinaBaseActivity.LAUNCHER_PACKAGE_NAME, home.getPackage());
        assertEquals(R.anim.slide_in_ltr, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());

        broadcast(Communication.NAVIGATION_BAR_STATUS_INTENT);
        // The status button opens the cockpit with slide_in_rtl, the opposite direction to home
        // and back.
        assertEquals(Communication.OPEN_COCKPIT_INTENT, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(R.anim.slide_in_rtl, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());

        broadcast(Communication.NAVIGATION_BAR_BACK_INTENT);
        // Back finishes the screen, again with slide_in_ltr.
        assertTrue(activity.isFinishing());
        assertEquals(R.anim.slide_in_ltr, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void pausedScreensLetGoOfReceiversAndTheService() {
        ActivityController<NotesActivity> controller = Robolectric.buildActivity(NotesActivity.class).setup();
        Application app = RuntimeEnvironment.getApplication();

        // Pausing unbinds the service and unregisters the receivers, so the broadcast below
        // reaches no one.
        controller.pause();
        assertEquals(0, shadowOf(app).getBoundServiceConnections().size());
        broadcast(Communication.KEYBOARD_HIDDEN_INTENT);
        assertEquals(0, controller.get().keyboardCloses);

        controller.resume();
        broadcast(Communication.KEYBOARD_HIDDEN_INTENT);
        // Exactly 1 after one broadcast shows the receiver is registered again on resume, and only
        // once.
        assertEquals(1, controller.get().keyboardCloses);
    }

    @Test
    public void aFragmentClickVibratesAndTheScreenNameFallsBackToTheClass() {
        NotesActivity activity = Robolectric.setupActivity(NotesActivity.class);
        AsinaBaseFragment fragment = (AsinaBaseFragment) activity.getFragmentManager().findFragmentByTag("note");

        // Passes the text field as the clicked view; any view would do for the vibration check.
        fragment.onClick(activity.field);

        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // A fragment click is expected to vibrate for 50 ms.
        assertEquals(50, shadowOf(vibrator).getMilliseconds());
        AsinaBaseActivity plain = Robolectric.setupActivity(PlainActivity.class);
        // Without an override, the name falls back to a message built from the class's simple
        // name.
        assertEquals("No tracking name set for PlainActivity", plain.getTrackingScreenName());
    }

    /**
     * Overrides nothing, so getTrackingScreenName comes from AsinaBaseActivity.
     */
    public static class PlainActivity extends AsinaBaseActivity {
    }
}

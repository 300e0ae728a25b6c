/*
 * Keeps the screen full-screen and immersive and reacts to app-wide broadcasts. onResume hides the
 * system bars again, registers a keyboard-hidden receiver and a navigation bar receiver, and
 * reports the screen name to the tracker. onPause unregisters both receivers, so they only act
 * while the activity is resumed. onUserInteraction broadcasts at most one interaction event per 30
 * seconds.
 */
package com.norlelor.asina.core.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.norlelor.asina.core.R;
import com.norlelor.asina.core.helper.AsinaTracker_;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.concurrent.TimeUnit;

import static android.os.Build.VERSION_CODES.KITKAT;

/**
 * A base class for all activities to be extended from.
 */
public abstract class AsinaBaseActivity extends Activity {

    static final String TAG = "AsinaBaseActivity";
    /**
     * Time of the last broadcast interaction in milliseconds; it starts at 0, so the first
     * interaction always broadcasts.
     */
    private long lastUserInteraction;
    public static final String LAUNCHER_PACKAGE_NAME = "com.norlelor.asina.launcher";

	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	 	super.onCreate(savedInstanceState);

        // FLAG_NOT_TOUCH_MODAL lets touches outside the window reach windows behind it, and
        // FLAG_ALLOW_LOCK_WHILE_SCREEN_ON lets the screen lock while it is kept on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);

        // Translucent bars need KitKat (API 19), the same level that hideSystemUI checks.
        if (Build.VERSION.SDK_INT >= KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
     }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUI();

        // register broadcast receiver
        registerReceiver(asinaKeyboardReceiver, new IntentFilter("com.norlelor.asina.keyboardHidden"));

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.norlelor.asina.navigationBarBack");
        filter.addAction("com.norlelor.asina.navigationBarHome");
        filter.addAction("com.norlelor.asina.navigationBarStatus");
        registerReceiver(navigationBarReceiver, filter);

        // getTrackingScreenName falls back to a non-empty text, so this only skips labels that
        // resolve to an empty string.
        if (!TextUtils.isEmpty(getTrackingScreenName()))
            AsinaTracker_.getInstance_(this).trackScreen(getTrackingScreenName());
    }

    @Override
    protected void onPause() {
        super.onPause();

        // unregister broadcast receiver
        unregisterReceiver(asinaKeyboardReceiver);
        // Must mirror onResume, since unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        unregisterReceiver(navigationBarReceiver);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();

        // Suppose the last broadcast was at 100000 ms. An interaction at 125000 is 25 s later and
        // sends nothing; one at 131000 is 31 s later, broadcasts and moves the mark. The mark
        // moves only on a broadcast, so continuous use still broadcasts every 30 seconds.
        long timeInMillis = System.currentTimeMillis();
        // check if last interaction older then 30 seconds
        if (timeInMillis - lastUserInteraction > TimeUnit.SECONDS.toMillis(30)) {
            Intent interactionDetectedIntent = new Intent("com.norlelor.asina.INTERACTION_DETECTED_INTENT");
            interactionDetectedIntent.putExtra("com.norlelor.asina.timeInMillis", timeInMillis);
            sendBroadcast(interactionDetectedIntent);
            lastUserInteraction = timeInMillis;
        }
    }

    /**
     * Clears focus from whichever view holds it and hides the system bars again; subclasses may
     * override it to react further.
     */
    protected void onAsinaKeyboardClosed() {
        // remove focus
        View currentFocus = getCurrentFocus();
        if(currentFocus != null)
            currentFocus.clearFocus();
        hideSystemUI();
    }

    /**
     * Sticky immersive mode lets a swipe show the bars briefly, after which they hide again on
     * their own.
     */
    public void hideSystemUI() {

        // disable status and navigation bar if running on Kit Kat or later
        if (Build.VERSION.SDK_INT >= KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    // Set the content to appear under the system bars so that the
                    // content doesn't resize when the system bars hide and show.
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    // Hide navigation bar
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    // Hide status bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    BroadcastReceiver asinaKeyboardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onAsinaKeyboardClosed();
        }
    };

    /**
     * Back acts like the back key, home opens the launcher's home screen, and status opens the
     * activity handling the cockpit action.
     */
    BroadcastReceiver navigationBarReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.norlelor.asina.navigationBarBack":
                    onBackPressed();
                    break;
                case "com.norlelor.asina.navigationBarHome":
                    Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
                    launcherIntent.addCategory(Intent.CATEGORY_HOME);
                    // Limited to the launcher package, so no other home app is chosen. If it is
                    // missing, the error is logged and the slide animation still runs.
                    launcherIntent.setPackage(LAUNCHER_PACKAGE_NAME);
                    try {
                        startActivity(launcherIntent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    overridePendingTransition(R.anim.slide_in_ltr, R.anim.slide_out_ltr);
                    break;
                case "com.norlelor.asina.navigationBarStatus":
                    try {
                        Intent cockpitIntent = new Intent("com.norlelor.asina.openCockpit");
                        startActivity(cockpitIntent);
                        overridePendingTransition(R.anim.slide_in_rtl, R.anim.slide_out_rtl);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * returns the tracking screen name for the activity
     * uses the activity label to return the right name
     *
     * @return String
     */
    public String getTrackingScreenName() {
        try {
            // Resolves the activity's own manifest label. Without one, labelRes is 0, getString
            // throws, and the catch returns the fallback text.
            return getResources().getString(getPackageManager().getActivityInfo(getComponentName(), 0).labelRes);
        } catch (Exception e) {
            return "No tracking name set for " + getClass().getSimpleName();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context before any view is inflated lets ViewPump intercept inflation
        // for every subclass.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}

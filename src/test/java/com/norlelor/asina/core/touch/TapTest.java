/*
 * Drives four touch helpers through a settings screen built in code and checks that each reaches
 * its handler. A tile wired to AsinaOnTouchListener reports tabs to the activity, and a radio
 * group restyles its buttons through Typography. A TextView with AsinaLinkMovementMethod opens the
 * URL under its span, and a row with OnNonScrollClickListener counts clicks. Each test builds a
 * fresh activity through open(), which also drains the main looper so posted work has run before
 * any touch is sent. Touches go through dispatchTouchEvent, except where a test calls the listener
 * directly so it can choose which view each event names.
 */
package com.norlelor.asina.core.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norlelor.asina.core.R;
import com.norlelor.asina.core.touch.listener.AsinaOnTouchListener;
import com.norlelor.asina.core.touch.listener.AsinaOnTouchListener_;
import com.norlelor.asina.core.util.AsinaLinkMovementMethod;
import com.norlelor.asina.core.util.OnNonScrollClickListener;
import com.norlelor.asina.core.util.TouchFeedback;
import com.norlelor.asina.core.util.Typography;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TapTest {

    /** A sibling app's settings screen: a tile, an alignment choice, a help link and a list row. */
    public static class SettingsActivity extends Activity implements IAsinaTabbable {
        View tile;
        RadioGroup alignments;
        RadioButton left, right;
        TextView help;
        View row;
        /**
         * Counters read by the tests: onTab bumps tabs, and the row's listener bumps rowClicks.
         */
        int tabs, rowClicks;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);

            tile = new View(this);
            tile.setClickable(true);
            // The listener passes tabs to whatever setAsinaTabbable gave it, here the activity, so
            // onTab below is where they land.
            AsinaOnTouchListener listener = AsinaOnTouchListener_.getInstance_(this);
            listener.setAsinaTabbable(this);
            tile.setOnTouchListener(listener);
            // The tile is 200 by 200 px, so the tap at (50, 50) in the first test falls inside it.
            layout.addView(tile, new LinearLayout.LayoutParams(200, 200));

            alignments = new RadioGroup(this);
            left = new RadioButton(this);
            // Each button gets a generated id because the checked-change callback names the
            // checked button only by id.
            left.setId(View.generateViewId());
            left.setText("Links");
            right = new RadioButton(this);
            right.setId(View.generateViewId());
            right.setText("Rechts");
            alignments.addView(left);
            alignments.addView(right);
            alignments.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Restyles the group on every change. The first test expects the checked
                    // button in the semibold font and the other in the regular one.
                    Typography.highlightRadioButton(group, checkedId);
                }
            });
            layout.addView(alignments);

            help = new TextView(this);
            SpannableString text = new SpannableString("Hilfe und mehr");
            // The link covers offsets 0 to 5, the word Hilfe, so the rest of the text carries no
            // span.
            text.setSpan(new URLSpan("https://example.org/hilfe"), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            help.setText(text);
            // Taps on the span go through this movement method, and the first test expects a tap
            // there to start an ACTION_VIEW intent for the span's URL.
            help.setMovementMethod(AsinaLinkMovementMethod.getInstance());
            layout.addView(help);

            row = new View(this);
            row.setClickable(true);
            // The third test shows that only a press that neither drifted too far nor was held too
            // long counts as a click here.
            row.setOnTouchListener(new OnNonScrollClickListener() {
                @Override
                public void onNonScrollClick() {
                    rowClicks++;
                }
            });
            layout.addView(row, new LinearLayout.LayoutParams(400, 100));
            setContentView(layout);
        }

        @Override
        public void onTab(View view, MotionEvent event) {
            tabs++;
            // Gives tactile feedback. The first test expects the vibrator to have run for
            // TouchFeedback.VIBRATION_DURATION ms.
            TouchFeedback.onClick(this);
        }
    }

    /**
     * Down time and event time are both the current uptime, so a DOWN then UP built here span
     * almost no time.
     */
    static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    /**
     * A DOWN and an UP at one point, sent through the view's own dispatch so the touch listener or
     * movement method attached to it sees both.
     */
    static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, y));
    }

    static SettingsActivity open() {
        // setupActivity runs the activity through create, start and resume. The idle call then
        // runs whatever was posted to the main looper.
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void tapsReachTheirHandlers() {
        SettingsActivity activity = open();

        tap(activity.tile, 50, 50);
        assertEquals(1, activity.tabs);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(TouchFeedback.VIBRATION_DURATION, shadowOf(vibrator).getMilliseconds());

        // performClick checks the radio button, which fires onCheckedChanged and so the restyling.
        activity.right.performClick();
        assertSame(TypefaceUtils.load(activity.getAssets(), activity.getString(R.string.fontPathSemibold)),
                activity.right.getTypeface());
        assertSame(TypefaceUtils.load(activity.getAssets(), activity.getString(R.string.fontPathRegular)),
                activity.left.getTypeface());
        // Guards against the assertSame above passing only because both typefaces are null.
        assertNotNull(activity.right.getTypeface());

        // The point (5, 5) falls on the first characters, inside the Hilfe span.
        tap(activity.help, 5, 5);
        // The shadow records started activities instead of launching them, so the intent can be
        // read back here.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/hilfe", opened.getDataString());

        tap(activity.row, 20, 20);
        assertEquals(1, activity.rowClicks);
    }

    @Test
    public void aTabNeedsTheDownOnTheSameView() {
        SettingsActivity activity = open();
        // Obtained and wired as in onCreate, then called directly so each event can name the view
        // it belongs to.
        AsinaOnTouchListener listener = AsinaOnTouchListener_.getInstance_(activity);
        listener.setAsinaTabbable(activity);

        // The DOWN goes to the tile, an UP to the row, then an UP to the tile. No tab may result,
        // so an UP on the tile is not enough when another view's event came between it and the
        // DOWN.
        listener.onTouch(activity.tile, event(MotionEvent.ACTION_DOWN, 1, 1));
        listener.onTouch(activity.row, event(MotionEvent.ACTION_UP, 1, 1));
        listener.onTouch(activity.tile, event(MotionEvent.ACTION_UP, 1, 1));

        assertEquals(0, activity.tabs);
    }

    @Test
    public void aScrollOrALongPressIsNoClick() throws InterruptedException {
        SettingsActivity activity = open();
        View row = activity.row;
        // Distances below are given in dp and turned into pixels with this factor.
        float density = activity.getResources().getDisplayMetrics().density;

        // Moves 16 dp away and back. The drift alone must cancel the click even though the UP
        // lands on the starting point.
        row.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        row.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 10 + 16 * density, 10));
        row.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 10, 10));
        row.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 10, 10));
        assertEquals(0, activity.rowClicks);

        // A press held for a second must not count either.
        row.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        // The listener times the press by the wall clock.
        Thread.sleep(1000);
        row.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 10, 10));
        assertEquals(0, activity.rowClicks);

        // A move of 14 dp still counts, so the cancelling distance lies between 14 and 16 dp from
        // the DOWN point.
        row.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        row.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 10 + 14 * density, 10));
        row.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 10, 10));
        assertEquals(1, activity.rowClicks);
    }

    @Test
    public void aTapBesideTheLinkOpensNothing() {
        SettingsActivity activity = open();
        TextView help = activity.help;
        // Horizontal offset of character 10, the start of the word mehr, well past the span that
        // ends at offset 5.
        float x = help.getLayout().getPrimaryHorizontal(10);

        tap(help, x, 5);

        // Null means no activity was started, so the link reacts only to touches over its own
        // span.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

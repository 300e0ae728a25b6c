/*
 * Robolectric tests for AsinaEditText and AsinaButton inside a small form, run under a German
 * default locale. The amount field accepts decimals typed with a comma and reads them back as a
 * double. A field without an input type takes no keys, and a back press made while the keyboard is
 * up reaches a listener. The save button starts at scale 0.95 and grows to full size, and
 * re-enabling it plays that growth again.
 */
package com.norlelor.asina.core.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import java.time.Duration;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FormControlsTest {

    /** A sibling app's form: an amount field (inputType numberDecimal), a name field and a save button. */
    public static class FormActivity extends Activity {
        AsinaEditText amount, name;
        AsinaButton save;
        /**
         * Counts the callbacks from the amount field's keyboard-back listener.
         */
        int keyboardBacks;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout layout = new LinearLayout(this);
            // The numberDecimal input type is what lets this field accept digits and a decimal
            // separator.
            amount = new AsinaEditText(this, Robolectric.buildAttributeSet()
                    .addAttribute(android.R.attr.inputType, "numberDecimal").build());
            amount.setOnKeyboardBackPressedListener(new AsinaEditText.OnKeyboardBackPressedListener() {
                @Override
                public void onKeyboardBackPressed() {
                    keyboardBacks++;
                }
            });
            // Built without attributes, so it has no key listener and ignores typed keys.
            name = new AsinaEditText(this);
            save = new AsinaButton(this);
            save.setText("Speichern");
            layout.addView(amount);
            layout.addView(name);
            layout.addView(save);
            setContentView(layout);
        }
    }

    /**
     * The default locale found before the test, restored afterwards so later tests do not inherit
     * German.
     */
    private Locale before;

    @Before
    public void german() {
        before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
    }

    @After
    public void restore() {
        Locale.setDefault(before);
    }

    /**
     * Sends a down and an up event for each key code in turn, as a hardware key press would.
     */
    private static void type(AsinaEditText field, int... keyCodes) {
        for (int keyCode : keyCodes) {
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        }
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void anAmountIsTypedInGermanAndTheButtonGrowsIn() {
        ActivityController<FormActivity> controller = Robolectric.buildActivity(FormActivity.class).create();
        FormActivity activity = controller.get();
        // Right after create, the growth has not run yet, so the button is still at 0.95.
        assertEquals(0.95f, activity.save.getScaleX(), 0.001f);
        controller.start().resume().visible();

        // The trailing A is rejected by the decimal field, so the text stays at "12,5".
        type(activity.amount, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_COMMA,
                KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_A);
        // One second is enough for the button's growth to reach full scale.
        idleFor(1000);

        assertEquals("12,5", activity.amount.getText().toString());
        assertEquals(12.5, activity.amount.getDoubleValue(), 0.0);
        assertEquals(1f, activity.save.getScaleX(), 0.001f);
        assertEquals(1f, activity.save.getScaleY(), 0.001f);
    }

    @Test
    public void onlyDecimalFieldsTakeKeysAndKeyboardBackIsReported() {
        FormActivity activity = Robolectric.setupActivity(FormActivity.class);

        // A null key listener means the typed 1 below leaves the field empty.
        assertNull(activity.name.getKeyListener());
        type(activity.name, KeyEvent.KEYCODE_1);
        assertEquals("", activity.name.getText().toString());

        // A down and an up of BACK together count as one report to the listener.
        activity.amount.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.amount.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, activity.keyboardBacks);
    }

    @Test
    public void reEnablingTheButtonReplaysItsGrowth() {
        FormActivity activity = Robolectric.setupActivity(FormActivity.class);
        idleFor(1000);

        // Disabling leaves the button at full scale. Re-enabling drops it back to 0.95, and 400 ms
        // brings it to full scale again.
        activity.save.setEnabled(false);
        assertEquals(1f, activity.save.getScaleX(), 0.001f);
        activity.save.setEnabled(true);
        assertEquals(0.95f, activity.save.getScaleX(), 0.001f);
        idleFor(400);
        assertEquals(1f, activity.save.getScaleX(), 0.001f);
    }
}

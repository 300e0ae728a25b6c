/*
 * Checks the InAppMessage banners on a blank activity. A confirm banner is replaced by an alert,
 * each with its style's background colour. The alert shown with the extra flag is padded by the
 * navigation bar height, the info style has its own colour, and cancel removes the banner. The
 * helpers idle the main looper, then walk the decor view tree to collect every banner TextView, so
 * the tests can assert how many are attached.
 */
package com.norlelor.asina.core.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlelor.asina.core.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InAppMessageTest {

    /** A sibling app's screen that reports the outcome of an action in a banner. */
    public static class SaveActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A blank content view; banners are found through the window's decor view, not through
            // this view.
            setContentView(new View(this));
        }

        void saved(boolean ok) {
            if (ok) {
                InAppMessage.show(this, "Gespeichert", InAppMessage.MessageStyle.CONFIRM);
            } else {
                // This is the resource-id form with the extra flag true; the test shows it gives
                // the banner root a top padding of the navigation bar height.
                InAppMessage.show(this, R.string.page, InAppMessage.MessageStyle.ALERT, true);
            }
        }
    }

    /** Every banner view (id textView) that is attached to the activity's window. */
    private static List<TextView> banners(Activity activity) {
        // Idling first runs any show or cancel work still posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        List<TextView> banners = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), banners);
        return banners;
    }

    private static void collect(View view, List<TextView> banners) {
        // Both the id and the type must match.
        if (view.getId() == R.id.textView && view instanceof TextView) {
            banners.add((TextView) view);
        }
        // Depth-first walk over the whole tree.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), banners);
            }
        }
    }

    private static int background(TextView banner) {
        // The colour sits on the banner's parent; the cast throws ClassCastException if that
        // background is not a ColorDrawable.
        return ((ColorDrawable) ((View) banner.getParent()).getBackground()).getColor();
    }

    @Test
    public void showsConfirmAndThenAlertInPlaceOfIt() {
        SaveActivity activity = Robolectric.setupActivity(SaveActivity.class);

        activity.saved(true);
        List<TextView> shown = banners(activity);
        assertEquals(1, shown.size());
        assertEquals("Gespeichert", shown.get(0).getText().toString());
        assertEquals(activity.getColor(R.color.okGreenDark), background(shown.get(0)));
        // The left compound drawable is the banner's icon.
        assertNotNull(shown.get(0).getCompoundDrawables()[0]);

        activity.saved(false);
        shown = banners(activity);
        // Still one banner, so the alert replaced the confirm banner instead of stacking on it.
        assertEquals(1, shown.size());
        // R.string.page resolves to "Seite" here.
        assertEquals("Seite", shown.get(0).getText().toString());
        assertEquals(activity.getColor(R.color.alertColor), background(shown.get(0)));
        // The banner's grandparent is the root that carries the padding.
        View root = (View) shown.get(0).getParent().getParent();
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.navigationBarHeight), root.getPaddingTop());
    }

    @Test
    public void infoHasItsOwnColourAndCancelRemovesTheBanner() {
        SaveActivity activity = Robolectric.setupActivity(SaveActivity.class);

        InAppMessage.show(activity, "Neue Version", InAppMessage.MessageStyle.INFO);
        List<TextView> shown = banners(activity);
        assertEquals(activity.getColor(R.color.entertainmentColorMinus1), background(shown.get(0)));
        // Info shown without the flag gets no top padding.
        assertEquals(0, ((View) shown.get(0).getParent().getParent()).getPaddingTop());

        InAppMessage.cancel(activity);
        assertEquals(0, banners(activity).size());
    }
}

/*
 * Robolectric tests for the breadcrumb title bar, built through AsinaBreadcrumbs_.build, checking
 * each of its four parts: app icon, app title, arrow and screen title. The first test hosts the
 * view in an activity that supplies a window title and an appTitle attribute, and it registers a
 * launcher icon beforehand. The second test builds the view on a plain activity with the display
 * flags and screenTitle set. The third test builds it without any attribute set.
 */
package com.norlelor.asina.core.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.norlelor.asina.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AsinaBreadcrumbsTest {

    /** A sibling app's screen whose layout holds the breadcrumbs with an app title attribute. */
    public static class CalendarActivity extends Activity {
        /**
         * Set in onCreate so the test can reach the view after Robolectric.setupActivity returns.
         */
        AsinaBreadcrumbs breadcrumbs;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // No screenTitle attribute is given, so the test expects this window title to show in
            // screenTitleView.
            setTitle("Termine");
            AttributeSet attrs = Robolectric.buildAttributeSet()
                    .addAttribute(R.attr.appTitle, "Kalender")
                    .build();
            // The attribute set carries only appTitle, so the app title comes from it and not from
            // the application label.
            breadcrumbs = AsinaBreadcrumbs_.build(this, attrs);
            setContentView(breadcrumbs);
        }
    }

    @Test
    public void showsIconTitleArrowAndScreenTitle() {
        // The system hands out the app's launcher icon; here it is a plain colour.
        Drawable launcherIcon = new ColorDrawable(Color.BLUE);
        // The icon is registered before the activity is set up. assertSame then proves the view
        // shows this exact drawable from the package manager, not a copy.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setApplicationIcon(RuntimeEnvironment.getApplication().getPackageName(), launcherIcon);
        CalendarActivity activity = Robolectric.setupActivity(CalendarActivity.class);
        AsinaBreadcrumbs breadcrumbs = activity.breadcrumbs;

        assertEquals("Kalender", breadcrumbs.appTitleView.getText().toString());
        assertEquals("Termine", breadcrumbs.screenTitleView.getText().toString());
        assertEquals(View.VISIBLE, breadcrumbs.arrowView.getVisibility());
        assertNotNull(breadcrumbs.arrowView.getDrawable());
        assertEquals(View.VISIBLE, breadcrumbs.appIconView.getVisibility());
        assertSame(launcherIcon, breadcrumbs.appIconView.getDrawable());
        // The icon is square, sized to fit the title bar with a tiny margin above and below. For
        // example, a 48 px bar with 4 px margins gives a 40 px side.
        int side = activity.getResources().getDimensionPixelSize(R.dimen.titleBarHeight)
                - 2 * activity.getResources().getDimensionPixelSize(R.dimen.marginTiny);
        assertEquals(side, breadcrumbs.appIconView.getLayoutParams().width);
        assertEquals(side, breadcrumbs.appIconView.getLayoutParams().height);
    }

    @Test
    public void displayAttributesHideTheirPartsAndTheTitleFallsBackToTheAppLabel() {
        // No appTitle attribute is set here, so the app title must fall back to the application's
        // label.
        Activity activity = Robolectric.setupActivity(Activity.class);
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.displayAppIcon, "false")
                .addAttribute(R.attr.displayArrow, "false")
                .addAttribute(R.attr.screenTitle, "Einstellungen")
                .build();

        AsinaBreadcrumbs breadcrumbs = AsinaBreadcrumbs_.build(activity, attrs);

        assertEquals(View.GONE, breadcrumbs.appIconView.getVisibility());
        assertEquals(View.GONE, breadcrumbs.arrowView.getVisibility());
        // The expected text is the label the package manager loads for this application.
        assertEquals(String.valueOf(activity.getApplicationInfo().loadLabel(activity.getPackageManager())),
                breadcrumbs.appTitleView.getText().toString());
        assertEquals("Einstellungen", breadcrumbs.screenTitleView.getText().toString());
    }

    @Test
    public void builtWithoutAttributesShowsNothing() {
        // The build overload without an AttributeSet leaves every part hidden rather than showing
        // defaults.
        AsinaBreadcrumbs breadcrumbs = AsinaBreadcrumbs_.build(Robolectric.setupActivity(Activity.class));

        assertEquals(View.GONE, breadcrumbs.appIconView.getVisibility());
        assertEquals(View.GONE, breadcrumbs.appTitleView.getVisibility());
        assertEquals(View.GONE, breadcrumbs.arrowView.getVisibility());
        assertEquals(View.GONE, breadcrumbs.screenTitleView.getVisibility());
    }
}

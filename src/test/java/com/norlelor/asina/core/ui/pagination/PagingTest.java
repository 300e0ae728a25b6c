/*
 * Checks AsinaPagination and LockableScrollerViewPager together through a three-page wizard. The
 * activity implements IPaginatable: the pagination's buttons call onNextPage and onPreviousPage,
 * which move the pager, and the pager's page-change listener calls pagination.invalidate. After
 * invalidate, the indicator text and the enabled buttons match what the activity reports. Further
 * tests cover a one-page pagination, a PagesIndicatorAdapter that replaces the text indicator, and
 * swipe and arrow-key paging, which the pager allows only once swiping is enabled.
 */
package com.norlelor.asina.core.ui.pagination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.norlelor.asina.core.ui.pager.LockableScrollerViewPager;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagingTest {

    /** A sibling app's wizard: three pages, no swiping, a fixed scroll speed, paged by AsinaPagination. */
    public static class WizardActivity extends Activity implements IPaginatable {
        LockableScrollerViewPager viewPager;
        AsinaPagination pagination;
        /**
         * Counted by onPaginationReset, so the reset test can see the callback ran exactly once.
         */
        int resets;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            viewPager = new LockableScrollerViewPager(this);
            // Swiping starts off; the last test turns it on to show that swipes and arrow keys
            // then work.
            viewPager.setSwipeEnabled(false);
            // The first test reads the pager's scroller back and expects a duration of 800.
            viewPager.fixScrollSpeed(800);
            viewPager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return 3;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    TextView page = new TextView(container.getContext());
                    page.setText("Schritt " + (position + 1));
                    // Each page adds itself to the container and is also its own key, which
                    // isViewFromObject checks by identity.
                    container.addView(page);
                    return page;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }
            });
            pagination = AsinaPagination_.build(this);
            pagination.setOnPaginationListener(this);
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Keeps the indicator and buttons in step with every page change, including
                    // those made by swipes or keys.
                    pagination.invalidate();
                }
            });

            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(pagination);
            // A height of 0 with weight 1 makes the pager take the vertical space left below the
            // pagination.
            layout.addView(viewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            setContentView(layout);
            // Sets the first indicator and button states before any page has changed.
            pagination.invalidate();
        }

        public int getCurrentPageIndex() {
            return viewPager.getCurrentItem();
        }

        public int getTotalPageCount() {
            return viewPager.getAdapter().getCount();
        }

        public boolean hasSuccessorPage() {
            // On the last page, 2 + 1 < 3 is false, so the next button is disabled.
            return viewPager.getCurrentItem() + 1 < getTotalPageCount();
        }

        public boolean hasPredecessorPage() {
            return viewPager.getCurrentItem() > 0;
        }

        public void onPreviousPage() {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
        }

        public void onNextPage() {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        }

        public void onPaginationReset() {
            resets++;
            // Without animation, so the reset lands on the first page at once.
            viewPager.setCurrentItem(0, false);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String indicator(AsinaPagination pagination) {
        return pagination.textViewPageNumber.getText().toString() + pagination.textViewTotalPages.getText();
    }

    @Test
    public void pagesForwardAtTheFixedSpeedAndShowsPageXFromY() throws Exception {
        WizardActivity activity = Robolectric.setupActivity(WizardActivity.class);
        idle();
        assertEquals("Seite 1 von 3", indicator(activity.pagination));

        activity.pagination.buttonPaginationNext.performClick();
        idle();

        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals("Seite 2 von 3", indicator(activity.pagination));
        // Reads ViewPager's private scroller through reflection to see the duration set by
        // fixScrollSpeed.
        Field field = ViewPager.class.getDeclaredField("mScroller");
        field.setAccessible(true);
        assertEquals(800, ((Scroller) field.get(activity.viewPager)).getDuration());
    }

    @Test
    public void buttonsFollowTheDirectionsLeftAndResetReturnsToTheFirstPage() {
        WizardActivity activity = Robolectric.setupActivity(WizardActivity.class);
        idle();
        AsinaPagination pagination = activity.pagination;
        // On the first page only the forward direction is enabled.
        assertFalse(pagination.buttonPaginationBack.isEnabled());
        assertTrue(pagination.buttonPaginationNext.isEnabled());

        pagination.buttonPaginationNext.performClick();
        // Two clicks reach the third and last page, where the directions swap.
        pagination.buttonPaginationNext.performClick();
        idle();
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertTrue(pagination.buttonPaginationBack.isEnabled());
        assertFalse(pagination.buttonPaginationNext.isEnabled());

        // A click on a disabled direction reaches no listener.
        pagination.buttonPaginationNext();
        assertEquals(2, activity.viewPager.getCurrentItem());

        // Reset calls onPaginationReset once and brings the indicator back to page 1.
        pagination.reset();
        idle();
        assertEquals(1, activity.resets);
        assertEquals("Seite 1 von 3", indicator(pagination));
    }

    @Test
    public void withOnePageThePaginationHidesButKeepsItsSpace() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Built alone, with a listener that reports a single page.
        AsinaPagination pagination = AsinaPagination_.build(activity);
        pagination.setOnPaginationListener(new IPaginatable() {
            public int getCurrentPageIndex() {
                return 0;
            }

            public int getTotalPageCount() {
                return 1;
            }

            public boolean hasSuccessorPage() {
                return false;
            }

            public boolean hasPredecessorPage() {
                return false;
            }

            public void onPreviousPage() {
            }

            public void onNextPage() {
            }

            public void onPaginationReset() {
            }
        });
        pagination.invalidate();
        idle();

        // INVISIBLE rather than GONE, so the pagination keeps its space in a layout.
        assertEquals(View.INVISIBLE, pagination.getVisibility());
        assertEquals(View.INVISIBLE, pagination.pagesIndicatorContainer.getVisibility());
        // The page number is dimmed to 0.3 alpha when there is only one page.
        assertEquals(0.3f, pagination.textViewPageNumber.getAlpha(), 0.001f);
    }

    @Test
    public void aCustomIndicatorReplacesTheTextAndHearsThePage() {
        WizardActivity activity = Robolectric.setupActivity(WizardActivity.class);
        final TextView custom = new TextView(activity);
        // The adapter's view takes the place of the default text indicator and is told each page
        // change.
        activity.pagination.setPagesIndicatorAdapter(new PagesIndicatorAdapter() {
            @Override
            public void onPageChanged(int pageIndex) {
                custom.setText("#" + pageIndex);
            }

            @Override
            public View getView() {
                return custom;
            }
        });
        activity.pagination.buttonPaginationNext.performClick();
        idle();

        assertEquals(View.GONE, activity.pagination.defaultPagesIndicator.getVisibility());
        assertEquals(View.VISIBLE, activity.pagination.alternativePagesIndicator.getVisibility());
        // Page indices are zero-based, so after one step forward the adapter hears 1.
        assertEquals("#1", custom.getText().toString());
    }

    private static void swipeLeft(View view) {
        // Starts 10 px from the right edge and makes ten moves, each 1/12 of the width, 10 ms
        // apart, covering 10/12 of the width before lifting at x = 10 at 110 ms.
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() - 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    view.getWidth() - 10 - i * (view.getWidth() / 12f), y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 10, y, 0));
    }

    @Test
    public void swipesAndArrowKeysPageOnlyWhenSwipingIsOn() {
        WizardActivity activity = Robolectric.setupActivity(WizardActivity.class);
        idle();
        LockableScrollerViewPager viewPager = activity.viewPager;

        swipeLeft(viewPager);
        idle();
        assertEquals(0, viewPager.getCurrentItem());
        // While swiping is off, the right arrow is not consumed and the page stays.
        assertFalse(viewPager.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)));
        assertEquals(0, viewPager.getCurrentItem());

        viewPager.setSwipeEnabled(true);
        swipeLeft(viewPager);
        idle();
        assertEquals(1, viewPager.getCurrentItem());
        // With swiping on, the right arrow moves forward one page.
        viewPager.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(2, viewPager.getCurrentItem());
    }
}

/*
 * Robolectric tests for the date picker and its month grid. The picker pages through three month
 * views: mMonthViews[1] is the month on show and entries 0 and 2 are its neighbours. An indicator
 * label names the shown month, and next and back buttons turn the pages. The tests click those
 * buttons, let the pager's scroll finish with settle, and then read the label and the grid
 * adapter's cells. The grid has 42 cells that start on a Monday. Each cell reports its day, month,
 * year and whether it belongs to the shown month, and the last tapped day is drawn with white
 * text.
 */
package com.norlelor.asina.core.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.widget.Button;
import android.widget.GridView;

import com.norlelor.asina.core.R;

import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AsinaDatePickerTest {

    /** A sibling app's appointment screen: the picker fills it and reports the chosen day. */
    public static class AppointmentActivity extends Activity implements AsinaDatePicker.OnDateSelectedListener {
        /**
         * The picker that fills the screen, kept so the tests can reach its pager, grid and label.
         */
        AsinaDatePicker picker;
        /**
         * The last day the picker reported, or null until a day is tapped.
         */
        Calendar chosen;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            picker = AsinaDatePicker_.build(this);
            picker.setOnDateSelectedListener(this);
            setContentView(picker);
        }

        @Override
        public void onDateSelected(Calendar date) {
            // Cloning keeps the recorded day fixed even if the passed Calendar is changed
            // afterwards.
            chosen = (Calendar) date.clone();
        }
    }

    /**
     * Formats a month the way the indicator label is expected to read, as month name and
     * four-digit year in the default locale.
     */
    static String month(Calendar calendar) {
        return DateFormat.format("MMMM yyyy", calendar.getTime()).toString();
    }

    /** Lets the pager's scroll run to its end, as the screen's frames would (a second at most). */
    static void settle(ViewPager pager) {
        // Sixty frames of 16 ms add up to 960 ms, just under a second. Each frame advances the
        // main looper's clock and then lets the pager take one step of its scroll. The final idle
        // runs anything the scroll's end posted.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheMonthPagesItAndSelectsATappedDay() {
        AppointmentActivity activity = Robolectric.setupActivity(AppointmentActivity.class);
        // Runs work posted during setup, so the label and grids are filled before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        AsinaDatePicker picker = activity.picker;
        Calendar now = Calendar.getInstance();
        assertEquals(month(now), picker.mMonthPagerIndicatorView.presentDateDescription.getText().toString());
        // Index 1 is the month on show; the other two entries hold the months before and after it.
        AsinaDatePickerMonthView shown = picker.mMonthViews[1];
        // The number of cells flagged as the current month must equal the month's length, for
        // example 31 for a 31-day month. The leading and trailing cells belong to the neighbouring
        // months.
        int days = now.getActualMaximum(Calendar.DAY_OF_MONTH);
        int current = 0;
        for (int i = 0; i < shown.mAdapter.getCount(); i++) {
            current += shown.mAdapter.getItem(i).isCurrentMonth() ? 1 : 0;
        }
        assertEquals(days, current);

        picker.mAsinaPagination.findViewById(R.id.buttonPaginationNext).performClick();
        settle(picker.mViewPager);
        Calendar next = (Calendar) now.clone();
        // Day 1 makes the expected month depend only on today's month, not on today's day.
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        assertEquals(month(next), picker.mMonthPagerIndicatorView.presentDateDescription.getText().toString());
        // Even after a turn, the pager stands on its middle page again, because the three views
        // are recentred around the new month.
        assertEquals(1, picker.mViewPager.getCurrentItem());

        picker.mAsinaPagination.findViewById(R.id.buttonPaginationBack).performClick();
        settle(picker.mViewPager);
        picker.mAsinaPagination.findViewById(R.id.buttonPaginationBack).performClick();
        settle(picker.mViewPager);
        Calendar previous = (Calendar) next.clone();
        // Two back presses from next month land one month before the current one, so the expected
        // month is next minus 2.
        previous.add(Calendar.MONTH, -2);
        assertEquals(month(previous), picker.mMonthPagerIndicatorView.presentDateDescription.getText().toString());

        GridView grid = picker.mMonthViews[1].mCalendarView;
        // The first current-month cell holds day 1, so 14 cells further on is day 15. The
        // assertion below checks that number.
        int position = firstCellOf(picker.mMonthViews[1]) + 14;
        grid.performItemClick(grid.getChildAt(position), position, position);
        assertNotNull(activity.chosen);
        assertEquals(15, activity.chosen.get(Calendar.DAY_OF_MONTH));
        assertEquals(previous.get(Calendar.MONTH), activity.chosen.get(Calendar.MONTH));
        assertEquals(previous.get(Calendar.YEAR), activity.chosen.get(Calendar.YEAR));
    }

    @Test
    public void aSecondTapInTheSameMonthTakesTheHighlightFromTheFirst() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AsinaDatePickerMonthView month = AsinaDatePickerMonthView_.build(activity);
        activity.setContentView(month);
        month.setDisplayedMonth(new GregorianCalendar(2025, Calendar.MARCH, 1).getTimeInMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        GridView grid = month.mCalendarView;
        // Positions of 3 and 6 March 2025, counted from the cell that holds 1 March.
        int third = firstCellOf(month) + 2;
        int sixth = firstCellOf(month) + 5;

        grid.performItemClick(grid.getChildAt(third), third, third);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        grid.performItemClick(grid.getChildAt(sixth), sixth, sixth);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // After the second tap, only the sixth keeps the white highlight text and the third loses
        // it.
        assertFalse(((Button) grid.getChildAt(third)).getCurrentTextColor() == android.graphics.Color.WHITE);
        assertEquals(android.graphics.Color.WHITE, ((Button) grid.getChildAt(sixth)).getCurrentTextColor());
    }

    /**
     * Returns the index of the cell holding day 1 of the shown month, which is also the number of
     * leading cells from the month before.
     */
    static int firstCellOf(AsinaDatePickerMonthView view) {
        int i = 0;
        while (!view.mAdapter.getItem(i).isCurrentMonth()) {
            i++;
        }
        return i;
    }

    @Test
    public void weeksStartOnMondayAndNeighbourMonthsWrapTheYear() {
        AppointmentActivity activity = Robolectric.setupActivity(AppointmentActivity.class);
        AsinaDatePickerMonthView view = activity.picker.mMonthViews[1];

        // 1 January 2025 is a Wednesday: Monday 30 and Tuesday 31 December 2024 lead.
        view.setDisplayedMonth(new GregorianCalendar(2025, Calendar.JANUARY, 20).getTimeInMillis());
        // 42 cells are six weeks of seven days.
        assertEquals(42, view.mAdapter.getCount());
        // With two leading December days, 1 January sits at index 2. Index 2 + 31 = 33 is then the
        // first trailing cell, 1 February.
        assertDay(view.mAdapter.getItem(0), false, 30, Calendar.DECEMBER, 2024);
        assertDay(view.mAdapter.getItem(2), true, 1, Calendar.JANUARY, 2025);
        assertDay(view.mAdapter.getItem(33), false, 1, Calendar.FEBRUARY, 2025);

        // 1 December 2024 is a Sunday: six days of November lead, January 2025 follows.
        view.setDisplayedMonth(new GregorianCalendar(2024, Calendar.DECEMBER, 5).getTimeInMillis());
        // Six leading days run Monday 25 to Saturday 30 November, so 1 December sits at index 6.
        // Index 6 + 31 = 37 is 1 January of the next year.
        assertDay(view.mAdapter.getItem(0), false, 25, Calendar.NOVEMBER, 2024);
        assertDay(view.mAdapter.getItem(6), true, 1, Calendar.DECEMBER, 2024);
        assertDay(view.mAdapter.getItem(37), false, 1, Calendar.JANUARY, 2025);

        // March 2024 follows a leap February: the leading days end on the 29th.
        view.setDisplayedMonth(new GregorianCalendar(2024, Calendar.MARCH, 5).getTimeInMillis());
        // 1 March 2024 is a Friday, so four leading days (26 to 29 February) fill indexes 0 to 3.
        // Index 3 holds the 29th of the leap month.
        assertDay(view.mAdapter.getItem(3), false, 29, Calendar.FEBRUARY, 2024);
        assertDay(view.mAdapter.getItem(4), true, 1, Calendar.MARCH, 2024);
        view.setDisplayedMonth(new GregorianCalendar(2024, Calendar.FEBRUARY, 5).getTimeInMillis());
        // February 2024 starts on a Thursday, which gives three leading cells. Index 3 + 28 is
        // therefore the 29th, the leap day, flagged as the current month.
        assertDay(view.mAdapter.getItem(3 + 28), true, 29, Calendar.FEBRUARY, 2024);
    }

    /**
     * Months are compared as zero-based Calendar constants, so JANUARY is 0.
     */
    static void assertDay(AsinaDatePickerMonthView.DateInfo day, boolean currentMonth, int dayOfMonth, int month, int year) {
        assertEquals(currentMonth, day.isCurrentMonth());
        assertEquals(dayOfMonth, day.getDay());
        assertEquals(month, day.getMonth());
        assertEquals(year, day.getYear());
    }

    @Test
    public void aTimestampRecentresThePagesAndMarksItsDay() {
        AppointmentActivity activity = Robolectric.setupActivity(AppointmentActivity.class);
        AsinaDatePicker picker = activity.picker;

        // 14 July 2023 at 09:30. The time of day must not matter for which cell gets marked.
        picker.setTimestamp(new GregorianCalendar(2023, Calendar.JULY, 14, 9, 30).getTimeInMillis());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(month(new GregorianCalendar(2023, Calendar.JULY, 1)),
                picker.mMonthPagerIndicatorView.presentDateDescription.getText().toString());
        // At most six leading cells precede day 1 and every month has at least 28 days, so cell 10
        // always lies inside its page's own month. That cell can therefore name each neighbour's
        // month.
        assertEquals(Calendar.JUNE, picker.mMonthViews[0].mAdapter.getItem(10).getMonth());
        assertEquals(Calendar.AUGUST, picker.mMonthViews[2].mAdapter.getItem(10).getMonth());
        AsinaDatePickerMonthView july = picker.mMonthViews[1];
        int position = firstCellOf(july) + 13;
        // The cell is built straight from the adapter with no view to reuse. Position first cell +
        // 13 is day 14.
        Button day = (Button) july.mAdapter.getView(position, null, july.mCalendarView);
        assertEquals("14", day.getText().toString());
        assertEquals(android.graphics.Color.WHITE, day.getCurrentTextColor());
        Button other = (Button) july.mAdapter.getView(position + 1, null, july.mCalendarView);
        assertFalse(other.getCurrentTextColor() == android.graphics.Color.WHITE);
        // After recentring on July, pages exist on both sides.
        assertTrue(picker.hasPredecessorPage() && picker.hasSuccessorPage());
    }

    @Test
    public void turningAPageMovesNeitherThePickedDateNorTheLabelAwayFromTheGrid() {
        AppointmentActivity activity = Robolectric.setupActivity(AppointmentActivity.class);
        AsinaDatePicker picker = activity.picker;
        // The 31st is picked so that paging into a 28-day February can show whether the picked
        // date gets clamped or moved.
        long picked = new GregorianCalendar(2026, Calendar.JANUARY, 31).getTimeInMillis();
        picker.setTimestamp(picked);
        shadowOf(Looper.getMainLooper()).idle();

        picker.mAsinaPagination.findViewById(R.id.buttonPaginationNext).performClick();
        settle(picker.mViewPager);
        // Turning the page only changes the month on show, not the timestamp that setTimestamp
        // stored.
        assertEquals(picked, picker.getTimestamp());
        assertEquals(month(new GregorianCalendar(2026, Calendar.FEBRUARY, 1)),
                picker.mMonthPagerIndicatorView.presentDateDescription.getText().toString());

        // February 2026 opens with the greyed Monday 26 January
        GridView grid = picker.mMonthViews[1].mCalendarView;
        // Cell 0 is the greyed leading day. Tapping it still reports its own date, 26 January, to
        // the listener.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(26, activity.chosen.get(Calendar.DAY_OF_MONTH));
        picker.mAsinaPagination.findViewById(R.id.buttonPaginationNext).performClick();
        settle(picker.mViewPager);
        // Cell 10 of the shown page must now be a current-month cell of March, so the grid follows
        // the label.
        assertTrue(picker.mMonthViews[1].mAdapter.getItem(10).isCurrentMonth());
        assertEquals(Calendar.MARCH, picker.mMonthViews[1].mAdapter.getItem(10).getMonth());
        assertEquals(month(new GregorianCalendar(2026, Calendar.MARCH, 1)),
                picker.mMonthPagerIndicatorView.presentDateDescription.getText().toString());
    }
}

/*
 * Draws one month as a Monday-first grid of 42 day buttons, six full weeks: the tail of the
 * previous month, the whole month and the head of the next. mDisplayedMonth picks the month.
 * setDisplayedMonth, onPreviousMonth and onNextMonth change it, and loadOrRefresh has
 * GridCellAdapter rebuild the cell list from it. When getView draws a cell, mSelectedDate and
 * today's date decide its colours and font. Tapping a cell stores its date as the selection,
 * redraws the grid and passes the date to the listener.
 */
package com.norlelor.asina.core.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.norlelor.asina.core.R;

import io.github.inflationx.calligraphy3.CalligraphyUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorStateListRes;
import org.androidannotations.annotations.res.DimensionPixelSizeRes;

@EViewGroup(resName = "asina_date_picker_month")
public class AsinaDatePickerMonthView extends FrameLayout
{
    public static final String TAG = AsinaDatePickerMonthView.class.getSimpleName();

    @ViewById(resName = "asinaDatePickerCalendar")
    GridView mCalendarView;

    /**
     * Drawable ids taken from the theme in onAfterViews, falling back to the default drawables
     * when the theme sets none; the inverted one marks the selected day.
     */
    int buttonBackgroundSelectorId;
    int buttonBackgroundInvertedSelectorId;

    /**
     * Text colour for days of neighbouring months; Minus3 is used for the month's own days, today
     * included.
     */
    @ColorStateListRes()
    ColorStateList textSelectorWarmWhiteMinus2;
    @ColorStateListRes()
    ColorStateList textSelectorWarmWhiteMinus3;

    /**
     * Day text size in pixels; the cell height in getView is derived from it.
     */
    @DimensionPixelSizeRes
    int textSizeHeading4;

    GridCellAdapter mAdapter;

    private OnDateSelectedListener mOnDateSelectedListener;
    /**
     * Both start at the current time; drawing compares only year, month and day of mSelectedDate,
     * and only mDisplayedMonth's month, year and first weekday shape the grid.
     */
    private Calendar mSelectedDate = Calendar.getInstance();
    private Calendar mDisplayedMonth = Calendar.getInstance();

    public AsinaDatePickerMonthView(Context context)
    {
        super(context);
    }

    public AsinaDatePickerMonthView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AsinaDatePickerMonthView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @AfterViews
    public void onAfterViews()
    {
        // Creates the adapter and fills it, so the grid gets a filled adapter below.
        loadOrRefresh();

        // Both drawables come from the current theme; ta is recycled in the finally block even if
        // a lookup throws.
        int[] attrs = { R.attr.buttonBackground, R.attr.buttonBackgroundInverted };
        TypedArray ta = getContext().obtainStyledAttributes(attrs);
        try
        {
            buttonBackgroundSelectorId = ta.getResourceId(0, R.drawable.button_background_selector);
            buttonBackgroundInvertedSelectorId = ta.getResourceId(1, R.drawable.button_background_inverted_selector);
        }
        finally
        {
            ta.recycle();
        }

        mCalendarView.setAdapter(mAdapter);
        mCalendarView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
            {
                // Highlights the tapped cell at once; the grid is then redrawn from mSelectedDate,
                // so a day selected before loses its highlight.
                view.setBackgroundResource(R.drawable.button_enabled_pressed_bg_entertainment);
                Button day = (Button) view;
                day.setTextColor(Color.WHITE);
                DateInfo info = (DateInfo) view.getTag();
                // A tap on a cell from a neighbouring month moves the selection into that month,
                // while this grid keeps showing the same month.
                mSelectedDate.set(Calendar.DATE, info.getDay());
                mSelectedDate.set(Calendar.MONTH, info.getMonth());
                mSelectedDate.set(Calendar.YEAR, info.getYear());
                Log.d(TAG, "Clicked: " + mSelectedDate.getTime());
                mAdapter.notifyDataSetChanged();

                if (mOnDateSelectedListener != null)
                {
                    // Passes this view's own calendar; the date picker copies its fields and
                    // pushes them back to every month view, this one included.
                    mOnDateSelectedListener.onDateSelected(mSelectedDate);
                }
            }
        });
    }

    public OnDateSelectedListener getOnDateSelectedListener()
    {
        return mOnDateSelectedListener;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener)
    {
        mOnDateSelectedListener = listener;
    }

    public void onPreviousMonth()
    {
        // Calendar.add keeps the day inside the new month, so 31 March becomes 28 or 29 February;
        // only month and year matter to the grid.
        mDisplayedMonth.add(Calendar.MONTH, -1);
        Log.d(TAG, "mMonth is now " + (mDisplayedMonth.get(Calendar.MONTH) + 1));
        loadOrRefresh();
    }

    public void onNextMonth()
    {
        mDisplayedMonth.add(Calendar.MONTH, 1);
        Log.d(TAG, "mMonth is now " + (mDisplayedMonth.get(Calendar.MONTH) + 1));
        loadOrRefresh();
    }

    public void setSelectedDate(long timestamp)
    {
        mSelectedDate.setTimeInMillis(timestamp);
        Log.d(TAG, "setSelectedDate(): " + mSelectedDate.getTime());
        // Before the adapter exists the date is only stored, and the grid reads it when first
        // drawn.
        if (mAdapter != null)
        {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setDisplayedMonth(long timestamp)
    {
        mDisplayedMonth.setTimeInMillis(timestamp);
        Log.d(TAG, "setDisplayedMonth(): " + mDisplayedMonth.getTime());
        loadOrRefresh();
    }

    /**
     * Makes the adapter on first use, so a month can be set before or after onAfterViews, then
     * rebuilds its cells from mDisplayedMonth's month and year.
     */
    private void loadOrRefresh()
    {
        if (mAdapter == null)
        {
            mAdapter = new GridCellAdapter(getContext());
        }

        mAdapter.setDate(mDisplayedMonth.get(Calendar.MONTH), mDisplayedMonth.get(Calendar.YEAR));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * One grid cell: day of month, zero-based month as in Calendar.MONTH, full year, and whether
     * it belongs to the month shown.
     */
    class DateInfo
    {
        boolean mIsCurrentMonth;
        int mDay;
        int mMonth;
        int mYear;

        public DateInfo(boolean isCurrentMonth, int day, int month, int year)
        {
            this.mIsCurrentMonth = isCurrentMonth;
            this.mDay = day;
            this.mMonth = month;
            this.mYear = year;
        }

        public boolean isCurrentMonth()
        {
            return mIsCurrentMonth;
        }

        public int getDay()
        {
            return mDay;
        }

        public int getMonth()
        {
            return mMonth;
        }

        public int getYear()
        {
            return mYear;
        }
    }

    public class GridCellAdapter extends BaseAdapter
    {

        private final String TAG = GridCellAdapter.class.getSimpleName();

        // Days Of Month Constant
        private final int[] mDaysOfMonth = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };

        private final List<DateInfo> mDays = new ArrayList<>();

        // Constructors
        public GridCellAdapter(Context context)
        {
        }

        /**
         * Replaces the cell list; month is zero-based. The weekday offset is read from
         * mDisplayedMonth, so month and year must match it, as loadOrRefresh ensures.
         */
        public void setDate(int month, int year)
        {
            mDays.clear();
            // Set Current Month days and PREV MONTH Days
            GregorianCalendar cal = new GregorianCalendar(year, month, Calendar.getInstance().get(Calendar.DATE));

            int prevMonth;
            int prevMonthDays;
            int prevYear;

            int nextMonth;
            int nextYear;

            // For December of year Y the next month is January of Y+1; for January the previous
            // month is December of Y-1; other months just step one either way.
            if (month == Calendar.DECEMBER)
            {
                prevMonth = Calendar.NOVEMBER;
                prevMonthDays = mDaysOfMonth[prevMonth];
                nextMonth = Calendar.JANUARY;
                nextYear = year + 1;
                prevYear = year;
            }
            else if (month == Calendar.JANUARY)
            {
                prevMonth = Calendar.DECEMBER;
                prevMonthDays = mDaysOfMonth[prevMonth];
                nextMonth = Calendar.FEBRUARY;
                nextYear = year;
                prevYear = year - 1;
            }
            else
            {
                prevMonth = month - 1;
                prevMonthDays = mDaysOfMonth[prevMonth];
                nextMonth = month + 1;
                nextYear = year;
                prevYear = year;
            }

            // Length of the previous month for the leading cells: February of a leap year has 29.
            if (prevMonth == Calendar.FEBRUARY && cal.isLeapYear(prevYear))
            {
                prevMonthDays++;
            }

            // Compute how much to leave before the first day of the
            // month.
            int tmp = mDisplayedMonth.get(Calendar.DAY_OF_MONTH);
            // Moves to day 1 only to read its weekday, then restores the day, so mDisplayedMonth
            // ends unchanged.
            mDisplayedMonth.set(Calendar.DAY_OF_MONTH, 1);
            int startDay = mDisplayedMonth.get(Calendar.DAY_OF_WEEK);
            mDisplayedMonth.set(Calendar.DAY_OF_MONTH, tmp);

            // Set start day to week begin on MONDAY
            startDay -= 2;
            // Calendar numbers Sunday 1 to Saturday 7, so minus 2 gives Monday 0 and Sunday -1,
            // which wraps to 6; a month starting on Wednesday (4) gets 2 leading cells.
            if (startDay < 0)
            {
                startDay += 7;
            }

            // Biggest day of month
            int monthMaxDate = mDaysOfMonth[month];
            if (cal.isLeapYear(cal.get(Calendar.YEAR)) && month == Calendar.FEBRUARY)
            {
                monthMaxDate++;
            }

            // Previous Month days
            for (int i = 0; i < startDay; i++)
            {
                // Counts up to the previous month's last day: with 2 leading cells and a 31-day
                // month they read 30 and 31.
                DateInfo dateInfo = new DateInfo(false, (prevMonthDays - startDay + 1) + i, prevMonth, prevYear);
                mDays.add(dateInfo);
            }

            // Current Month Days
            for (int i = 1; i <= monthMaxDate; i++)
            {
                DateInfo dateInfo = new DateInfo(true, i, month, year);
                mDays.add(dateInfo);
            }

            // Next Month days, filling six full weeks
            int nextMonthDay = 0;
            // At most 6 leading cells plus 31 days is 37, so at least 5 days of the next month
            // follow, numbered 1, 2 and so on.
            while (mDays.size() < 42)
            {
                DateInfo dateInfo = new DateInfo(false, ++nextMonthDay, nextMonth, nextYear);
                mDays.add(dateInfo);
            }
        }

        @Override
        public DateInfo getItem(int position)
        {
            return mDays.get(position);
        }

        @Override
        public int getCount()
        {
            return mDays.size();
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // convertView is a Button made here earlier, or null; only new buttons get the setup,
            // while text, tag, colour, background and font are set on every call, since a reused
            // button keeps the last cell's look.
            Button dayView = (Button) convertView;

            if (convertView == null)
            {
                // create the button if there is none to reuse
                dayView = new Button(getContext());
                dayView.setGravity(Gravity.CENTER);
                dayView.setLines(1);
                dayView.setFocusableInTouchMode(false);
                dayView.setFocusable(false);
                // Not clickable or focusable, so the touch reaches the GridView and its item click
                // listener fires instead of the button taking it.
                dayView.setClickable(false);

                // 1.9 times the text size, cut to an int: 21 px text gives 39.9, so 39 px.
                int height = (int) ((float) textSizeHeading4 * 1.9f);

                dayView.setHeight(height);
                dayView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeHeading4);
            }

            // day in question
            DateInfo date = mDays.get(position);
            dayView.setText(String.valueOf(date.getDay()));
            dayView.setTag(date);

            Calendar now = Calendar.getInstance(Locale.getDefault());

            // The selection overrides every other style and matches in any cell, so a selected day
            // is also lit where it shows as a neighbouring month's day.
            if (date.getDay() == mSelectedDate.get(Calendar.DAY_OF_MONTH) && date.getMonth() == mSelectedDate.get(Calendar.MONTH)
                    && date.getYear() == mSelectedDate.get(Calendar.YEAR))
            {
                dayView.setTextColor(Color.WHITE);
                dayView.setBackgroundResource(buttonBackgroundInvertedSelectorId);
                CalligraphyUtils.applyFontToTextView(getContext(), dayView, getContext().getString(R.string.fontPathSemibold));
            }

            else if (date.getDay() == now.get(Calendar.DAY_OF_MONTH) && date.getYear() == now.get(Calendar.YEAR)
                    && date.getMonth() == now.get(Calendar.MONTH) && date.isCurrentMonth())
            {
                dayView.setTextColor(textSelectorWarmWhiteMinus3);
                dayView.setBackgroundResource(buttonBackgroundSelectorId);
                CalligraphyUtils.applyFontToTextView(getContext(), dayView, getContext().getString(R.string.fontPathBold));
            }

            else if (date.isCurrentMonth())
            {
                dayView.setTextColor(textSelectorWarmWhiteMinus3);
                dayView.setBackgroundResource(buttonBackgroundSelectorId);
                CalligraphyUtils.applyFontToTextView(getContext(), dayView, getContext().getString(R.string.fontPathRegular));
            }
            else
            {
                dayView.setTextColor(textSelectorWarmWhiteMinus2);
                dayView.setBackgroundResource(buttonBackgroundSelectorId);
                CalligraphyUtils.applyFontToTextView(getContext(), dayView, getContext().getString(R.string.fontPathRegular));
            }

            return dayView;
        }
    }

    /**
     * Reports the date tapped in the grid; the date picker implements it.
     */
    public interface OnDateSelectedListener
    {
        void onDateSelected(Calendar date);
    }
}

/*
 * Presents a month calendar that pages through months without end while holding only three pages.
 * The three month views show the month before, the month of and the month after the selected date.
 * When the pager settles on an outer page, after a swipe or a call to onNextPage or
 * onPreviousPage, every view moves one month that way and the pager jumps back to the middle page
 * without animation. A date tapped in any month view is copied into mSelectedDate, pushed to all
 * three views and handed to the outside listener. The month label follows page turns on a calendar
 * of its own.
 */
package com.norlelor.asina.core.ui.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norlelor.asina.core.ui.pager.LockableScrollerViewPager;
import com.norlelor.asina.core.ui.pagination.AsinaPagination;
import com.norlelor.asina.core.ui.pagination.IPaginatable;
import com.norlelor.asina.core.ui.pagination.PagesIndicatorAdapter;
import com.norlelor.asina.core.util.SettingsUtil;

import java.util.Calendar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DimensionPixelSizeRes;

@EViewGroup(resName = "asina_date_picker")
public class AsinaDatePicker extends LinearLayout implements IPaginatable, AsinaDatePickerMonthView.OnDateSelectedListener
{

    public static final String TAG = AsinaDatePicker.class.getSimpleName();

    /**
     * Receives the picker's own mSelectedDate instance each time a day is tapped, not a copy of
     * it.
     */
    public interface OnDateSelectedListener
    {
        void onDateSelected(Calendar date);
    }

    @ViewById(resName = "asinaDatePickerViewPager")
    LockableScrollerViewPager mViewPager;
    AsinaDatePickerMonthView[] mMonthViews;
    AsinaDatePickerMonthIndicatorView mMonthPagerIndicatorView;
    @ViewById(resName = "asinaDatePickerPagination")
    AsinaPagination mAsinaPagination;
    MonthAdapter mMonthAdapter;
    @Bean
    SettingsUtil settingsUtil;

    private OnDateSelectedListener mOnDateSelectedListener;
    // page most recently reported as selected by the view pager
    int mSelectedPage;
    /**
     * Starts at the current time; setTimestamp replaces it whole, while a tapped day changes only
     * its year, month and day, so the time of day is kept.
     */
    Calendar mSelectedDate = Calendar.getInstance();

    public AsinaDatePicker(Context context)
    {
        super(context);
    }

    public AsinaDatePicker(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AsinaDatePicker(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener)
    {
        mOnDateSelectedListener = listener;
    }

    @AfterViews
    void onAfterViews()
    {
        // Needs the views bound first; setTimestamp and the page listener also rely on the arrays
        // and the label built here.
        mMonthViews = new AsinaDatePickerMonthView[3];

        Calendar monthToSet = Calendar.getInstance();
        // A separate calendar, so stepping months for the views leaves mSelectedDate where it is.
        monthToSet.setTimeInMillis(mSelectedDate.getTimeInMillis());
        monthToSet.add(Calendar.MONTH, -1);
        // Each view is one month later than the one before; for a selected date in March the views
        // get February, March and April, so page 1 holds the selected month.
        for (int i = 0; i < mMonthViews.length; i++)
        {
            mMonthViews[i] = AsinaDatePickerMonthView_.build(getContext());
            mMonthViews[i].setDisplayedMonth(monthToSet.getTimeInMillis());
            mMonthViews[i].setSelectedDate(mSelectedDate.getTimeInMillis());
            mMonthViews[i].setOnDateSelectedListener(this);
            Log.d(TAG, "init monthView: " + i);

            monthToSet.add(Calendar.MONTH, 1);
        }

        mMonthAdapter = new MonthAdapter(getContext());

        // Shown by the pagination widget as its page indicator through the adapter below.
        mMonthPagerIndicatorView = AsinaDatePickerMonthIndicatorView_.build(getContext());
        mAsinaPagination.setOnPaginationListener(this);
        mAsinaPagination.setPagesIndicatorAdapter(new PagesIndicatorAdapter()
        {
            @Override
            public View getView()
            {
                return mMonthPagerIndicatorView;
            }

            // The label is moved from onPageScrollStateChanged instead, so nothing is done here.
            @Override
            public void onPageChanged(int page)
            {

            }
        });
        mAsinaPagination.invalidate();

        Log.d(TAG, "mViewPager " + mViewPager);

        mViewPager.addOnPageChangeListener(onPageChangeListener);
        // Swiping follows this boolean setting and is on when the setting gives no value.
        mViewPager.setSwipeEnabled(settingsUtil.getAsBoolean("webbrowser.gestures.scrolling", true));
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewPager.setAdapter(mMonthAdapter);
        // marginWide is read from the dimension resource of the same name, as the annotation does
        // when no name is given.
        mViewPager.setPageMargin(marginWide);
        // The middle page is the resting position the scroll listener returns to every time the
        // pager goes idle.
        mViewPager.setCurrentItem(1, false);

        // The label clones mSelectedDate, so later page turns move only the label's calendar.
        mMonthPagerIndicatorView.setDisplayedMonth(mSelectedDate);
    }

    /**
     * Moves the selection to the given instant and rebuilds the three months and the label around
     * it, dropping any paging done so far; needs onAfterViews to have run, since it walks
     * mMonthViews.
     */
    public void setTimestamp(long timestamp)
    {
        mSelectedDate.setTimeInMillis(timestamp);

        Calendar monthToSet = Calendar.getInstance();
        monthToSet.setTimeInMillis(mSelectedDate.getTimeInMillis());
        monthToSet.add(Calendar.MONTH, -1);
        for (AsinaDatePickerMonthView monthView : mMonthViews)
        {
            monthView.setDisplayedMonth(monthToSet.getTimeInMillis());
            monthView.setSelectedDate(mSelectedDate.getTimeInMillis());
            monthToSet.add(Calendar.MONTH, 1);
        }
        mMonthPagerIndicatorView.setDisplayedMonth(mSelectedDate);
    }

    public long getTimestamp()
    {
        return mSelectedDate.getTimeInMillis();
    }

    /**
     * Animates to the last page; the month shift itself happens once the pager reports idle.
     */
    @Override
    public void onNextPage()
    {
        if (mViewPager != null)
        {
            mViewPager.setCurrentItem(2);
        }
    }

    @Override
    public void onPreviousPage()
    {
        if (mViewPager != null)
        {
            mViewPager.setCurrentItem(0);
        }
    }

    /**
     * Returns to the middle page without animation; the months shown are not changed here.
     */
    @Override
    public void onPaginationReset()
    {
        mViewPager.setCurrentItem(1, false);
    }

    /**
     * Months have no bound in either direction, so both neighbours are always reported as present.
     */
    @Override
    public boolean hasPredecessorPage()
    {
        return true;
    }

    @Override
    public boolean hasSuccessorPage()
    {
        return true;
    }

    @Override
    public int getCurrentPageIndex()
    {
        return mViewPager.getCurrentItem();
    }

    /**
     * Always 3, the pages in the pager, not a count of months.
     */
    @Override
    public int getTotalPageCount()
    {
        return mMonthViews.length;
    }

    @Override
    public void onDateSelected(Calendar date)
    {
        // Copies only year, month and day from the view's calendar; the views then redraw with one
        // shared selection, so a day shown in two months' grids is lit in both.
        this.mSelectedDate.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        for (AsinaDatePickerMonthView monthView : mMonthViews)
        {
            monthView.setSelectedDate(mSelectedDate.getTimeInMillis());
        }

        if (mOnDateSelectedListener != null)
        {
            mOnDateSelectedListener.onDateSelected(mSelectedDate);
        }
    }

    @DimensionPixelSizeRes
    int marginWide;

    /**
     * Remembers the page the pager lands on and, once it stops, turns the three month views into a
     * new window centred on that page.
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener()
    {

        @Override
        public void onPageScrolled(int i, float v, int i1)
        {

        }

        @Override
        public void onPageSelected(int page)
        {
            Log.d(TAG, "onPageSelected " + page);
            mSelectedPage = page;
        }

        // Once scrolling settles, shift every month view and recenter on the middle page
        @Override
        public void onPageScrollStateChanged(int i)
        {
            if (i == ViewPager.SCROLL_STATE_IDLE)
            {
                Log.d(TAG, "onPageScrollStateChanged");
                // Page 0 means going back: views on February, March and April each step back to
                // January, February and March, so after the jump to page 1 the same February is
                // shown and the switch is not seen.
                if (mSelectedPage < 1)
                {
                    for (AsinaDatePickerMonthView monthView : mMonthViews)
                    {
                        Log.d(TAG, "left on " + monthView);
                        if (monthView != null)
                        {
                            monthView.onPreviousMonth();
                            Log.d(TAG, "onPreviousMonth on " + monthView);
                        }
                    }

                    // The label steps in the same direction from its own calendar, keeping it in
                    // line with the middle view.
                    mMonthPagerIndicatorView.onPreviousMonth();
                }
                else if (mSelectedPage > 1)
                {
                    for (AsinaDatePickerMonthView monthView : mMonthViews)
                    {
                        Log.d(TAG, "right on " + monthView);
                        if (monthView != null)
                        {
                            monthView.onNextMonth();
                            Log.d(TAG, "onNextMonth on " + monthView);
                        }
                    }

                    mMonthPagerIndicatorView.onNextMonth();
                }
                // Runs on every idle state, also when the page stayed at 1, where nothing visible
                // changes.
                mViewPager.setCurrentItem(1, false);

            }
        }

    };

    /**
     * Serves the same three prebuilt month views by position; views are only added to and removed
     * from the pager, never built here, and each page object is the view itself, which
     * isViewFromObject compares by identity.
     */
    public class MonthAdapter extends PagerAdapter
    {

        private Context mContext;

        public MonthAdapter(Context context)
        {
            mContext = context;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            container.addView(mMonthViews[position]);
            return mMonthViews[position];
        }

        /**
         * Gets the number of pages the adapter contains
         * */
        @Override
        public int getCount()
        {
            return mMonthViews.length;
        }

        public CharSequence getPageTitle(int position)
        {
            return String.valueOf(position);
        }

        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }

        public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView((View) object);
        }
    }

}

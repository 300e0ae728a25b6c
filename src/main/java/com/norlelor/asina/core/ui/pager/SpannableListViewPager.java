/*
 * Shows a list of items as horizontally swiped pages. Each page is a one-column GridLayout whose
 * rows are shared out by item span. A listener supplies the item count, spans, views and binding,
 * and the adapter builds each page from it using the count cached in totalItemsCount. init must
 * run before refresh, paging or page queries, because it sets the listener, registers this pager
 * with an AsinaPagination and installs the adapter. The pagination control drives page changes
 * through the IPaginatable callbacks and is invalidated after every page selection and refresh.
 */
package com.norlelor.asina.core.ui.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import com.norlelor.asina.core.R;
import com.norlelor.asina.core.ui.pagination.AsinaPagination;
import com.norlelor.asina.core.ui.pagination.IPaginatable;
import com.norlelor.asina.core.util.SettingsUtil_;

public class SpannableListViewPager extends ViewPager implements IPaginatable {

    /**
     * Every item fills the single column, so grid rows act as span units.
     */
    private static final int COLUMN_COUNT = 1;

    AsinaPagination asinaPagination;
    ListViewPagerAdapter pagerAdapter = new ListViewPagerAdapter();
    ListViewPagerListener listViewPagerListener;
    private boolean isSwipeEnabled = true;
    /**
     * Copy of the listener's item count, taken only in init and refresh; the adapter loops over
     * this value, so new items appear only after refresh.
     */
    private volatile long totalItemsCount;

    public interface ListViewPagerListener {
        long getTotalItemsCount();

        int getSpanCountPerPage();

        int getVerticalSpacing();

        /**
         * Number of grid rows an item occupies; getSpanCountPerPage gives the rows available on
         * one page.
         */
        int getSpan(int i);

        Object getObject(int i);

        View newView(Object object);

        void bind(Object object, View view);

        View getEmptyView();
    }

    class ListViewPagerAdapter extends PagerAdapter {
        ListViewPagerAdapter() {
        }

        public int getCount() {
            int totalSpan = 0;
            for (int i = 0; i < totalItemsCount; i++) {
                totalSpan += listViewPagerListener.getSpan(i);
            }
            // Recomputed on each call by walking every item: spans 2, 3, 1 with 4 rows per page
            // give a total of 6, and ceil(6 / 4) is 2 pages.
            return (int) Math.ceil(((double) totalSpan) / ((double) listViewPagerListener.getSpanCountPerPage()));
        }

        public Object instantiateItem(ViewGroup container, int pageIndex) {
            GridLayout gridLayout = new GridLayout(getContext());
            gridLayout.setColumnCount(COLUMN_COUNT);
            gridLayout.setRowCount(listViewPagerListener.getSpanCountPerPage());
            int currentSum = 0;
            int page = 0;
            // Walk all items, starting a new page whenever the span sum exceeds the page capacity
            for (int i = 0; i < totalItemsCount; i++) {
                Object object = listViewPagerListener.getObject(i);
                int span = listViewPagerListener.getSpan(i);
                currentSum += span;
                // An item that would overflow the page moves whole to the next page and starts at
                // row 0 there. With capacity 4 and spans 2, 3, 1, item 0 takes rows 0–1 of page 0.
                // Item 1 reaches a sum of 5, so it opens page 1 at rows 0–2. Item 2 then takes row
                // 3 of page 1.
                if (currentSum > listViewPagerListener.getSpanCountPerPage()) {
                    page++;
                    // Items after this point lie on later pages, so views are only added while
                    // page equals pageIndex.
                    if (page > pageIndex) {
                        break;
                    }
                    currentSum = span;
                }
                if (page >= pageIndex) {
                    GridLayout.LayoutParams gridLayoutParams;
                    View view = listViewPagerListener.newView(object);
                    listViewPagerListener.bind(object, view);
                    // The row spec starts at the item's first row (currentSum - span) and covers
                    // span rows in column 0.
                    gridLayoutParams = new GridLayout.LayoutParams(GridLayout.spec(currentSum - span, span), GridLayout.spec(0));
                    // The first child on a page gets no top margin; each later child is separated
                    // by the vertical spacing.
                    gridLayoutParams.setMargins(0, gridLayout.getChildCount() >= (COLUMN_COUNT * 1) ? listViewPagerListener.getVerticalSpacing() : 0, 0, 0);
                    gridLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    gridLayout.addView(view, gridLayoutParams);
                }
            }
            container.addView(gridLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The GridLayout itself is the page key, which isViewFromObject compares by identity
            // and destroyItem removes.
            return gridLayout;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof View) {
                container.removeView((View) object);
            }
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public int getItemPosition(Object object) {
            // Makes ViewPager destroy and re-instantiate every page on notifyDataSetChanged, so
            // refresh rebuilds all pages from the listener.
            return POSITION_NONE;
        }
    }

    public SpannableListViewPager(Context context) {
        super(context);
    }

    public SpannableListViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener is stored before setAdapter, because the adapter's getCount calls the listener.
     * checkEmpty also needs it.
     */
    public void init(AsinaPagination pagination, ListViewPagerListener listener) {
        setPageMargin(getResources().getDimensionPixelSize(R.dimen.margin));
        this.totalItemsCount = listener.getTotalItemsCount();
        this.asinaPagination = pagination;
        this.listViewPagerListener = listener;
        this.asinaPagination.setOnPaginationListener(this);
        this.asinaPagination.invalidate();
        // Swiping follows the scrolling-gestures setting and defaults to enabled.
        setSwipeEnabled(SettingsUtil_.getInstance_(getContext()).getAsBoolean("webbrowser.gestures.scrolling", true));
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setOnPageChangeListener(new SimpleOnPageChangeListener() {
            public void onPageSelected(int position) {
                asinaPagination.invalidate();
            }
        });
        setAdapter(this.pagerAdapter);
        checkEmpty();
    }

    public void refresh() {
        // Before init has set the listener and pagination, refresh does nothing.
        if (this.pagerAdapter != null && this.asinaPagination != null && this.listViewPagerListener != null) {
            this.totalItemsCount = this.listViewPagerListener.getTotalItemsCount();
            this.pagerAdapter.notifyDataSetChanged();
            this.asinaPagination.invalidate();
            checkEmpty();
        }
    }

    private void checkEmpty() {
        int emptyViewVisibility = View.VISIBLE;
        // The pager becomes INVISIBLE when empty, so it keeps its layout space. The empty view
        // shows when empty and is GONE otherwise.
        setVisibility(this.totalItemsCount == 0 ? View.INVISIBLE : View.VISIBLE);
        if (this.listViewPagerListener.getEmptyView() != null) {
            View emptyView = this.listViewPagerListener.getEmptyView();
            if (this.totalItemsCount != 0) {
                emptyViewVisibility = View.GONE;
            }
            emptyView.setVisibility(emptyViewVisibility);
        }
    }

    public boolean onTouchEvent(MotionEvent ev) {
        // With swiping disabled, both touch methods return false. The pager then neither consumes
        // nor intercepts touches, and pages change only through the pagination callbacks.
        return this.isSwipeEnabled && super.onTouchEvent(ev);
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return this.isSwipeEnabled && super.onInterceptTouchEvent(ev);
    }

    public void setSwipeEnabled(boolean isSwipeEnabled) {
        this.isSwipeEnabled = isSwipeEnabled;
    }

    public void onNextPage() {
        if (hasSuccessorPage()) {
            // Animates to the next page; onPaginationReset jumps to page 0 without animation.
            setCurrentItem(getCurrentItem() + 1, true);
        }
    }

    public void onPreviousPage() {
        if (getCurrentItem() > 0) {
            setCurrentItem(getCurrentItem() - 1, true);
        }
    }

    public void onPaginationReset() {
        setCurrentItem(0);
    }

    public boolean hasSuccessorPage() {
        // Calls getCount, which walks all items on every call.
        return getCurrentItem() + 1 < this.pagerAdapter.getCount();
    }

    public boolean hasPredecessorPage() {
        return getCurrentItem() > 0;
    }

    public int getCurrentPageIndex() {
        return getCurrentItem();
    }

    public int getTotalPageCount() {
        return this.pagerAdapter.getCount();
    }
}

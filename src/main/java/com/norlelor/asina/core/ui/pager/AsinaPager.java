/*
 * Shows items as a swipeable set of pages, where each page is a GridView holding as many cells as
 * fit the pager's measured size. init connects an AsinaPagination, which drives navigation through
 * the IPaginatable callbacks. It then waits for the first global layout that yields row and column
 * counts before it installs the inner PagerAdapter; until then, pagination sees zero pages.
 * refresh re-reads the item total and rebuilds every live page. checkEmpty swaps the pager for the
 * adapter's empty view whenever the total is zero.
 */
package com.norlelor.asina.core.ui.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.norlelor.asina.core.R;
import com.norlelor.asina.core.ui.pagination.AsinaPagination;
import com.norlelor.asina.core.ui.pagination.IPaginatable;
import com.norlelor.asina.core.util.SettingsUtil_;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AsinaPager extends LockableScrollerViewPager implements IPaginatable {
    public static final String TAG = AsinaPager.class.getSimpleName();

    /**
     * Provides cell geometry, page slices and cell views. A row height or column width equal to
     * MATCH_PARENT or WRAP_CONTENT means one row or one column per page. While either is zero, no
     * counts are computed.
     */
    public interface AsinaPagerAdapter {
        int getRowHeight();
        int getColumnWidth();
        int getVerticalSpacing();
        int getHorizontalSpacing();
        long getTotalItemsCount();
        Collection<Object> getSubsetForPage(int page, int columnCount, int rowCount);
        View newView(Object o);
        void bind(Object item, View view);
        View getEmptyView();
    }

    AsinaPagination asinaPagination;
    AsinaPagerAdapter asinaPagerAdapter;
    /**
     * Cached item total, read by getCount and checkEmpty. It is refreshed on the first layout and
     * on refresh.
     */
    private long totalItemsCount;
    /**
     * Both stay 0 until calculateRowAndColumnCounts succeeds. getCount divides by their product.
     */
    int rowCount,columnCount;

    InnerPagerAdapter pagerAdapter;

    public AsinaPager(Context context) {
        super(context);
    }

    public AsinaPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Skipped until the view has been measured. One spacing is added to the available size because
     * n cells need only n-1 gaps. For example, height 500 with padding 10 top and bottom, spacing
     * 8 and row height 112 gives (480+8)/(112+8)=4 rows. Math.max keeps at least one row or column
     * when a cell is larger than the area.
     */
    public void calculateRowAndColumnCounts() {
        if (this.asinaPagerAdapter!=null && getHeight() != 0 && getWidth() != 0 && this.asinaPagerAdapter.getRowHeight() != 0 && this.asinaPagerAdapter.getColumnWidth() != 0) {
            this.rowCount = this.asinaPagerAdapter.getRowHeight()==ViewGroup.LayoutParams.MATCH_PARENT
                    || this.asinaPagerAdapter.getRowHeight()==ViewGroup.LayoutParams.WRAP_CONTENT ? 1 : Math.max(1, (getHeight() - getPaddingTop() - getPaddingBottom() + this.asinaPagerAdapter.getVerticalSpacing()) / (this.asinaPagerAdapter.getRowHeight() + this.asinaPagerAdapter.getVerticalSpacing()));
            this.columnCount = this.asinaPagerAdapter.getColumnWidth()==ViewGroup.LayoutParams.MATCH_PARENT
                    || this.asinaPagerAdapter.getColumnWidth()==ViewGroup.LayoutParams.WRAP_CONTENT ? 1 : Math.max(1, (getWidth() - getPaddingLeft() - getPaddingRight() + this.asinaPagerAdapter.getHorizontalSpacing()) / (this.asinaPagerAdapter.getColumnWidth() + this.asinaPagerAdapter.getHorizontalSpacing()));
        }
    }

    public void init(final AsinaPagination asinaPagination, final AsinaPagerAdapter asinaPagerAdapter) {
        this.totalItemsCount = asinaPagerAdapter.getTotalItemsCount();
        this.asinaPagination = asinaPagination;
        this.asinaPagerAdapter = asinaPagerAdapter;

        if (this.asinaPagination != null) {
            this.asinaPagination.setOnPaginationListener(this);
            this.asinaPagination.invalidate();
        }

        setPageMargin(getResources().getDimensionPixelSize(R.dimen.marginWide));
        // Swiping follows a stored setting that defaults to on. Pagination buttons still change
        // pages when it is off, because they call setCurrentItem directly.
        setSwipeEnabled(SettingsUtil_.getInstance_(getContext()).getAsBoolean("webbrowser.gestures.scrolling", true));
        setOverScrollMode(View.OVER_SCROLL_NEVER);

        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the pagination display in step with swipes as well as with button presses.
                if (asinaPagination != null) {
                    asinaPagination.invalidate();
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // The counts need the measured size, which is only known after layout. The listener fires
        // on every layout until both counts are positive, then removes itself so the adapter is
        // created only once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                calculateRowAndColumnCounts();
                if (rowCount > 0 && columnCount > 0) {
                    Log.d(TAG, "new adapter set");

                    // Re-read in case the items changed between init and the first usable layout.
                    totalItemsCount = asinaPagerAdapter.getTotalItemsCount();
                    pagerAdapter = new InnerPagerAdapter();
                    AsinaPager.this.setAdapter(pagerAdapter);
                    if (asinaPagination != null) {
                        asinaPagination.invalidate();
                    }
                    checkEmpty();
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    public void refresh() {
        Log.d(TAG,"refresh");
        // Before the first layout there is no adapter to notify, and the layout callback reads the
        // total itself.
        if (this.pagerAdapter == null || this.asinaPagerAdapter == null) {
            return;
        }
        totalItemsCount = asinaPagerAdapter.getTotalItemsCount();
        // getItemPosition returns POSITION_NONE, so this destroys and re-instantiates every live
        // page with fresh slices.
        pagerAdapter.notifyDataSetChanged();
        if (this.asinaPagination != null) {
            this.asinaPagination.invalidate();
        }
        checkEmpty();
    }

    private void checkEmpty() {
        // INVISIBLE keeps the pager's space in the layout, whereas GONE would give it up.
        setVisibility(totalItemsCount==0 ? View.INVISIBLE : View.VISIBLE);
        if (asinaPagerAdapter.getEmptyView()!=null) {
            asinaPagerAdapter.getEmptyView().setVisibility(totalItemsCount==0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onNextPage() {
        // hasSuccessorPage also returns false before an adapter exists, so this is a no-op then.
        if (hasSuccessorPage()) {
            setCurrentItem(getCurrentItem() + 1, true);
        }
    }

    @Override
    public void onPreviousPage() {
        if (getCurrentItem() > 0) {
            setCurrentItem(getCurrentItem() - 1, true);
        }
    }

    @Override
    public void onPaginationReset() {
        setCurrentItem(0);
    }

    @Override
    public boolean hasSuccessorPage() {
        return pagerAdapter!=null && getCurrentItem() + 1 < pagerAdapter.getCount();
    }

    @Override
    public boolean hasPredecessorPage() {
        return getCurrentItem() > 0;
    }

    @Override
    public int getCurrentPageIndex() {
        return getCurrentItem();
    }

    @Override
    public int getTotalPageCount() {
        return (pagerAdapter == null) ? 0 : pagerAdapter.getCount();
    }

    class InnerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Number of pages needed to hold every item. For example, 25 items at 4 rows by 3
            // columns gives ceil(25/12.0)=3 pages. The double cast keeps the partial last page
            // from being truncated away.
            int count = (int)Math.ceil(totalItemsCount/((double)(rowCount*columnCount)));
            Log.d(TAG,"count: "+count);
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            boolean value = view== o;
            Log.d(TAG,"isViewFromObject: "+value);
            return value;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Log.d(TAG,"instantiateItem");
            GridView gridView = new GridView(getContext());
            gridView.setNumColumns(columnCount);
            gridView.setPadding(0, 0, 0, 0);
            gridView.setSelector(android.R.color.transparent);
            gridView.setVerticalScrollBarEnabled(false);
            gridView.setHorizontalSpacing(asinaPagerAdapter.getHorizontalSpacing());
            gridView.setVerticalSpacing(asinaPagerAdapter.getVerticalSpacing());

            // Copied into a List, because ArrayAdapter takes one. The adapter supplies only this
            // page's slice.
            List<Object> data = new ArrayList<Object>(asinaPagerAdapter.getSubsetForPage(position,columnCount,rowCount));

            container.addView(gridView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Resource id 0 is never inflated, because getView is overridden. New cells come from
            // newView, and recycled cells are only re-bound.
            gridView.setAdapter(new ArrayAdapter<Object>(getContext(),0,data) {
                @Override
                public View getView(int index, View convertView, ViewGroup parent) {
                    final Object item = getItem(index);
                    Log.d(TAG,"adapter-binding");
                    if (convertView == null) {
                        convertView = asinaPagerAdapter.newView(item);
                    }
                    asinaPagerAdapter.bind(item, convertView);
                    return convertView;
                }
            });

            return gridView;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Each page object is the GridView returned by instantiateItem, matching the identity
            // test in isViewFromObject.
            if (object instanceof View) {
                Log.d(TAG, "destroyItem at position " + position);
                container.removeView((View) object);
            }
        }

        /**
         * @return POSITION_NONE for setting new Data
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }
}

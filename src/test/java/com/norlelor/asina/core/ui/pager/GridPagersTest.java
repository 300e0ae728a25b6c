/*
 * Checks two pagers that lay items out page by page and report to AsinaPagination.
 * ContactsActivity gives AsinaPager a fixed tile size and spacing. The pager works out how many
 * rows and columns fit its 300 by 210 px box, asks getSubsetForPage for each page's slice, builds
 * the tiles through newView and bind, and shows getEmptyView when there are no items.
 * MessagesActivity gives SpannableListViewPager items that span several rows, and that pager packs
 * whole items into pages of three rows. Both activities call init after setContentView, with the
 * pagination that shows the indicator and turns the pages.
 */
package com.norlelor.asina.core.ui.pager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.asina.core.FreshBeans;
import com.norlelor.asina.core.R;
import com.norlelor.asina.core.ui.pagination.AsinaPagination;
import com.norlelor.asina.core.ui.pagination.AsinaPagination_;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GridPagersTest {

    /** A sibling app's contact grid: 300 x 210 px, tiles of 90 px with 10 px gaps, so 2 rows of 3. */
    public static class ContactsActivity extends Activity implements AsinaPager.AsinaPagerAdapter {
        /**
         * Filled with 23 contacts, which at six per page gives four pages, the last holding five.
         */
        final List<Object> contacts = new ArrayList<>();
        AsinaPager pager;
        AsinaPagination pagination;
        TextView empty;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            for (int i = 1; i <= 23; i++) {
                contacts.add("Kontakt " + i);
            }
            pager = new AsinaPager(this);
            pagination = AsinaPagination_.build(this);
            empty = new TextView(this);
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            // Columns: 3 × 90 + 2 × 10 = 290 fits in 300, while a fourth would need 390. Rows: 2 ×
            // 90 + 10 = 190 fits in 210, while a third would need 290.
            layout.addView(pager, new LinearLayout.LayoutParams(300, 210));
            layout.addView(pagination);
            layout.addView(empty);
            setContentView(layout);
            pager.init(pagination, this);
        }

        public int getRowHeight() {
            return 90;
        }

        public int getColumnWidth() {
            return 90;
        }

        public int getVerticalSpacing() {
            return 10;
        }

        public int getHorizontalSpacing() {
            return 10;
        }

        public long getTotalItemsCount() {
            return contacts.size();
        }

        public Collection<Object> getSubsetForPage(int page, int columnCount, int rowCount) {
            // For page 3 with 3 columns and 2 rows, from is 18 and the end is min(23, 24) = 23, so
            // the clamp keeps the last page at 5 items. subList returns a view backed by contacts.
            int from = page * columnCount * rowCount;
            return contacts.subList(from, Math.min(contacts.size(), from + columnCount * rowCount));
        }

        public View newView(Object o) {
            return new TextView(this);
        }

        public void bind(Object item, View view) {
            ((TextView) view).setText((String) item);
        }

        /**
         * The first test expects this view visible only once the item count has dropped to zero.
         */
        public View getEmptyView() {
            return empty;
        }
    }

    @Before
    public void freshProcess() {
        FreshBeans.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String indicator(AsinaPagination pagination) {
        // Joins the page number and the total, for example Seite 1 with von 4, into one string to
        // compare.
        return ((TextView) pagination.findViewById(R.id.textViewPageNumber)).getText().toString()
                + ((TextView) pagination.findViewById(R.id.textViewTotalPages)).getText();
    }

    /**
     * Searches the pager's children instead of indexing them. Page i is the grid whose first item
     * is contact i × 6 + 1, for example Kontakt 7 on page 1.
     */
    private static GridView page(ViewGroup pager, int index) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            GridView grid = (GridView) pager.getChildAt(i);
            if (grid.getAdapter().getItem(0).equals("Kontakt " + (index * 6 + 1))) {
                return grid;
            }
        }
        throw new AssertionError("page " + index + " is not there");
    }

    @Test
    public void theGridPagerSplitsItemsIntoPagesOfItsSize() {
        ContactsActivity activity = Robolectric.setupActivity(ContactsActivity.class);
        idle();
        AsinaPager pager = activity.pager;

        // These are the counts derived from the 300 by 210 box, as worked out in the activity's
        // layout.
        assertEquals(2, pager.rowCount);
        assertEquals(3, pager.columnCount);
        // 23 items at 6 per page rounds up to 4 pages.
        assertEquals(4, pager.getTotalPageCount());
        assertEquals("Seite 1 von 4", indicator(activity.pagination));
        assertEquals(View.GONE, activity.empty.getVisibility());

        activity.pagination.findViewById(R.id.buttonPaginationNext).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Seite 2 von 4", indicator(activity.pagination));
        GridView second = page(pager, 1);
        assertEquals(6, second.getAdapter().getCount());
        assertEquals("Kontakt 7", ((TextView) second.getAdapter().getView(0, null, second)).getText().toString());

        // Jumps without animation, so the last page has been built by the time the looper is idle.
        pager.setCurrentItem(3, false);
        idle();
        assertEquals(5, page(pager, 3).getAdapter().getCount());

        // Clears the source list, then refresh makes the pager read the count again.
        activity.contacts.clear();
        pager.refresh();
        idle();
        // INVISIBLE rather than GONE, so the pager keeps its place in the layout while the empty
        // view shows.
        assertEquals(View.INVISIBLE, pager.getVisibility());
        assertEquals(View.VISIBLE, activity.empty.getVisibility());
        assertEquals(0, pager.getTotalPageCount());
    }

    /** A sibling app's message list: each message spans one to three rows of a three-row page. */
    public static class MessagesActivity extends Activity implements SpannableListViewPager.ListViewPagerListener {
        /**
         * With three rows per page the spans pack as [1, 2], [2, 1] and [3], which gives three
         * pages with no message split.
         */
        final List<Integer> spans = new ArrayList<>(Arrays.asList(1, 2, 2, 1, 3));
        SpannableListViewPager pager;
        AsinaPagination pagination;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            pager = new SpannableListViewPager(this);
            pagination = AsinaPagination_.build(this);
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(pager, new LinearLayout.LayoutParams(300, 300));
            layout.addView(pagination);
            setContentView(layout);
            pager.init(pagination, this);
        }

        public long getTotalItemsCount() {
            return spans.size();
        }

        public int getSpanCountPerPage() {
            return 3;
        }

        public int getVerticalSpacing() {
            return 5;
        }

        public int getSpan(int i) {
            return spans.get(i);
        }

        public Object getObject(int i) {
            return "Nachricht " + (i + 1);
        }

        public View newView(Object object) {
            return new TextView(this);
        }

        public void bind(Object object, View view) {
            ((TextView) view).setText((String) object);
        }

        public View getEmptyView() {
            // No empty view; the five messages never run out in this test.
            return null;
        }
    }

    private static List<String> texts(GridLayout page) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < page.getChildCount(); i++) {
            texts.add(((TextView) page.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void theSpannablePagerFillsPagesWithoutSplittingAnItem() {
        MessagesActivity activity = Robolectric.setupActivity(MessagesActivity.class);
        idle();
        SpannableListViewPager pager = activity.pager;

        assertEquals(3, pager.getTotalPageCount());
        assertEquals("Seite 1 von 3", indicator(activity.pagination));
        // Pages are built by calling the adapter directly, so each page's GridLayout can be
        // inspected.
        GridLayout first = (GridLayout) pager.pagerAdapter.instantiateItem(pager, 0);
        assertEquals(Arrays.asList("Nachricht 1", "Nachricht 2"), texts(first));
        GridLayout second = (GridLayout) pager.pagerAdapter.instantiateItem(pager, 1);
        assertEquals(Arrays.asList("Nachricht 3", "Nachricht 4"), texts(second));
        GridLayout.LayoutParams fourth = (GridLayout.LayoutParams) second.getChildAt(1).getLayoutParams();
        // The second message on a page gets the vertical spacing of 5 as its top margin.
        assertEquals(5, fourth.topMargin);
        GridLayout third = (GridLayout) pager.pagerAdapter.instantiateItem(pager, 2);
        assertEquals(Arrays.asList("Nachricht 5"), texts(third));

        // The pagination's next button moves this pager too, and the indicator follows.
        activity.pagination.findViewById(R.id.buttonPaginationNext).performClick();
        idle();
        assertEquals("Seite 2 von 3", indicator(activity.pagination));
    }
}

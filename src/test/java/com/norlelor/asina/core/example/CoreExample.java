/*
 * Builds a screen in code: breadcrumbs on top, a three-page pager taking the rest of the height,
 * and the pagination below. The activity is both the pagination's page source and its page turner.
 * The test presses next and lets the main looper run for a second. It prints the texts of the
 * breadcrumbs, page counter and banner, then draws the decor view into a bitmap, which native
 * graphics mode renders as real pixels.
 */
package com.norlelor.asina.core.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.asina.core.R;
import com.norlelor.asina.core.helper.InAppMessage;
import com.norlelor.asina.core.ui.pager.LockableScrollerViewPager;
import com.norlelor.asina.core.ui.pagination.AsinaPagination;
import com.norlelor.asina.core.ui.pagination.AsinaPagination_;
import com.norlelor.asina.core.ui.pagination.IPaginatable;
import com.norlelor.asina.core.ui.view.AsinaBreadcrumbs;
import com.norlelor.asina.core.ui.view.AsinaBreadcrumbs_;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Example of the core library: a sibling app's screen with breadcrumbs, three pages turned by the
 * pagination and a message banner. Run it with {@code mvn -q -B test -Dtest=CoreExample}; it prints
 * what the screen shows and saves it to target/core-example.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoreExample {

    /**
     * IPaginatable lets the pagination read the current index and count from the pager and call
     * back to turn pages.
     */
    public static class PhotosActivity extends Activity implements IPaginatable {
        AsinaBreadcrumbs breadcrumbs;
        AsinaPagination pagination;
        LockableScrollerViewPager pager;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle("Fotos");
            // The app icon is turned off through the displayAppIcon attribute.
            breadcrumbs = AsinaBreadcrumbs_.build(this, Robolectric.buildAttributeSet()
                    .addAttribute(R.attr.appTitle, "Beispiel")
                    .addAttribute(R.attr.displayAppIcon, "false")
                    .build());
            pager = new LockableScrollerViewPager(this);
            pager.fixScrollSpeed(500);
            pager.setAdapter(new PagerAdapter() {
                public int getCount() {
                    return 3;
                }

                // Each page's TextView is added to the container and returned as its own key,
                // which is why isViewFromObject compares identity and destroyItem removes the key
                // itself.
                public Object instantiateItem(ViewGroup container, int position) {
                    TextView page = new TextView(container.getContext());
                    page.setText("Album " + (position + 1));
                    page.setGravity(Gravity.CENTER);
                    container.addView(page);
                    return page;
                }

                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }

                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }
            });
            pagination = AsinaPagination_.build(this);
            pagination.setOnPaginationListener(this);

            LinearLayout screen = new LinearLayout(this);
            screen.setOrientation(LinearLayout.VERTICAL);
            screen.setBackgroundColor(Color.DKGRAY);
            screen.addView(breadcrumbs);
            // Height 0 with weight 1 gives the pager all the space left between breadcrumbs and
            // pagination.
            screen.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            screen.addView(pagination);
            setContentView(screen);
            pagination.invalidate();
        }

        public int getCurrentPageIndex() {
            return pager.getCurrentItem();
        }

        public int getTotalPageCount() {
            return pager.getAdapter().getCount();
        }

        public boolean hasSuccessorPage() {
            // With three pages, item 2 gives 3 < 3, which is false, so the last page has no
            // successor.
            return pager.getCurrentItem() + 1 < getTotalPageCount();
        }

        public boolean hasPredecessorPage() {
            return pager.getCurrentItem() > 0;
        }

        public void onPreviousPage() {
            // Passing true animates the page change.
            pager.setCurrentItem(pager.getCurrentItem() - 1, true);
        }

        public void onNextPage() {
            pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            // The current item already reads as the new index when this line runs, so going from
            // page 0 to 1 shows "Album 2".
            InAppMessage.show(this, "Album " + (pager.getCurrentItem() + 1), InAppMessage.MessageStyle.INFO);
        }

        public void onPaginationReset() {
            // Jumps back to the first page without animation.
            pager.setCurrentItem(0);
        }
    }

    @Test
    public void run() throws Exception {
        PhotosActivity activity = Robolectric.setupActivity(PhotosActivity.class);
        activity.pagination.findViewById(R.id.buttonPaginationNext).performClick();
        // Runs main-thread tasks posted within the next second, so the page change and banner have
        // taken effect before anything is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        TextView title = activity.breadcrumbs.findViewById(R.id.appTitleView);
        TextView screenTitle = activity.breadcrumbs.findViewById(R.id.screenTitleView);
        TextView page = activity.pagination.findViewById(R.id.textViewPageNumber);
        TextView total = activity.pagination.findViewById(R.id.textViewTotalPages);
        // The banner is looked up from the decor view rather than the content view.
        TextView banner = activity.getWindow().getDecorView().findViewById(R.id.textView);
        System.out.println("Breadcrumbs: " + title.getText() + " > " + screenTitle.getText());
        System.out.println("Pagination:  " + page.getText() + total.getText());
        System.out.println("Message:     " + banner.getText());

        View screen = activity.getWindow().getDecorView();
        // The bitmap matches the laid-out decor view's size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory; FileOutputStream throws if the target
        // directory does not exist.
        File png = new File("target/core-example.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen:      " + png.getAbsolutePath());
    }
}

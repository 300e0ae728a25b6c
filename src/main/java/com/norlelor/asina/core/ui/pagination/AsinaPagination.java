/*
 * Shows a pagination bar with back and next buttons and a page indicator, and mirrors the state
 * held by an IPaginatable listener. The listener is the source of truth: updatePagination reads
 * the successor and predecessor flags, the current index and the total count from it. It then
 * enables the buttons and either writes "page N from M" text into the default indicator or
 * forwards the index to a PagesIndicatorAdapter shown in the alternative container. Button clicks
 * notify the listener first and then refresh. invalidate is redirected to the same refresh. The
 * view fields and the two strings are injected, so they are null until views are bound.
 */
package com.norlelor.asina.core.ui.pagination;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.asina.core.util.TouchFeedback;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EViewGroup(resName = "asina_pagination")
public class AsinaPagination extends LinearLayout {

    @ViewById
    Button buttonPaginationBack;

    @ViewById
    Button buttonPaginationNext;

    @ViewById
    TextView textViewPageNumber;

    @ViewById
    TextView textViewTotalPages;

    @ViewById
    ViewGroup pagesIndicatorContainer;

    @ViewById
    ViewGroup alternativePagesIndicator;

    @ViewById
    ViewGroup defaultPagesIndicator;

    @StringRes
    String page;

    @StringRes
    String from;

    private IPaginatable paginationListener;

    /**
     * -1 means no page is known yet. Each refresh overwrites it with the listener's index, so the
     * local increments in the click handlers only hold until the next refresh.
     */
    private int pageIndex = -1;

    PagesIndicatorAdapter pagesIndicatorAdapter;

    public AsinaPagination(Context context) {
        super(context);
    }

    public AsinaPagination(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsinaPagination(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PagesIndicatorAdapter getPagesIndicatorAdapter() {
        return pagesIndicatorAdapter;
    }

    /**
     * A null adapter switches back to the built-in text indicator. A non-null adapter replaces
     * whatever the alternative container held with the adapter's view. Needs the views bound
     * first.
     */
    public void setPagesIndicatorAdapter(PagesIndicatorAdapter pagesIndicatorAdapter) {
        this.pagesIndicatorAdapter = pagesIndicatorAdapter;
        boolean shouldRenderAdapter = pagesIndicatorAdapter != null;
        if (shouldRenderAdapter) {
            alternativePagesIndicator.removeAllViews();
            alternativePagesIndicator.addView(pagesIndicatorAdapter.getView());
        }
        defaultPagesIndicator.setVisibility(shouldRenderAdapter ? GONE : VISIBLE);
        alternativePagesIndicator.setVisibility(shouldRenderAdapter ? VISIBLE : GONE);
        // Refreshes so that the newly chosen indicator shows the current page right away.
        updatePagination();
    }

    /**
     * Does not call super.invalidate(). Any redraw comes from the view setters that
     * updatePagination calls.
     */
    @Override
    public void invalidate() {
        updatePagination();
    }

    @AfterViews
    void onAfterViews() {
        // In layout preview there is no listener, so placeholder text stands in for the page and
        // total labels.
        if (isInEditMode()) {
            textViewPageNumber.setText("Seite x");
            textViewTotalPages.setText(" von y");
        }
        pagesIndicatorContainer.setVisibility(VISIBLE);
    }

    /**
     * Does nothing until a listener is set, leaving the views as they were. With one page only,
     * both flags are false, so the labels are dimmed and the whole bar becomes INVISIBLE, which
     * keeps its layout space.
     */
    @UiThread
    void updatePagination() {
        if (paginationListener == null)
            return;
        boolean hasSuccessors = paginationListener.hasSuccessorPage();
        boolean hasPredecessors = paginationListener.hasPredecessorPage();
        boolean shouldDisplayPagination = hasSuccessors || hasPredecessors;
        pageIndex = paginationListener.getCurrentPageIndex();
        final int pagetotal = paginationListener.getTotalPageCount();
        buttonPaginationNext.setEnabled(hasSuccessors);
        buttonPaginationBack.setEnabled(hasPredecessors);
        if (pagesIndicatorAdapter == null) {
            textViewPageNumber.setAlpha(shouldDisplayPagination ? 1f : 0.3f);
            textViewTotalPages.setAlpha(shouldDisplayPagination ? 1f : 0.3f);

            // Example: index 0 with total 5 shows "page 1" and " from 5", built from the page and
            // from strings. A negative index leaves both labels unchanged. The total is only
            // written when the index is known.
            if (pageIndex > -1) {
                textViewPageNumber.setText(page + " " + (pageIndex + 1));
                if (pagetotal > -1) {
                    textViewTotalPages.setText(" " + from + " " + pagetotal);
                }
            }
        } else {
            // With an adapter, the text labels are not touched; the adapter alone renders the
            // index, even when it is -1.
            pagesIndicatorAdapter.onPageChanged(pageIndex);
        }
        setVisibility(shouldDisplayPagination ? VISIBLE : INVISIBLE);
    }

    @Click
    void buttonPaginationBack() {
        // The listener is asked again here, so a click that arrives after the first or last page
        // was reached does nothing and gives no touch feedback.
        if (paginationListener == null || !paginationListener.hasPredecessorPage())
            return;
        TouchFeedback.onClick(getContext());
        paginationListener.onPreviousPage();
        pageIndex--;
        updatePagination();
    }

    @Click
    void buttonPaginationNext() {
        if (paginationListener == null || !paginationListener.hasSuccessorPage())
            return;
        TouchFeedback.onClick(getContext());
        paginationListener.onNextPage();
        pageIndex++;
        updatePagination();
    }

    /**
     * The refresh is requested before the listener hears about the reset. The index it shows is
     * whatever the listener reports at the moment the refresh runs.
     */
    public void reset() {
        pageIndex = 0;
        updatePagination();
        if (paginationListener != null)
            paginationListener.onPaginationReset();
    }

    /**
     * Setting the listener does not refresh the bar; call invalidate or reset afterwards to show
     * its state.
     */
    public void setOnPaginationListener(IPaginatable listener) {
        paginationListener = listener;
    }

    /**
     * Applies the same visibility to the indicator container, whose own visibility onAfterViews
     * forces to VISIBLE, so the two stay in step.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        pagesIndicatorContainer.setVisibility(visibility);
    }

}

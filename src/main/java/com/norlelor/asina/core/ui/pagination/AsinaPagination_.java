/*
 * Subclasses AsinaPagination to inflate its layout, bind the annotated fields, wire the button
 * clicks and move every refresh onto the UI thread. Each constructor runs init_, which loads the
 * two strings and registers this instance on its own view-change notifier. onFinishInflate
 * inflates the layout once and fires that notifier, and onViewChanged then looks up the views by
 * id, attaches click handlers and calls onAfterViews. The build factories call onFinishInflate
 * themselves for instances created in code; when a layout inflates the view, the framework makes
 * that call.
 */
package com.norlelor.asina.core.ui.pagination;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norlelor.asina.core.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AsinaPagination_ extends AsinaPagination
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against a second onFinishInflate call adding the layout again and rebinding views.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AsinaPagination_(Context context) {
        super(context);
        init_();
    }

    public AsinaPagination_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AsinaPagination_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Gives a ready instance for code use, because a view built with new skips the inflation
     * callback.
     */
    public static AsinaPagination build(Context context) {
        AsinaPagination_ instance = new AsinaPagination_(context);
        instance.onFinishInflate();
        return instance;
    }

    // Inflates the layout only on the first call.
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Attaches the layout's children directly to this view.
            inflate(getContext(), R.layout.asina_pagination, this);
            // Synchronously triggers onViewChanged, so fields are bound before the super call
            // runs.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so that the registration below lands on it. The
        // previous notifier is put back afterwards so that registrations made later go to their
        // own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = this.getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        page = resources_.getString(R.string.page);
        from = resources_.getString(R.string.from);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The cast is unchecked: asking for the wrong type fails with ClassCastException at the
     * caller's assignment.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static AsinaPagination build(Context context, AttributeSet attrs) {
        AsinaPagination_ instance = new AsinaPagination_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AsinaPagination build(Context context, AttributeSet attrs, int defStyle) {
        AsinaPagination_ instance = new AsinaPagination_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        buttonPaginationBack = ((Button) hasViews.internalFindViewById(R.id.buttonPaginationBack));
        buttonPaginationNext = ((Button) hasViews.internalFindViewById(R.id.buttonPaginationNext));
        textViewPageNumber = ((TextView) hasViews.internalFindViewById(R.id.textViewPageNumber));
        textViewTotalPages = ((TextView) hasViews.internalFindViewById(R.id.textViewTotalPages));
        pagesIndicatorContainer = ((ViewGroup) hasViews.internalFindViewById(R.id.pagesIndicatorContainer));
        alternativePagesIndicator = ((ViewGroup) hasViews.internalFindViewById(R.id.alternativePagesIndicator));
        defaultPagesIndicator = ((ViewGroup) hasViews.internalFindViewById(R.id.defaultPagesIndicator));
        // Click handlers are attached only when the layout actually contains the button.
        if (buttonPaginationBack!= null) {
            buttonPaginationBack.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    AsinaPagination_.this.buttonPaginationBack();
                }

            });
        }
        if (buttonPaginationNext!= null) {
            buttonPaginationNext.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    AsinaPagination_.this.buttonPaginationNext();
                }

            });
        }
        // Runs only after every field above is assigned, so onAfterViews can use them.
        onAfterViews();
    }

    /**
     * Every refresh, including those from clicks, reset and the adapter setter, runs the
     * superclass body inside a task given to UiThreadExecutor with zero delay, so it runs on the
     * UI thread.
     */
    @Override
    void updatePagination() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                AsinaPagination_.super.updatePagination();
            }
        }

        , 0);
    }

}

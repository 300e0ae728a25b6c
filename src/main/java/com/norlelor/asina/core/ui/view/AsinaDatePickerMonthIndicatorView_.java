/*
 * Builds the month label view in code and binds its text field. build constructs the view, whose
 * constructor registers it with its own notifier, then calls onFinishInflate. That inflates the
 * label layout into the view and notifies, so onViewChanged looks up presentDateDescription. The
 * inflated flag keeps a later onFinishInflate call from inflating the layout a second time.
 */
package com.norlelor.asina.core.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norlelor.asina.core.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AsinaDatePickerMonthIndicatorView_
    extends AsinaDatePickerMonthIndicatorView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AsinaDatePickerMonthIndicatorView_(Context context) {
        super(context);
        init_();
    }

    public static AsinaDatePickerMonthIndicatorView build(Context context) {
        AsinaDatePickerMonthIndicatorView_ instance = new AsinaDatePickerMonthIndicatorView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.asina_date_picker_pagination_indicator, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps its own notifier in as the global one just long enough to register, then restores
        // the previous one, so the registration lands on this view's notifier only.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        presentDateDescription = (TextView) hasViews.internalFindViewById(R.id.asinaDatePickerPaginationIndicatorText);
    }

}

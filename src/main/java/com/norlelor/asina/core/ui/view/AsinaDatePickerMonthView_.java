/*
 * Builds the month page of the date picker. Each constructor loads two colour state lists and a
 * heading text size into the parent's fields. Inflating the month layout then binds the calendar
 * grid and calls onAfterViews. Control runs from the constructor to init_, which registers this
 * view on its own notifier, then to onFinishInflate, which inflates once and notifies, and finally
 * to onViewChanged. Views made in code must come from a build method, since only then is
 * onFinishInflate called for them.
 */
package com.norlelor.asina.core.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.norlelor.asina.core.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AsinaDatePickerMonthView_
    extends AsinaDatePickerMonthView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice. onFinishInflate runs once from the layout
     * inflater for views declared in XML, and it is also called from each build method.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AsinaDatePickerMonthView_(Context context) {
        super(context);
        init_();
    }

    public AsinaDatePickerMonthView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AsinaDatePickerMonthView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static AsinaDatePickerMonthView build(Context context) {
        AsinaDatePickerMonthView_ view = new AsinaDatePickerMonthView_(context);
        view.onFinishInflate();
        return view;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.asina_date_picker_month, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current, so this view's notifier is made
        // current here. The previous notifier is put back at the end of init_, so other views
        // under construction are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        textSelectorWarmWhiteMinus2 = ContextCompat.getColorStateList(getContext(), R.color.text_selector_warm_white_minus2);
        textSelectorWarmWhiteMinus3 = ContextCompat.getColorStateList(getContext(), R.color.text_selector_warm_white_minus3);
        textSizeHeading4 = resources_.getDimensionPixelSize(R.dimen.textSizeHeading4);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Unchecked cast: if the caller expects the wrong type, a ClassCastException surfaces where
     * the result is assigned.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static AsinaDatePickerMonthView build(Context context, AttributeSet attrs) {
        AsinaDatePickerMonthView_ view = new AsinaDatePickerMonthView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    public static AsinaDatePickerMonthView build(Context context, AttributeSet attrs, int defStyleAttr) {
        AsinaDatePickerMonthView_ view = new AsinaDatePickerMonthView_(context, attrs, defStyleAttr);
        view.onFinishInflate();
        return view;
    }

    /**
     * mCalendarView must be set before onAfterViews runs. This method runs only after the layout
     * has been inflated into this view.
     */
    public void onViewChanged(HasViews hasViews) {
        mCalendarView = ((GridView) hasViews.internalFindViewById(R.id.asinaDatePickerCalendar));
        onAfterViews();
    }

}

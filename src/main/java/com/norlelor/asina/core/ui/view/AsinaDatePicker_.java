/*
 * Builds the date picker container. Construction reads a wide margin size and a settings helper
 * into the parent's fields. Inflating the picker layout then binds the view pager and the
 * pagination and calls onAfterViews. The sequence is constructor, init_, onFinishInflate,
 * onViewChanged, with the notifier routing the inflation event back to this view. Views created in
 * code should come from a build method, because the constructors alone never inflate.
 */
package com.norlelor.asina.core.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import com.norlelor.asina.core.R;
import com.norlelor.asina.core.ui.pager.LockableScrollerViewPager;
import com.norlelor.asina.core.ui.pagination.AsinaPagination;
import com.norlelor.asina.core.util.SettingsUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AsinaDatePicker_
    extends AsinaDatePicker
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first inflation. A second onFinishInflate call only reaches the super call, so
     * the children are not added twice.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AsinaDatePicker_(Context context) {
        super(context);
        init_();
    }

    public AsinaDatePicker_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AsinaDatePicker_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static AsinaDatePicker build(Context context) {
        AsinaDatePicker_ view = new AsinaDatePicker_(context);
        // The constructors do not inflate. Calling onFinishInflate here adds the child views and
        // binds them.
        view.onFinishInflate();
        return view;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.asina_date_picker, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The listener registered below attaches to the current notifier, so this view's notifier
        // is current only for the duration of init_. The caller's notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        marginWide = resources_.getDimensionPixelSize(R.dimen.marginWide);
        settingsUtil = SettingsUtil_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static AsinaDatePicker build(Context context, AttributeSet attrs) {
        AsinaDatePicker_ view = new AsinaDatePicker_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    public static AsinaDatePicker build(Context context, AttributeSet attrs, int defStyleAttr) {
        AsinaDatePicker_ view = new AsinaDatePicker_(context, attrs, defStyleAttr);
        view.onFinishInflate();
        return view;
    }

    /**
     * Both fields are bound before onAfterViews, so it can use the pager and the pagination
     * together.
     */
    public void onViewChanged(HasViews hasViews) {
        mViewPager = ((LockableScrollerViewPager) hasViews.internalFindViewById(R.id.asinaDatePickerViewPager));
        mAsinaPagination = ((AsinaPagination) hasViews.internalFindViewById(R.id.asinaDatePickerPagination));
        onAfterViews();
    }

}

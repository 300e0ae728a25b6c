/*
 * Subclasses AsinaBreadcrumbs to inflate its layout, bind its four views and load the dimension
 * values before afterViews runs. The superclass constructors read the XML attributes, and init_
 * then loads marginTiny and titleBarHeight and registers this instance on its own notifier.
 * onFinishInflate inflates once and fires that notifier, and onViewChanged binds the views and
 * calls afterViews, so the icon sizing sees the loaded dimensions.
 */
package com.norlelor.asina.core.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlelor.asina.core.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AsinaBreadcrumbs_ extends AsinaBreadcrumbs
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps repeated onFinishInflate calls from inflating the layout twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AsinaBreadcrumbs_(Context context) {
        super(context);
        init_();
    }

    public AsinaBreadcrumbs_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AsinaBreadcrumbs_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Completes inflation for instances made in code, since they get no framework inflation
     * callback.
     */
    public static AsinaBreadcrumbs build(Context context) {
        AsinaBreadcrumbs_ instance = new AsinaBreadcrumbs_(context);
        instance.onFinishInflate();
        return instance;
    }

    // Inflates the layout only on the first call.
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.asina_breadcrumbs, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily installs this instance's notifier so that only this view's registration
        // lands on it, then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = this.getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Loaded in the constructor, before inflation, so the values exist when afterViews sizes
        // the icon.
        marginTiny = resources_.getDimensionPixelSize(R.dimen.marginTiny);
        titleBarHeight = resources_.getDimensionPixelSize(R.dimen.titleBarHeight);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static AsinaBreadcrumbs build(Context context, AttributeSet attrs) {
        AsinaBreadcrumbs_ instance = new AsinaBreadcrumbs_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AsinaBreadcrumbs build(Context context, AttributeSet attrs, int defStyle) {
        AsinaBreadcrumbs_ instance = new AsinaBreadcrumbs_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        appTitleView = ((TextView) hasViews.internalFindViewById(R.id.appTitleView));
        screenTitleView = ((TextView) hasViews.internalFindViewById(R.id.screenTitleView));
        appIconView = ((ImageView) hasViews.internalFindViewById(R.id.appIconView));
        arrowView = ((ImageView) hasViews.internalFindViewById(R.id.arrowView));
        // Called after all four views are assigned, since afterViews uses every one of them.
        afterViews();
    }

}

/*
 * Generated subclass that carries out the annotations of ListItemSettingView. Each constructor
 * runs init_, which reads the color resource and registers the view with its own
 * OnViewChangedNotifier. onFinishInflate inflates list_item_setting into the view once and fires
 * the notifier, and onViewChanged then looks up the four child views and attaches click listeners
 * to the icon and the button. The build factories call onFinishInflate directly, so views created
 * in code are inflated too.
 */
package com.norlelor.asina.tools.authenticator.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlelor.asina.tools.authenticator.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ListItemSettingView_ extends ListItemSettingView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout a second time when onFinishInflate runs more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ListItemSettingView_(Context context) {
        super(context);
        init_();
    }

    public ListItemSettingView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ListItemSettingView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ListItemSettingView build(Context context) {
        ListItemSettingView_ instance = new ListItemSettingView_(context);
        // Needed because constructing in code does not call onFinishInflate.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.list_item_setting, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to this view's own notifier. The previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        warmWhiteMinus3 = ContextCompat.getColor(getContext(), R.color.warmWhiteMinus3);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong expected type fails where the result is assigned.
        return ((T) findViewById(id));
    }

    public static ListItemSettingView build(Context context, AttributeSet attrs) {
        ListItemSettingView_ instance = new ListItemSettingView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ListItemSettingView build(Context context, AttributeSet attrs, int defStyle) {
        ListItemSettingView_ instance = new ListItemSettingView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        subtitle = ((TextView) hasViews.internalFindViewById(R.id.subtitle));
        checkedIcon = ((ImageView) hasViews.internalFindViewById(R.id.checkedIcon));
        goToSetting = ((Button) hasViews.internalFindViewById(R.id.goToSetting));
        // The listeners are attached only when the layout contains the view; both just forward to
        // the annotated methods.
        if (checkedIcon!= null) {
            checkedIcon.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ListItemSettingView_.this.checkedIcon(view);
                }

            }
            );
        }
        if (goToSetting!= null) {
            goToSetting.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ListItemSettingView_.this.goToSetting(view);
                }

            }
            );
        }
    }

}

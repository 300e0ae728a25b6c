/*
 * Generated subclass that performs the wiring the annotations in ListItemAppView declare. Each
 * constructor runs init_, which loads the string, dimension and color resources, fetches the
 * NetworkUtil and ApkDownloadManager beans, and registers this view with its own
 * OnViewChangedNotifier. onFinishInflate inflates list_item_app into the view once and fires that
 * notifier, which calls onViewChanged to look up the child views and attach the click and
 * long-click listeners. The build factories call onFinishInflate themselves, so rows created in
 * code get their children too. addDelayed is overridden to post the inherited call to the UI
 * thread after 500 ms.
 */
package com.norlelor.asina.tools.authenticator.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.norlelor.asina.tools.authenticator.R;
import com.norlelor.asina.tools.authenticator.network.NetworkUtil_;
import com.norlelor.asina.tools.authenticator.utils.ApkDownloadManager_;

import it.sephiroth.android.library.viewrevealanimator.ViewRevealAnimator;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ListItemAppView_ extends ListItemAppView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes sure the layout is inflated only once, whether onFinishInflate comes from build or
     * from the framework after XML inflation.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ListItemAppView_(Context context) {
        super(context);
        init_();
    }

    public ListItemAppView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ListItemAppView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ListItemAppView build(Context context) {
        ListItemAppView_ instance = new ListItemAppView_(context);
        // Creating a view in code does not trigger onFinishInflate, so it is called here to
        // inflate the children and bind the fields.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.list_item_app, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass call runs every time, including after the first inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this row's notifier so the registration below goes to it, then puts the
        // previous notifier back at the end of the method.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        downloading = resources_.getString(R.string.downloading);
        adding = resources_.getString(R.string.adding);
        added = resources_.getString(R.string.added);
        installed = resources_.getString(R.string.installed);
        downloadError = resources_.getString(R.string.downloadError);
        marginTiny = resources_.getDimensionPixelSize(R.dimen.marginTiny);
        marginSmall = resources_.getDimensionPixelSize(R.dimen.marginSmall);
        listItemAppIconSize = resources_.getDimensionPixelSize(R.dimen.listItemAppIconSize);
        warmWhiteMinus2 = ContextCompat.getColor(getContext(), R.color.warmWhiteMinus2);
        // Both beans are obtained through the generated getInstance_ factories, using this view's
        // context.
        networkUtil = NetworkUtil_.getInstance_(getContext());
        apkDownloadManager = ApkDownloadManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: T is inferred from the caller, so a view of another type fails with
        // ClassCastException where the result is assigned.
        return ((T) findViewById(id));
    }

    public static ListItemAppView build(Context context, AttributeSet attrs) {
        ListItemAppView_ instance = new ListItemAppView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ListItemAppView build(Context context, AttributeSet attrs, int defStyle) {
        ListItemAppView_ instance = new ListItemAppView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        subtitle = ((TextView) hasViews.internalFindViewById(R.id.subtitle));
        downloadingTextView = ((TextView) hasViews.internalFindViewById(R.id.downloadingTextView));
        installedTextView = ((TextView) hasViews.internalFindViewById(R.id.installedTextView));
        install = ((Button) hasViews.internalFindViewById(R.id.install));
        progressBar = ((RoundCornerProgressBar) hasViews.internalFindViewById(R.id.progressBar));
        icon = ((ImageView) hasViews.internalFindViewById(R.id.icon));
        animator = ((ViewRevealAnimator) hasViews.internalFindViewById(R.id.animator));
        // add and installed are not stored in fields; only listeners are attached to them.
        View view_add = hasViews.internalFindViewById(R.id.add);
        View view_installed = hasViews.internalFindViewById(R.id.installed);
        // Each null check lets a layout without that view skip its listener instead of failing.
        if (view_add!= null) {
            view_add.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ListItemAppView_.this.add(view);
                }

            }
            );
            // Returning true consumes the long press, so no normal click follows it.
            view_add.setOnLongClickListener(new OnLongClickListener() {


                @Override
                public boolean onLongClick(View view) {
                    ListItemAppView_.this.animatorLongClick(view);
                    return true;
                }

            }
            );
        }
        if (install!= null) {
            install.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ListItemAppView_.this.install(view);
                }

            }
            );
            install.setOnLongClickListener(new OnLongClickListener() {


                @Override
                public boolean onLongClick(View view) {
                    ListItemAppView_.this.animatorLongClick(view);
                    return true;
                }

            }
            );
        }
        // installed gets only a long-click listener, so a plain tap on it does nothing here.
        if (view_installed!= null) {
            view_installed.setOnLongClickListener(new OnLongClickListener() {


                @Override
                public boolean onLongClick(View view) {
                    ListItemAppView_.this.animatorLongClick(view);
                    return true;
                }

            }
            );
        }
    }

    @Override
    void addDelayed(View v) {
        // Posts the inherited addDelayed, which calls add, to the UI thread with a 500 ms delay.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ListItemAppView_.super.addDelayed(v);
            }

        }
        , 500);
    }

}

/*
 * Subclass that applies the annotations of SettingsPageFragment. In onCreate it reads dimension
 * and color resources into fields, gets the BusStop_ instance and registers for view changes.
 * After onViewCreated it binds the sticky-header list and the intro text, then calls afterViews.
 * It also delays loadOrRefreshData on the UI thread and skips it once the fragment is detached,
 * and FragmentBuilder_ creates instances with arguments.
 */
package com.norlelor.asina.tools.authenticator.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlelor.asina.tools.authenticator.R;
import com.norlelor.asina.tools.authenticator.utils.BusStop_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class SettingsPageFragment_ extends SettingsPageFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap is limited to init_, so this fragment registers on its own notifier
        // and the thread's previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null outside the window between onCreateView and onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The settings layout is inflated only if the parent's onCreateView returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_page_settings, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Only the two bound views are cleared; the resource values from init_ stay valid across
        // view recreation.
        super.onDestroyView();
        contentView_ = null;
        listView = null;
        settingsPageIntro = null;
    }

    /**
     * getActivity is used here before super.onCreate; this relies on the fragment already being
     * attached, which holds once onCreate is called.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getActivity().getResources();
        // getDimensionPixelSize converts each dimension to whole pixels. For example, 16dp at a
        // density of 2.0 gives 32.
        textSizeDefault = resources_.getDimensionPixelSize(R.dimen.textSizeDefault);
        margin = resources_.getDimensionPixelSize(R.dimen.margin);
        marginSmall = resources_.getDimensionPixelSize(R.dimen.marginSmall);
        marginTiny = resources_.getDimensionPixelSize(R.dimen.marginTiny);
        // ContextCompat.getColor resolves the color resources to ARGB ints, also on platform
        // versions whose Resources.getColor needs no theme.
        okGreenDark = ContextCompat.getColor(getActivity(), R.color.okGreenDark);
        entertainmentColor = ContextCompat.getColor(getActivity(), R.color.entertainmentColor);
        busStop = BusStop_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SettingsPageFragment_.FragmentBuilder_ builder() {
        return new SettingsPageFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The list is cast to the StickyListHeadersListView type, so the layout element with this
        // id must be of that type.
        listView = ((StickyListHeadersListView) hasViews.internalFindViewById(R.id.listView));
        settingsPageIntro = ((TextView) hasViews.internalFindViewById(R.id.settingsPageIntro));
        // afterViews is called after both fields are set.
        afterViews();
    }

    void loadOrRefreshData() {
        // Each call posts a task that runs 200 ms later on the main thread, not at once.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                // The fragment may be detached during the 200 ms delay; in that case the parent's
                // load is skipped.
                if (getActivity()!= null) {
                    SettingsPageFragment_.super.loadOrRefreshData();
                }
            }

        }
        , 200);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<SettingsPageFragment_.FragmentBuilder_, SettingsPageFragment>
    {


        @Override
        public SettingsPageFragment build() {
            // build returns the SettingsPageFragment_ subclass so the resource injection and view
            // binding apply, with the builder's args set.
            SettingsPageFragment_ fragment_ = new SettingsPageFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}

/*
 * This subclass does the wiring for AppsPageFragment. onCreate fills in the preferences, resource
 * dimensions and colours, and the shared beans. onViewCreated finds the list and the progress
 * wrapper and then calls afterViews. The load, show and progress methods are overridden to run on
 * the background executor or the UI thread, each behind a check that the fragment is still
 * attached or its view still exists.
 */
package com.norlelor.asina.tools.authenticator.fragment;

import android.accounts.Account;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norlelor.asina.platform.model.Application;
import com.norlelor.asina.tools.authenticator.R;
import com.norlelor.asina.tools.authenticator.network.NetworkUtil_;
import com.norlelor.asina.tools.authenticator.utils.ApkDownloadManager_;
import com.norlelor.asina.tools.authenticator.utils.BusStop_;
import com.norlelor.asina.tools.authenticator.utils.Prefs_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class AppsPageFragment_
        extends AppsPageFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * This is true before onCreateView and after onDestroyView. It is volatile because UI-thread
     * tasks read it after being posted from other threads.
     */
    private volatile boolean viewDestroyed_ = true;

    public AppsPageFragment_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped so the listener registration in init_ attaches to this
        // fragment's notifier; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the injected fields are set before the base class's
        // onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This returns null before the view exists or after it is destroyed.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater_,
            ViewGroup container_,
            Bundle savedInstanceState_) {
        contentView_ = super.onCreateView(inflater_, container_, savedInstanceState_);
        if (contentView_ == null) {
            // The page layout is inflated here when the superclass returns no view.
            contentView_ = inflater_.inflate(R.layout.fragment_page_apps, container_, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // The view references are cleared here. The base setProgressBarShown checks for null in
        // case it runs after this.
        listView = null;
        progressBarWrapper = null;
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        prefs = new Prefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        textSizeDefault = resources_.getDimensionPixelSize(R.dimen.textSizeDefault);
        margin = resources_.getDimensionPixelSize(R.dimen.margin);
        marginSmall = resources_.getDimensionPixelSize(R.dimen.marginSmall);
        appBackground = ContextCompat.getColor(getActivity(), R.color.appBackground);
        warmWhiteMinus3 = ContextCompat.getColor(getActivity(), R.color.warmWhiteMinus3);
        busStop = BusStop_.getInstance_(getActivity());
        networkUtil = NetworkUtil_.getInstance_(getActivity());
        apkDownloadManager = ApkDownloadManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This leads to onViewChanged and then afterViews, which happens each time the view is
        // created.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = (StickyListHeadersListView) hasViews.internalFindViewById(R.id.listView);
        progressBarWrapper = (LinearLayout) hasViews.internalFindViewById(R.id.progressBarWrapper);
        afterViews();
    }

    @Override
    void loadInstallableApplications(final Account asinaAccount) {
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            // The activity is checked again on the worker thread, because the
                            // fragment may have detached after the task was queued.
                            if (getActivity() != null) {
                                AppsPageFragment_.super.loadInstallableApplications(asinaAccount);
                            }
                        } catch (Throwable e) {
                            // Any throwable is passed to the default uncaught-exception handler
                            // rather than dropped silently.
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                        }
                    }
                });
    }

    @Override
    void showInstallableApplications(final List<Application> installableApplications, final Account asinaAccount) {
        UiThreadExecutor.runTask(
                "", new Runnable() {
                    @Override
                    public void run() {
                        // Showing is skipped when the view was destroyed before this task ran on
                        // the UI thread.
                        if (!viewDestroyed_) {
                            AppsPageFragment_.super.showInstallableApplications(installableApplications, asinaAccount);
                        }
                    }
                },

                0L);
    }

    @Override
    void setProgressBarShown(final boolean shown) {
        UiThreadExecutor.runTask(
                "", new Runnable() {
                    @Override
                    public void run() {
                        // The progress bar is changed only while the fragment is still attached to
                        // an activity.
                        if (getActivity() != null) {
                            AppsPageFragment_.super.setProgressBarShown(shown);
                        }
                    }
                },

                0L);
    }

    /**
     * build() returns the wiring subclass, with the builder's arguments set on it.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, AppsPageFragment> {

        @Override
        public AppsPageFragment build() {
            AppsPageFragment_ appsPageFragment_ = new AppsPageFragment_();
            appsPageFragment_.setArguments(args);
            return appsPageFragment_;
        }
    }
}

/*
 * Subclass that applies the annotations of FinishPageFragment. In onCreate it injects prefs and
 * clientManager and registers itself for view changes. After onViewCreated it binds the four text
 * views, wires the openSelfservice click and calls afterViews. It overrides openSelfservice and
 * doOpenSelfservice to run the parent code on a background thread and on the UI thread.
 * FragmentBuilder_ creates instances with arguments attached.
 */
package com.norlelor.asina.tools.authenticator.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlelor.asina.core.network.ClientManager_;
import com.norlelor.asina.tools.authenticator.R;
import com.norlelor.asina.tools.authenticator.utils.Prefs_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FinishPageFragment_ extends FinishPageFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_, so the registerOnViewChangedListener call
        // there lands on this fragment's own notifier. The previous one is restored afterwards so
        // other components on this thread are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null before onCreateView and after onDestroyView, so a lookup outside that window
     * gives null rather than a stale view.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the parent class takes precedence; the annotated layout is inflated
        // only when the parent returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_page_finish, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the view and the bound fields stops the fragment from holding a destroyed view;
        // onViewChanged fills them again when the view is recreated.
        super.onDestroyView();
        contentView_ = null;
        setupFinished = null;
        openSelfservice = null;
        selfserviceTitle = null;
        selfserviceDescription = null;
    }

    /**
     * Runs before super.onCreate, so the injected fields are already set when the parent's
     * onCreate and the later lifecycle steps use them.
     */
    private void init_(Bundle savedInstanceState) {
        prefs = new Prefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        clientManager = ClientManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged below through the listener registered in init_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FinishPageFragment_.FragmentBuilder_ builder() {
        return new FinishPageFragment_.FragmentBuilder_();
    }

    /**
     * Views are bound first and afterViews is called last, so afterViews can rely on non-null
     * fields. The click listener is attached only if the openSelfservice view exists.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        setupFinished = ((TextView) hasViews.internalFindViewById(R.id.setupFinished));
        openSelfservice = ((TextView) hasViews.internalFindViewById(R.id.openSelfservice));
        selfserviceTitle = ((TextView) hasViews.internalFindViewById(R.id.selfserviceTitle));
        selfserviceDescription = ((TextView) hasViews.internalFindViewById(R.id.selfserviceDescription));
        {
            View view = hasViews.internalFindViewById(R.id.openSelfservice);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        FinishPageFragment_.this.openSelfservice(view);
                    }

                }
                );
            }
        }
        afterViews();
    }

    void doOpenSelfservice(final Uri uri) {
        // The task is posted with an empty id and a delay of 0, so it runs on the main thread as
        // soon as possible; the caller's background thread returns at once.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FinishPageFragment_.super.doOpenSelfservice(uri);
            }

        }
        , 0);
    }

    void openSelfservice(final View v) {
        // Any Throwable from the background work is passed to the default uncaught-exception
        // handler rather than lost with the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FinishPageFragment_.super.openSelfservice(v);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * build always returns the FinishPageFragment_ subclass with the collected args set, so the
     * annotation wiring is present.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FinishPageFragment_.FragmentBuilder_, FinishPageFragment>
    {


        @Override
        public FinishPageFragment build() {
            FinishPageFragment_ fragment_ = new FinishPageFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}

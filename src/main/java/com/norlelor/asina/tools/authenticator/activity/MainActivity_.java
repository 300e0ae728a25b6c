/*
 * Subclass of MainActivity that fills in its resource strings, dimensions, drawable, preferences
 * and bus helper, binds its views and click handlers, and keeps one flag across recreation.
 * onCreate installs a private OnViewChangedNotifier while init_ registers this activity with it.
 * The later setContentView call therefore reaches onViewChanged, which looks up each view by id,
 * attaches the listeners and calls afterViews last. Three UI-bound methods are moved onto the main
 * thread. The nested IntentBuilder_ builds and launches intents for this class from a context or
 * from either kind of fragment.
 */
package com.norlelor.asina.tools.authenticator.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlelor.asina.core.ui.pager.LockableScrollerViewPager;
import com.norlelor.asina.tools.authenticator.R;
import com.norlelor.asina.tools.authenticator.utils.BusStop_;
import com.norlelor.asina.tools.authenticator.utils.Prefs_;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import it.sephiroth.android.library.viewrevealanimator.ViewRevealAnimator;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_
    extends MainActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance: it holds the listener registered during init_ and is fired by each
     * setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier the current one and returns the one it
        // displaced, so registerOnViewChangedListener inside init_ attaches to this activity; the
        // old notifier is put back right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so resources, prefs, the bus helper and the restored
        // hasInitialized flag are already set when the superclass's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout fires the notifier and so onViewChanged; the view fields stay null
        // until this line completes.
        setContentView(R.layout.activity_main);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Assigns fields declared in MainActivity from resources and helpers, then restores saved
     * state; registration must happen here, while the notifier installed by onCreate is the
     * current one.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        prefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        weAreThereForYou = resources_.getString(R.string.weAreThereForYou);
        wizardButtonNext = resources_.getString(R.string.wizardButtonNext);
        helpDialogSuffix = resources_.getString(R.string.helpDialogSuffix);
        dialogButtonOk = resources_.getString(R.string.dialogButtonOk);
        fontPathSemibold = resources_.getString(R.string.fontPathSemibold);
        supportPhoneNumber = resources_.getString(R.string.supportPhoneNumber);
        supportPhoneNumberFormatted = resources_.getString(R.string.supportPhoneNumberFormatted);
        supportEmailAddress = resources_.getString(R.string.supportEmailAddress);
        marginSmall = resources_.getDimensionPixelSize(R.dimen.marginSmall);
        margin = resources_.getDimensionPixelSize(R.dimen.margin);
        // ContextCompat.getDrawable resolves the drawable with this activity's theme on every API
        // level.
        nextDrawable = ContextCompat.getDrawable(this, R.drawable.ic_arrow_forward_white);
        busStop = BusStop_.getInstance_(this);
        // Restoring last means a saved hasInitialized overrides whatever MainActivity initialised
        // it to.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload calls through first and then notifies, so the listeners and afterViews run
        // only once the content view exists; replacing the content runs them again.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Static entry points: each returns a builder tied to the given launch source, which
     * startForResult later uses to decide who starts the activity.
     */
    public static MainActivity_.IntentBuilder_ intent(Context context) {
        return new MainActivity_.IntentBuilder_(context);
    }

    public static MainActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MainActivity_.IntentBuilder_(fragment);
    }

    public static MainActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MainActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are looked up on every content change and cast to the field types; an id missing
        // from the layout yields null.
        viewPager = ((LockableScrollerViewPager) hasViews.internalFindViewById(R.id.viewPager));
        smartTabLayout = ((SmartTabLayout) hasViews.internalFindViewById(R.id.smartTabLayout));
        wizardStatusAnimator = ((ViewRevealAnimator) hasViews.internalFindViewById(R.id.wizardStatusAnimator));
        validationText = ((TextView) hasViews.internalFindViewById(R.id.validationText));
        helpText = ((TextView) hasViews.internalFindViewById(R.id.helpText));
        phoneText = ((TextView) hasViews.internalFindViewById(R.id.phoneText));
        connectivityWarning = ((FrameLayout) hasViews.internalFindViewById(R.id.connectivityWarning));
        back = ((Button) hasViews.internalFindViewById(R.id.back));
        next = ((Button) hasViews.internalFindViewById(R.id.next));
        // Kept in a local, not a field, because it is needed only to attach a click listener.
        View view_openWifiSettings = hasViews.internalFindViewById(R.id.openWifiSettings);
        // A listener is attached only when its view exists, so a layout without one of these ids
        // leaves that action unwired instead of throwing.
        if (helpText!= null) {
            helpText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MainActivity_.this.helpText(view);
                }

            });
        }
        if (back!= null) {
            back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MainActivity_.this.back(view);
                }

            });
        }
        if (next!= null) {
            next.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MainActivity_.this.next(view);
                }

            });
        }
        if (view_openWifiSettings!= null) {
            view_openWifiSettings.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MainActivity_.this.openWifiSettings(view);
                }

            });
        }
        // Runs after every field and listener is set, so afterViews can rely on the bound views.
        afterViews();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Stored under the same key restoreSavedInstanceState_ reads, so the flag survives
        // recreation such as a rotation.
        savedInstanceState.putBoolean("hasInitialized", hasInitialized);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A null bundle means a fresh start; the field keeps its current value.
        if (savedInstanceState == null) {
            return ;
        }
        // getBoolean returns false when the key is absent.
        hasInitialized = savedInstanceState.getBoolean("hasInitialized");
    }

    @Override
    void evaluateButtons() {
        // Posts the superclass body to the main thread with zero delay instead of running it
        // inline, so callers on any thread can trigger it; it runs on a later pass of the main
        // loop.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MainActivity_.super.evaluateButtons();
            }

        }
        , 0);
    }

    @Override
    void updateConnectivityWarning() {
        // Same hand-off as evaluateButtons: the superclass body runs later on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MainActivity_.super.updateConnectivityWarning();
            }

        }
        , 0);
    }

    @Override
    void setNextEnabled(final boolean enabled) {
        // enabled is final so the posted Runnable uses the value passed in at call time.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MainActivity_.super.setNextEnabled(enabled);
            }

        }
        , 0);
    }

    /**
     * Intent builder targeting MainActivity_ that remembers which fragment, if any, should receive
     * the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MainActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the builder's context, and the fragment is kept
            // so the result is routed back to it.
            super(fragment.getActivity(), MainActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launcher is chosen in fixed priority: support fragment, then framework fragment,
            // then an Activity context. For example, a builder made from a plain Activity skips
            // both fragment branches and goes through ActivityCompat.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so the request code is
                        // dropped and the activity is only started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so the caller can chain follow-up calls on the same context.
            return new PostActivityStarter(context);
        }

    }

}

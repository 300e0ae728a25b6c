/*
 * Subclass of UserDataPageActivity that supplies its resource strings, preferences and bus helper,
 * reads its intent extras, and binds its views, click handlers and fragment. It also moves three
 * UI methods onto the main thread. onCreate installs a private notifier while init_ registers this
 * activity and injects the extras. setContentView then fires onViewChanged, which finds the views
 * and the fragment and calls afterViews last. The nested IntentBuilder_ writes the four extras
 * under the keys injectExtras_ reads and launches the activity, optionally for a result.
 */
package com.norlelor.asina.tools.authenticator.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlelor.asina.tools.authenticator.R;
import com.norlelor.asina.tools.authenticator.fragment.UserDataPageFragment;
import com.norlelor.asina.tools.authenticator.utils.BusStop_;
import com.norlelor.asina.tools.authenticator.utils.Prefs_;

import it.sephiroth.android.library.viewrevealanimator.ViewRevealAnimator;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserDataPageActivity_
    extends UserDataPageActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Keys for the intent extras; IntentBuilder_ writes the same literal names, so changing one
     * side alone would stop the value arriving.
     */
    public final static String HOST_URL_EXTRA = "hostUrlExtra";
    public final static String IS_RE_PROMPTING_EXTRA = "isRePrompting";
    public final static String PASSWORD_EXTRA = "passwordExtra";
    public final static String USERNAME_EXTRA = "usernameExtra";
    /**
     * Per-instance notifier that holds the listener registered in init_ and is fired by each
     * setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so the listener registered in init_ lands on it; the
        // previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras and resources are in place before super.onCreate and before any view callback.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires onViewChanged, which binds views and the fragment and then runs afterViews.
        setContentView(R.layout.activity_user_data);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Resource values and the bus helper are assigned first; injectExtras_ runs last and reads the
     * intent that launched the activity.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        prefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        weAreThereForYou = resources_.getString(R.string.weAreThereForYou);
        helpDialogSuffix = resources_.getString(R.string.helpDialogSuffix);
        dialogButtonOk = resources_.getString(R.string.dialogButtonOk);
        dialogUserDataHelpText = resources_.getString(R.string.dialogUserDataHelpText);
        supportPhoneNumber = resources_.getString(R.string.supportPhoneNumber);
        supportPhoneNumberFormatted = resources_.getString(R.string.supportPhoneNumberFormatted);
        supportEmailAddress = resources_.getString(R.string.supportEmailAddress);
        marginSmall = resources_.getDimensionPixelSize(R.dimen.marginSmall);
        busStop = BusStop_.getInstance_(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifies only after the content is set, so a later content change rebinds the views and
        // runs afterViews again.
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

    public static UserDataPageActivity_.IntentBuilder_ intent(Context context) {
        return new UserDataPageActivity_.IntentBuilder_(context);
    }

    public static UserDataPageActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new UserDataPageActivity_.IntentBuilder_(fragment);
    }

    public static UserDataPageActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new UserDataPageActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each view is found by id; a view missing from the layout yields null.
        wizardStatusAnimator = ((ViewRevealAnimator) hasViews.internalFindViewById(R.id.wizardStatusAnimator));
        validationText = ((TextView) hasViews.internalFindViewById(R.id.validationText));
        helpText = ((TextView) hasViews.internalFindViewById(R.id.helpText));
        phoneText = ((TextView) hasViews.internalFindViewById(R.id.phoneText));
        connectivityWarning = ((FrameLayout) hasViews.internalFindViewById(R.id.connectivityWarning));
        next = ((Button) hasViews.internalFindViewById(R.id.next));
        // Listeners are attached only to views that exist.
        if (helpText!= null) {
            helpText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    UserDataPageActivity_.this.helpText(view);
                }

            });
        }
        if (next!= null) {
            next.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    UserDataPageActivity_.this.next(view);
                }

            });
        }
        // The fragment is looked up through the framework FragmentManager after the layout is
        // inflated, so a fragment declared in the layout is found. It is set before afterViews,
        // which calls into it directly.
        fragment = ((UserDataPageFragment) findNativeFragmentById(R.id.fragment));
        afterViews();
    }

    private Fragment findNativeFragmentById(int id) {
        // Returns null when no fragment has that id.
        return getFragmentManager().findFragmentById(id);
    }

    private void injectExtras_() {
        // A missing bundle leaves every extra field at its default, and a missing key leaves only
        // that field unchanged. For example, an intent with just usernameExtra sets usernameExtra
        // and keeps passwordExtra null.
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(USERNAME_EXTRA)) {
                usernameExtra = extras_.getString(USERNAME_EXTRA);
            }
            if (extras_.containsKey(PASSWORD_EXTRA)) {
                passwordExtra = extras_.getString(PASSWORD_EXTRA);
            }
            if (extras_.containsKey(HOST_URL_EXTRA)) {
                hostUrlExtra = extras_.getString(HOST_URL_EXTRA);
            }
            if (extras_.containsKey(IS_RE_PROMPTING_EXTRA)) {
                isRePrompting = extras_.getBoolean(IS_RE_PROMPTING_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    void evaluateButtons() {
        // Posts the superclass body to the main thread with zero delay, so bus handlers on other
        // threads can trigger it.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                UserDataPageActivity_.super.evaluateButtons();
            }

        }
        , 0);
    }

    @Override
    void updateConnectivityWarning() {
        // Same zero-delay hand-off to the main thread as evaluateButtons.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                UserDataPageActivity_.super.updateConnectivityWarning();
            }

        }
        , 0);
    }

    @Override
    void setNextEnabled(final boolean enabled) {
        // enabled is final so the posted task sees the value passed in.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                UserDataPageActivity_.super.setNextEnabled(enabled);
            }

        }
        , 0);
    }

    /**
     * Intent builder targeting UserDataPageActivity_ that remembers which fragment, if any, should
     * receive the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<UserDataPageActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, UserDataPageActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the builder's context, and the fragment is kept
            // for result routing.
            super(fragment.getActivity(), UserDataPageActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UserDataPageActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launcher is chosen in fixed priority: support fragment, then framework fragment,
            // then an Activity context, and otherwise a plain start.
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
                        // A non-Activity context cannot get a result back, so the request code is
                        // dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Each setter stores its value under the key injectExtras_ reads and returns the builder
         * for chaining, e.g. intent(ctx).usernameExtra(u).isRePrompting(true).
         */
        public UserDataPageActivity_.IntentBuilder_ usernameExtra(String usernameExtra) {
            return super.extra("usernameExtra", usernameExtra);
        }

        public UserDataPageActivity_.IntentBuilder_ passwordExtra(String passwordExtra) {
            return super.extra("passwordExtra", passwordExtra);
        }

        public UserDataPageActivity_.IntentBuilder_ hostUrlExtra(String hostUrlExtra) {
            return super.extra("hostUrlExtra", hostUrlExtra);
        }

        public UserDataPageActivity_.IntentBuilder_ isRePrompting(boolean isRePrompting) {
            return super.extra("isRePrompting", isRePrompting);
        }

    }

}

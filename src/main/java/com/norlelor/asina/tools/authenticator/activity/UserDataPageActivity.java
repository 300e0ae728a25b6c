/*
 * Account-authenticator screen that collects user data through a UserDataPageFragment, shows a
 * help dialog and a support phone link, and closes with RESULT_OK once the fragment reports
 * success through nextHandler. Its annotated fields are filled in by the AndroidAnnotations
 * subclass. afterViews either starts a login from supplied username, password and host extras or
 * pre-fills the username. Bus events and lifecycle callbacks keep the connectivity banner, the
 * Next button's look and the wizard status (blank, loading or error) current. The bus subscription
 * lasts only from onResume to onPause.
 */
package com.norlelor.asina.tools.authenticator.activity;

import android.accounts.AccountAuthenticatorActivity;
import android.animation.AnimatorSet;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norlelor.asina.tools.authenticator.R;
import com.norlelor.asina.tools.authenticator.fragment.UserDataPageFragment;
import com.norlelor.asina.tools.authenticator.utils.BusStop;
import com.norlelor.asina.tools.authenticator.utils.Connectivity;
import com.norlelor.asina.tools.authenticator.utils.Prefs_;
import com.norlelor.asina.tools.authenticator.utils.Utils;

import it.sephiroth.android.library.viewrevealanimator.ViewRevealAnimator;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.FragmentById;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DimensionPixelSizeRes;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EActivity(R.layout.activity_user_data)
public class UserDataPageActivity
        extends AccountAuthenticatorActivity {

    private static final String TAG = UserDataPageActivity.class.getSimpleName();

    @ViewById
    ViewRevealAnimator wizardStatusAnimator;

    @ViewById
    TextView validationText;

    @ViewById
    TextView helpText;

    @ViewById
    TextView phoneText;

    @StringRes
    String weAreThereForYou;

    @StringRes
    String helpDialogSuffix;

    @StringRes
    String dialogButtonOk;

    @StringRes
    String dialogUserDataHelpText;

    @StringRes
    String supportPhoneNumber;

    @StringRes
    String supportPhoneNumberFormatted;

    @StringRes
    String supportEmailAddress;

    @DimensionPixelSizeRes
    int marginSmall;

    @ViewById
    Button next;

    @ViewById
    FrameLayout connectivityWarning;

    @FragmentById
    UserDataPageFragment fragment;

    /**
     * Fields for intent extras; any extra not supplied leaves its field null, or false for
     * isRePrompting.
     */
    @Extra
    String usernameExtra;

    @Extra
    String passwordExtra;

    @Extra
    String hostUrlExtra;

    @Extra
    boolean isRePrompting;

    @Bean
    BusStop busStop;

    @Pref
    Prefs_ prefs;

    /**
     * Null-checked before use; it is started only when Next changes from dimmed to enabled.
     */
    AnimatorSet nextAnimatorSet;
    /**
     * Starts true, so an enabled first call is not treated as a change and does not animate.
     */
    boolean wasNextEnabled = true;

    /**
     * showWizardStatus maps each value to a child of wizardStatusAnimator: BLANK 0 (hidden),
     * LOADING 1, ERROR 2.
     */
    enum WizardStatus {
        BLANK,
        LOADING,
        ERROR
    }

    @AfterViews
    void afterViews() {
        // Turned on for the fragment whatever the isRePrompting extra says.
        fragment.setRePrompting(true);
        // The HTML tel: link shows the formatted number but dials the raw one; the
        // LinkMovementMethod set below makes the link tappable.
        phoneText.setText(Html.fromHtml(weAreThereForYou + "<a href=\"tel:" + supportPhoneNumber + "\">" +
                supportPhoneNumberFormatted + "</a>"));
        phoneText.setMovementMethod(new LinkMovementMethod());
        // With all three credentials present, the fragment logs in and reports completion on
        // nextHandler; with only a re-prompt and a username, the account name is just pre-filled.
        if (usernameExtra != null && passwordExtra != null && hostUrlExtra != null) {
            fragment.loginWithExtras(usernameExtra, passwordExtra, hostUrlExtra, nextHandler);
        } else if (isRePrompting && usernameExtra != null) {
            fragment.setDeviceAccountUsernameText(usernameExtra);
        }
    }

    @Click
    void helpText(View v) {
        // The body is the user-data help text formatted with two app names, followed by the help
        // suffix formatted with the support number, the formatted number and the email, all
        // rendered as HTML.
        new MaterialDialog.Builder(this)
                .title(R.string.dialogUserDataHelpTitle)
                .btnSelector(R.drawable.button_enabled_pressed_bg_entertainment)
                .iconRes(R.drawable.ic_action_help)
                .content(Html.fromHtml(
                        String.format(dialogUserDataHelpText, getString(R.string.selfserviceName), getString(R.string.productName))
                                + String.format(helpDialogSuffix, supportPhoneNumber, supportPhoneNumberFormatted, supportEmailAddress)
                ))
                .neutralText(dialogButtonOk)
                .neutralColor(0xffffffff)
                .backgroundColor(0xffffffff)
                .buttonsGravity(GravityEnum.END)
                .titleColorRes(R.color.entertainmentColor)
                .contentColorRes(R.color.warmWhiteMinus3)
                .show();
    }

    @UiThread
    void evaluateButtons() {
        // A missing fragment counts as not ready. Only a ready state clears the wizard status, so
        // a loading or error view stays up otherwise.
        boolean nextEnabled = fragment != null && fragment.isNextEnabled();
        setNextEnabled(nextEnabled);
        if (nextEnabled) {
            showWizardStatus(WizardStatus.BLANK);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Focus gain is announced on the bus, while connectivity, buttons and system-UI hiding
            // are refreshed on both gain and loss.
            busStop.getBus().post(new BusStop.HasWindowFocusEvent());
        }
        updateConnectivityWarning();
        evaluateButtons();
        Utils.hideSystemUI(getWindow());
    }

    @Click
    void next(View v) {
        if (fragment != null) {
            // The fragment gets nextHandler so it can report success later; the loading view shows
            // only if the fragment says the step needs it.
            fragment.onNextClick(nextHandler);
            if (fragment.shouldDisplayProgressBar()) {
                showWizardStatus(WizardStatus.LOADING);
            }
        }
    }

    /**
     * Message what == 1 means success: set RESULT_OK and close. Any other code is ignored but
     * still reported as handled by returning true.
     */
    public Handler nextHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                //Activity has been successful.
                setResult(RESULT_OK);
                finish();
            }
            return true;
        }
    });

    @Subscribe
    public void onEvent(BusStop.ConnectivityChangedEvent event) {
        // The default thread mode delivers on the posting thread; updateConnectivityWarning hops
        // to the UI thread, so the view change still happens there.
        updateConnectivityWarning();
    }

    @UiThread
    void updateConnectivityWarning() {
        // The banner is visible only while Connectivity reports no connection.
        connectivityWarning.setVisibility(Connectivity.isConnected(this) ? View.GONE : View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BusStop.ShowValidationErrorsEvent event) {
        if (event.validationErrors != null && !event.validationErrors.isEmpty()) {
            validationText.setText(TextUtils.join("\n", event.validationErrors));
            showWizardStatus(WizardStatus.ERROR);
        } else {
            showWizardStatus(WizardStatus.BLANK);
        }
    }

    @Subscribe
    public void onEvent(BusStop.RequestEvaluateButtonsEvent event) {
        evaluateButtons();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribed only while resumed, so events posted while paused are not delivered here; the
        // refresh calls follow so the screen reflects state changes missed meanwhile.
        busStop.getBus().register(this);
        updateConnectivityWarning();
        evaluateButtons();
        Utils.hideSystemUI(getWindow());
    }

    @Override
    protected void onPause() {
        super.onPause();
        busStop.getBus().unregister(this);
    }

    @UiThread
    void setNextEnabled(boolean enabled) {
        // Only the opacity changes here (1 or 0.4); the click listener stays attached either way.
        next.setAlpha(enabled ? 1 : .4f);
        // Animates only on a false-to-true change: false then true starts the set, true then true
        // does not.
        if (!wasNextEnabled && enabled) {
            if (nextAnimatorSet != null) {
                nextAnimatorSet.start();
            }
        }
        wasNextEnabled = enabled;
    }

    void showWizardStatus(WizardStatus status) {
        // setDisplayedChild(index, true) animates the switch; BLANK also hides the whole animator.
        switch (status) {
            case BLANK:
                wizardStatusAnimator.setDisplayedChild(0, true);
                wizardStatusAnimator.setVisibility(View.GONE);
                break;
            case LOADING:
                wizardStatusAnimator.setDisplayedChild(1, true);
                wizardStatusAnimator.setVisibility(View.VISIBLE);
                break;
            case ERROR:
                wizardStatusAnimator.setDisplayedChild(2, true);
                wizardStatusAnimator.setVisibility(View.VISIBLE);
                break;
        }
    }
}

/*
 * Runs a five-page setup wizard in a full-screen activity. The pager cannot be swiped, so the back
 * and next buttons, the tab strip, the status area and the help link are all kept in step with the
 * page on show. To move forward, a page that implements WizardFragment is handed nextHandler
 * through onNextClick and can post message 1 to it; any other page gets that message at once. Each
 * page change runs evaluateButtons, which asks the current page whether next is allowed. The
 * highest page reached is stored in prefs, and onResume returns there after checking the account,
 * system apps, unknown-sources and permission state. Event-bus subscriptions are live only between
 * onResume and onPause.
 */
package com.norlelor.asina.tools.authenticator.activity;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norlelor.asina.core.ui.activity.AsinaBaseActivity;
import com.norlelor.asina.core.ui.pager.LockableScrollerViewPager;
import com.norlelor.asina.core.util.AccountUtil;
import com.norlelor.asina.core.util.TouchFeedback;
import com.norlelor.asina.tools.authenticator.R;
import com.norlelor.asina.tools.authenticator.fragment.AppsPageFragment_;
import com.norlelor.asina.tools.authenticator.fragment.FinishPageFragment_;
import com.norlelor.asina.tools.authenticator.fragment.SettingsPageFragment_;
import com.norlelor.asina.tools.authenticator.fragment.UserDataPageFragment_;
import com.norlelor.asina.tools.authenticator.fragment.WelcomePageFragment_;
import com.norlelor.asina.tools.authenticator.fragment.WizardFragment;
import com.norlelor.asina.tools.authenticator.model.UnknownSourcesSetting;
import com.norlelor.asina.tools.authenticator.utils.BusStop;
import com.norlelor.asina.tools.authenticator.utils.Connectivity;
import com.norlelor.asina.tools.authenticator.utils.Prefs_;
import com.norlelor.asina.tools.authenticator.utils.Utils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v13.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v13.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v13.FragmentPagerItems;

import io.github.inflationx.calligraphy3.CalligraphyUtils;

import it.sephiroth.android.library.viewrevealanimator.ViewRevealAnimator;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DimensionPixelSizeRes;
import org.androidannotations.annotations.res.DrawableRes;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EActivity(R.layout.activity_main)
public class MainActivity extends AsinaBaseActivity
        implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * onRequestPermissionsResult compares against this request code and ignores every other code.
     */
    public static final int PERMISSIONS_REQUEST_CODE = 0;

    private static final String TAG = MainActivity.class.getSimpleName();
    @ViewById
    LockableScrollerViewPager viewPager;
    @ViewById
    SmartTabLayout smartTabLayout;
    @ViewById
    TextView validationText;
    @ViewById
    Button back, next;
    @ViewById
    TextView helpText;
    @ViewById
    FrameLayout connectivityWarning;
    @ViewById
    TextView phoneText;
    @DimensionPixelSizeRes
    int margin;
    @DimensionPixelSizeRes
    int marginSmall;
    @Pref
    Prefs_ prefs;
    @ViewById
    ViewRevealAnimator wizardStatusAnimator;
    @Bean
    BusStop busStop;
    /**
     * Saved across recreation, so it is false only until the first onResume of a fresh instance.
     * It decides whether goToMaxWizardStep jumps straight to the allowed step or only pulls the
     * current page back.
     */
    @InstanceState
    boolean hasInitialized = false;
    @StringRes
    String weAreThereForYou, supportPhoneNumber, supportPhoneNumberFormatted,
            supportEmailAddress, fontPathSemibold, helpDialogSuffix,
            dialogButtonOk, wizardButtonNext;
    @DrawableRes(R.drawable.ic_arrow_forward_white)
    Drawable nextDrawable;
    /**
     * Holds the previous enabled state, so setNextEnabled can spot a change from disabled to
     * enabled and play the bounce only then.
     */
    boolean wasNextEnabled = true;
    FragmentPagerItemAdapter adapter;
    AnimatorSet nextAnimatorSet;
    /**
     * Only message 1 is acted on. It moves one page forward or, on the last page, opens the home
     * screen. Returning true marks every message as handled, including ones that are ignored.
     */
    public Handler nextHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1) {
                if (viewPager.getCurrentItem() < adapter.getCount() - 1) {
                    // Leaving index 3, the settings page, for the finish page sends the
                    // launcher-enable broadcast before the page changes.
                    if (viewPager.getCurrentItem() == 3)
                        sendBroadcast(new Intent("com.norlelor.asina.enableLauncher"));
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    // The new page starts with the status area hidden, so an old loading or error
                    // view never carries over.
                    showWizardStatus(WizardStatus.BLANK);
                } else {
                    // The last page has nowhere to advance, so the activity starts the home intent
                    // instead. FLAG_ACTIVITY_NEW_TASK starts it in its own task.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
            return true;
        }
    });
    /**
     * White with alpha 0x99, which is 153 of 255, or about 60% opacity.
     */
    int inactiveTabTextColor = 0x99ffffff;

    /**
     * Runs once the views are injected. It builds the pages and adapter and wires the tab strip,
     * so adapter stays null until this has run.
     */
    @AfterViews
    void afterViews() {
        // hide status and navigation bar on UI creation
        findViewById(R.id.masterLayout).getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener is never removed, so the system bars are hidden again after
                        // every layout pass.
                        Utils.hideSystemUI(getWindow());
                    }
                });

        // Index i of this array pairs with index i of wizardPageFragmentClasses. Both arrays must
        // keep the same length and order, because the loops below run over the length of this one.
        final int[] wizardPageTitles = {
                R.string.wizardStepWelcome,
                R.string.wizardStepUserData,
                R.string.wizardStepApps,
                R.string.wizardStepSettings,
                R.string.wizardStepFinish
        };

        final Class[] wizardPageFragmentClasses = {
                WelcomePageFragment_.class,
                UserDataPageFragment_.class,
                AppsPageFragment_.class,
                SettingsPageFragment_.class,
                FinishPageFragment_.class
        };

        // Builds an HTML tel: link from the support number. The LinkMovementMethod set next makes
        // that link tappable.
        phoneText.setText(Html.fromHtml(weAreThereForYou + "<a href=\"tel:" + supportPhoneNumber +
                "\">" + supportPhoneNumberFormatted + "</a>"));
        phoneText.setMovementMethod(new LinkMovementMethod());

        // animate the next button initially
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(next, "scaleX", 1.15f, 1f).setDuration(800);
        animatorX.setInterpolator(new OvershootInterpolator());
        // These animators play once now for the first page. They are then grouped so
        // setNextEnabled can replay them as a pair.
        animatorX.start();
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(next, "scaleY", 1.15f, 1f).setDuration(800);
        animatorY.setInterpolator(new OvershootInterpolator());
        animatorY.start();
        nextAnimatorSet = new AnimatorSet();
        nextAnimatorSet.playTogether(animatorX, animatorY);

        // define wizard pages and their fragment classes
        FragmentPagerItems pages = new FragmentPagerItems(this);
        for (int i = 0; i < wizardPageTitles.length; i++) {
            Bundle bundle = new Bundle();
            // Tab titles are numbered from 1, so index 0 becomes "1", two spaces, then the first
            // title string.
            pages.add(FragmentPagerItem.of((i + 1) + "  " +
                    getString(wizardPageTitles[i]), wizardPageFragmentClasses[i], bundle));
        }

        adapter = new FragmentPagerItemAdapter(getFragmentManager(), pages) {
            @Override
            public float getPageWidth(int position) {
                // Each page takes the full width of the pager, so neighbouring pages never peek
                // in.
                return 1f;
            }
        };

        // With swiping off, pages change only through setCurrentItem calls from back, the handler
        // and goToMaxWizardStep.
        viewPager.setSwipeEnabled(false);
        viewPager.fixScrollSpeed(800);
        viewPager.setAdapter(adapter);
        smartTabLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // tabs perform no functionality: consume the touch
                return true;
            }
        });
        smartTabLayout.setViewPager(viewPager);

        // disable tab clicks and set font
        for (int i = 0; i < wizardPageTitles.length; i++) {
            TextView tv = (TextView) smartTabLayout.getTabAt(i);
            // Removing the click listeners keeps a tab tap from jumping pages, in addition to the
            // touch listener above.
            tv.setOnClickListener(null);
            CalligraphyUtils.applyFontToTextView(this, tv, fontPathSemibold);
        }

        // color the tabs dynamically
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            ArgbEvaluator argbEvaluator = new ArgbEvaluator();

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                ((TextView) smartTabLayout.getTabAt(position)).setTextColor(((Integer) argbEvaluator
                        .evaluate(positionOffset, 0xffffffff, inactiveTabTextColor)).intValue());
                // The last page has no tab after it, so only its own tab is recoloured.
                if (position < adapter.getCount() - 1)
                    ((TextView) smartTabLayout.getTabAt(position + 1))
                            .setTextColor(((Integer) argbEvaluator
                                    .evaluate(positionOffset, inactiveTabTextColor, 0xffffffff))
                                    .intValue());
                if (position == 0) {
                    // On page 0 the back button slides off to the left by its width plus margin,
                    // scaled by 1 - offset. For example, a width of 100 and a margin of 16 at
                    // offset 0.25 give -87, and offset 1 gives 0.
                    back.setTranslationX(-(back.getMeasuredWidth() + margin) * (1f - positionOffset));
                } else {
                    back.setTranslationX(0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // When scrolling stops, every tab is reset to its final colour so partial fades
                // left by onPageScrolled do not linger.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    for (int i = 0; i < adapter.getCount(); i++)
                        ((TextView) smartTabLayout.getTabAt(i)).setTextColor(i == viewPager
                                .getCurrentItem() ? 0xffffffff : inactiveTabTextColor);
                    evaluateButtons();
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Calling the handler with a null list clears any validation error from the
                // previous page, but a loading indicator that is showing is left alone.
                onEvent(new BusStop.ShowValidationErrorsEvent(null));
                evaluateButtons();
                // The stored step only ever grows, so going back never lowers it.
                prefs.maxWizardStep()
                        .put(Math.max(prefs.maxWizardStep().get(), position));

            }
        });
    }

    @Click
    void helpText(View view) {
        // A dialog appears only if the current page implements WizardFragment and both its help
        // title and its help text are non-empty; otherwise the tap does nothing beyond the
        // feedback.
        TouchFeedback.onClick(this);
        final Fragment currentFragment = adapter
                .getPage(viewPager.getCurrentItem());
        if (currentFragment instanceof WizardFragment) {
            final WizardFragment wizardFragment = (WizardFragment) currentFragment;
            final String helpContent = wizardFragment.getHelpText();
            final String helpTitle = wizardFragment.getHelpTitle();
            if (!TextUtils.isEmpty(helpTitle) && !TextUtils.isEmpty(helpContent)) {
                new MaterialDialog.Builder(this)
                        .title(helpTitle)
                        .btnSelector(R.drawable.button_enabled_pressed_bg_entertainment)
                        .iconRes(R.drawable.ic_action_help)
                        .content(Html.fromHtml(helpContent +
                                String.format(helpDialogSuffix, supportPhoneNumber,
                                        supportPhoneNumberFormatted, supportEmailAddress)))
                        .neutralText(dialogButtonOk)
                        .backgroundColor(Color.WHITE)
                        .neutralColor(Color.WHITE)
                        .buttonsGravity(GravityEnum.END)
                        .titleColorRes(R.color.entertainmentColor)
                        .contentColorRes(R.color.warmWhiteMinus3)
                        .show();
            }
        }
    }

    @UiThread
    void evaluateButtons() {
        if (viewPager == null || adapter == null)
            return;

        if (viewPager.getCurrentItem() < adapter.getCount() - 1) {
            // Every page but the last shows the arrow and the plain next text.
            next.setCompoundDrawablesWithIntrinsicBounds(null, null, nextDrawable, null);
            next.setText(wizardButtonNext);
        } else {
            // The last page drops the arrow and shows the start text, formatted with the product
            // name.
            next.setCompoundDrawables(null, null, null, null);
            next.setText(getString(R.string.wizardButtonStartAsina,
                    getString(R.string.productName)));
        }

        Fragment currentFragment = adapter
                .getPage(viewPager.getCurrentItem());
        // A page that does not implement WizardFragment never blocks next.
        boolean nextEnabled = !(currentFragment instanceof WizardFragment)
                || ((WizardFragment) currentFragment).isNextEnabled();
        setNextEnabled(nextEnabled);
        // Enabling next also hides the status area. When next is disabled, any error or loading
        // view stays as it is.
        if (nextEnabled)
            showWizardStatus(WizardStatus.BLANK);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The focus event is posted only when focus is gained. The refreshes below run on both
        // gain and loss.
        if (hasFocus)
            busStop.getBus().post(new BusStop.HasWindowFocusEvent());
        updateConnectivityWarning();
        evaluateButtons();
        Utils.hideSystemUI(getWindow());
    }

    @Click
    void back(View view) {
        // On the first page the button does nothing, not even touch feedback.
        if (viewPager.getCurrentItem() > 0) {
            TouchFeedback.onClick(this);
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    @Click
    void next(View view) {
        TouchFeedback.onClick(this);
        Fragment currentFragment = adapter
                .getPage(viewPager.getCurrentItem());
        if (currentFragment instanceof WizardFragment) {
            WizardFragment wizardFragment = (WizardFragment) currentFragment;
            // The page decides when to advance by posting to nextHandler. The LOADING status below
            // also greys out next until evaluateButtons runs again.
            wizardFragment.onNextClick(nextHandler);
            if (wizardFragment.shouldDisplayProgressBar())
                showWizardStatus(WizardStatus.LOADING);
        } else {
            nextHandler.sendEmptyMessage(1);
        }
    }

    @Subscribe
    public void onEvent(BusStop.PackageUpdatedEvent event) {
        evaluateButtons();
    }

    @Subscribe
    public void onEvent(BusStop.ConnectivityChangedEvent event) {
        updateConnectivityWarning();
    }

    @UiThread
    void updateConnectivityWarning() {
        // The warning bar is shown while there is no connection and hidden once connected.
        connectivityWarning.setVisibility(Connectivity.isConnected(this) ? View.GONE : View.VISIBLE);
    }

    @Click
    void openWifiSettings(View view) {
        TouchFeedback.onClick(this);
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BusStop.ShowValidationErrorsEvent event) {
        // Errors are joined one per line. A null or empty list hides the status area unless child
        // 1, the loading view, is showing, so a load that is still running stays visible.
        if (event.validationErrors != null &&
                !event.validationErrors.isEmpty()) {
            validationText.setText(TextUtils.join("\n", event.validationErrors));
            showWizardStatus(WizardStatus.ERROR);
        } else if (wizardStatusAnimator.getDisplayedChild() != 1)
            showWizardStatus(WizardStatus.BLANK);
    }

    @Subscribe
    public void onEvent(BusStop.RequestEvaluateButtonsEvent event) {
        evaluateButtons();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering first lets the events that follow reach this activity. onPause undoes it.
        busStop.getBus().register(this);
        updateConnectivityWarning();
        evaluateButtons();
        // This runs before hasInitialized is set, so the first resume of a fresh instance jumps
        // directly to the allowed step.
        goToMaxWizardStep();
        hasInitialized = true;
        Utils.hideSystemUI(getWindow());
    }

    /**
     * Each step needs the stored maximum plus every prerequisite of the steps before it; when a
     * check fails, the result falls to a lower step. For example, stored 4 with permissions,
     * unknown sources and an account but no system apps gives 2. Only step 4 sends the
     * launcher-enable broadcast.
     */
    void goToMaxWizardStep() {
        Integer maxWizardStep = prefs.maxWizardStep().get();
        boolean userDataEntered = AccountUtil.getAsinaAccount(this) != null;
        boolean systemAppsInstalled = Utils.areSystemAppsInstalled(this);
        boolean unknownSourcesInstalled = new UnknownSourcesSetting().isSet(this);
        boolean hasRequiredPermissions = Utils.checkRequiredPermissions(this, false, -1);

        int maxAllowedStep;
        if (maxWizardStep == 4 && unknownSourcesInstalled && hasRequiredPermissions
                && userDataEntered && systemAppsInstalled) {
            maxAllowedStep = 4;
            sendBroadcast(new Intent("com.norlelor.asina.enableLauncher"));
        } else if (maxWizardStep >= 3 && unknownSourcesInstalled && hasRequiredPermissions
                && userDataEntered && systemAppsInstalled) {
            maxAllowedStep = 3;
        } else if (maxWizardStep >= 2 && unknownSourcesInstalled && hasRequiredPermissions &&
                userDataEntered) {
            maxAllowedStep = 2;
        } else if (maxWizardStep >= 1 && unknownSourcesInstalled && hasRequiredPermissions) {
            maxAllowedStep = 1;
        } else {
            maxAllowedStep = 0;
        }

        // After the first resume, the page can only be pulled back, never moved forward. For
        // example, current page 3 with allowed step 1 moves to 1, while current page 1 with
        // allowed step 3 stays on 1.
        viewPager.setCurrentItem(hasInitialized ? Math.min(viewPager.getCurrentItem(),
                maxAllowedStep) : maxAllowedStep, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        busStop.getBus().unregister(this);
    }

    @UiThread
    void setNextEnabled(boolean nextEnabled) {
        // The disabled look is an alpha of 0.4.
        next.setAlpha(nextEnabled ? 1f : 0.4f);
        // The bounce plays only when next goes from disabled to enabled on the page equal to the
        // stored maximum step, the furthest page reached.
        if (prefs.maxWizardStep().get() == viewPager.getCurrentItem() && !wasNextEnabled &&
                nextEnabled && nextAnimatorSet != null) {
            nextAnimatorSet.start();
        }
        wasNextEnabled = nextEnabled;
    }

    /**
     * Each status maps to a child of wizardStatusAnimator: 0 is blank, 1 is loading and 2 is
     * error. BLANK switches to child 0 and then hides the whole view.
     */
    void showWizardStatus(WizardStatus wizardStatus) {
        switch (wizardStatus) {
            case BLANK:
                wizardStatusAnimator.setDisplayedChild(0, true);
                wizardStatusAnimator.setVisibility(View.GONE);

                break;
            case LOADING:
                wizardStatusAnimator.setVisibility(View.VISIBLE);
                wizardStatusAnimator.setDisplayedChild(1, true);
                // While loading, the next button is also greyed out.
                setNextEnabled(false);

                break;
            case ERROR:
                wizardStatusAnimator.setVisibility(View.VISIBLE);
                wizardStatusAnimator.setDisplayedChild(2, true);

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key steps back through the wizard, and falls back to the default
        // behaviour only on the first page.
        if (viewPager.getCurrentItem() > 0)
            back(back);
        else
            super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Once the permissions are granted, the pending next step is retried with a null view,
        // which next ignores.
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            // grantResults is not read. The required permissions are checked again through Utils,
            // and if they pass, next is run again.
            boolean checkPermissionsLocal = Utils.checkRequiredPermissions(this, false, -1);
            if (checkPermissionsLocal)
                next(null);
            else {
                new MaterialDialog.Builder(this)
                        .title(R.string.permissionsDialogTitle)
                        .content(Html.fromHtml(getString(R.string.permissionsDialogContent,
                                getString(R.string.productName))))
                        .positiveText(R.string.dialogButtonOk)
                        .negativeText(R.string.dialogButtonCancel)
                        .titleColorRes(R.color.entertainmentColor)
                        .iconRes(R.drawable.ic_action_settings_blue)
                        .positiveColor(Color.WHITE)
                        .negativeColorRes(R.color.warmWhiteMinus3)
                        .neutralColor(Color.WHITE)
                        .backgroundColor(Color.WHITE)
                        .btnSelector(R.drawable.button_enabled_pressed_bg_entertainment,
                                DialogAction.POSITIVE)
                        .btnSelector(R.drawable.button_enabled_bg, DialogAction.NEGATIVE)
                        .contentColorRes(R.color.warmWhiteMinus3)
                        .onAny(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog,
                                                @NonNull DialogAction which) {
                                // Either button closes the dialog. Only the positive button then
                                // opens this app's details screen in system settings.
                                if (which == DialogAction.POSITIVE) {
                                    dialog.cancel();
                                    // open settings screen of this app
                                    Utils.openAppDetails(MainActivity.this);
                                } else if (which == DialogAction.NEGATIVE) {
                                    dialog.cancel();
                                }
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * The order of these statuses matches the child indices that showWizardStatus uses.
     */
    enum WizardStatus {
        BLANK,
        LOADING,
        ERROR
    }

}

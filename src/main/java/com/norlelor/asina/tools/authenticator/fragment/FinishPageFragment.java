/*
 * Shows the last wizard page and handles its two actions. Its text views are filled from string
 * resources. A tap on openSelfservice reads the "selfservice.baseUrl" setting over the network on
 * a background thread, gets an auth token and hands the URI built from both to the UI thread,
 * which opens it. The Next action checks whether the Asina launcher is the default. If not, it
 * shows a dialog whose text and button action depend on the device maker and on whether a
 * preferred-settings screen exists; if so, it tells the host activity's handler to close the
 * wizard and starts the home screen. clientManager and the views are set by FinishPageFragment_
 * before afterViews and the click handler run.
 */
package com.norlelor.asina.tools.authenticator.fragment;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norlelor.asina.core.network.ClientManager;
import com.norlelor.asina.core.util.AccountUtil;
import com.norlelor.asina.core.util.AsinaIntentBuilder;
import com.norlelor.asina.core.util.TouchFeedback;
import com.norlelor.asina.platform.client.SettingClient;
import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.SettingFilter;
import com.norlelor.asina.platform.model.PageableList;
import com.norlelor.asina.platform.model.Setting;
import com.norlelor.asina.tools.authenticator.R;
import com.norlelor.asina.tools.authenticator.model.AsinaDefaultLauncherSetting;
import com.norlelor.asina.tools.authenticator.utils.Prefs_;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * Last Wizard page.
 */
@EFragment(R.layout.fragment_page_finish)
public class FinishPageFragment extends WizardFragment {
    /**
     * Each view field is looked up by the id with the same name in
     * FinishPageFragment_.onViewChanged and set back to null in its onDestroyView, so these fields
     * are only valid while the view exists.
     */
    @ViewById
    TextView setupFinished;

    @ViewById
    TextView openSelfservice;

    @ViewById
    TextView selfserviceTitle;

    @ViewById
    TextView selfserviceDescription;

    /**
     * Set to the ClientManager_ instance in FinishPageFragment_.init_, before super.onCreate, so
     * it is ready before any click.
     */
    @Bean
    ClientManager clientManager;

    @Pref
    Prefs_ prefs;

    /**
     * Runs at the end of onViewChanged, after all four views are bound, and again each time the
     * view is recreated. Each string takes the product name and/or the self-service URL resource
     * as format arguments.
     */
    @AfterViews
    void afterViews() {
        setupFinished.setText(getString(R.string.setupFinished, getString(R.string.productName)));
        openSelfservice.setText(getString(R.string.openSelfservice, getString(R.string.selfserviceUrl)));

        selfserviceTitle.setText(getString(R.string.addContentInSelfservice, getString(R.string.selfserviceUrl)));
        selfserviceDescription.setText(getString(R.string.addContentInSelfserviceDescription, getString(R.string.selfserviceUrl), getString(R.string.productName)));
    }

    /**
     * Runs off the main thread because both the settings request and blockingGetAuthToken block
     * until they answer; FinishPageFragment_ moves the call onto BackgroundExecutor.
     */
    @Click
    @Background
    void openSelfservice(View v) {
        TouchFeedback.onClick(v.getContext());

        Account account = AccountUtil.getAsinaAccount(getActivity());

        // Stays null if there is no client, the request throws, or no setting matches; in each of
        // these cases the method ends without opening anything and without telling the user.
        String selfserviceUrl = null;
        try {
            SettingFilter settingFilter = new SettingFilter();
            settingFilter.setName("selfservice.baseUrl");

            SettingClient settingClient = clientManager.getClient(SettingClient.class, account);
            if (settingClient != null) {
                PageableList<Setting> result = settingClient.list(settingFilter);
                // Only the first item is used, and only when the total count is above zero. A
                // count of 0, or a null result, leaves the URL null.
                selfserviceUrl = result != null && result.getTotalNumberOfResults() > 0 ? result.getItems().get(0).getValue() : null;
            }
        } catch (IOException | GenericHttpRequestException | AuthenticatorException | AccessTokenExpiredException | OperationCanceledException e) {
            e.printStackTrace();
        }

        if (selfserviceUrl != null) {
            try {
                AccountManager mAccountManager = AccountManager.get(getActivity());

                // The token type string must match the type the authenticator issues. Passing
                // false means no notification is shown when a token cannot be had; the call then
                // throws, and that is logged below.
                String authToken = mAccountManager.blockingGetAuthToken(account, "com.norlelor.asina.sync.authtoken", false);

                // The "/#" is appended as an already encoded path, so the # is not escaped, and
                // the accessToken query is placed after it in the resulting URI string.
                Uri uri = Uri.parse(selfserviceUrl)
                        .buildUpon()
                        .appendEncodedPath("/#")
                        .appendQueryParameter("accessToken", authToken)
                        .build();
                // Posted to the UI thread by the FinishPageFragment_ override, since startActivity
                // and the log run there.
                doOpenSelfservice(uri);
            } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                e.printStackTrace();
            }
        }
    }

    @UiThread
    void doOpenSelfservice(Uri uri) {
        // the query holds the access token, so it is left out of the log
        Log.d("com.norlelor.asina.log", "uri: " + uri.buildUpon().clearQuery().build());

        // The plain VIEW intent is the source that AsinaIntentBuilder turns into the intent that
        // is actually started.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(AsinaIntentBuilder.with(getActivity())
                .setSourceIntent(intent)
                .makeIntentOpenWithAsinaAppIfPossible()
                .get());
    }

    @Override
    public String getHelpTitle() {
        return getString(R.string.helpTitleFinish);
    }

    @Override
    public String getHelpText() {
        return getString(R.string.helpTextFinish, getString(R.string.productName), getString(R.string.selfserviceUrl));
    }

    @Override
    public boolean shouldDisplayProgressBar() {
        return false;
    }

    /**
     * Next is always enabled here because this page has nothing left to validate.
     */
    @Override
    public boolean isNextEnabled() {
        return true;
    }

    /**
     * hostActivityHandler receives message 1 on both paths. On the non-default path it is sent
     * only when the dialog's OK button is pressed.
     */
    @Override
    public void onNextClick(final Handler hostActivityHandler) {
        // request asina launcher take over if it is currently not the default launcher
        if (!AsinaDefaultLauncherSetting.isAsinaLauncherDefault(getActivity())) {
            // the launcher reset hack is disabled on Huawei devices
            final boolean isResetLauncherHackPossible = !Build.MANUFACTURER.equalsIgnoreCase("huawei");

            // Only an activity that resolves this action can open the preferred-apps settings. The
            // resolve query below decides whether that option is offered at all.
            final Intent openPreferredSettingsIntent = new Intent("com.android.settings.PREFERRED_SETTINGS");
            List<ResolveInfo> appsWithOptionToOpenPreferredSettings = getActivity().getPackageManager().queryIntentActivities(openPreferredSettingsIntent, 0);
            final boolean arePreferredSettingsAvailable = appsWithOptionToOpenPreferredSettings != null && !appsWithOptionToOpenPreferredSettings.isEmpty();

            final MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getActivity())
                    .title(R.string.dialogTitleChooseLauncher)
                    .btnSelector(R.drawable.button_enabled_pressed_bg_entertainment)
                    .iconRes(R.drawable.ic_action_help);

            // The three cases are checked in order, so the reset hack wins over the settings
            // screen. For example, a non-Huawei device always gets the chooser text, even when the
            // settings screen exists.
            String content = null;
            if (isResetLauncherHackPossible) {
                // ask user to choose Asina as standard launcher in the chooser
                content = getString(R.string.dialogContentChooseLauncherInChooser, getString(R.string.productName));

            } else if (arePreferredSettingsAvailable) {
                // the preferred settings intent opens a settings group with options to reset
                // the preferred apps like launchers and the like
                content = getString(R.string.dialogContentChooseLauncherInSettings, getString(R.string.productName));

            } else {
                // ask user to finish the setup manually
                content = getString(R.string.settingLauncherNotPossible, getString(R.string.productName));
            }

            // Only a neutral OK button is set, and onAny routes every button press through one
            // callback.
            dialogBuilder.content(content)
                    .neutralText(R.string.dialogButtonOk)
                    .neutralColor(Color.WHITE)
                    .backgroundColor(Color.WHITE)
                    .buttonsGravity(GravityEnum.END)
                    .titleColorRes(R.color.entertainmentColor)
                    .contentColorRes(R.color.warmWhiteMinus3)
                    .onAny(
                            new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    // Presses other than the neutral button do nothing; the check
                                    // also keeps the action from running for any other
                                    // DialogAction.
                                    if (which == DialogAction.NEUTRAL) {
                                        // close wizard
                                        hostActivityHandler.sendEmptyMessage(1);

                                        if (isResetLauncherHackPossible) {
                                            // The chooser might not be shown if the user has selected an option to always
                                            // start a specific launcher. So the hack is to reset the preferred launcher and then
                                            // ask again to choose the preferred launcher
                                            AsinaDefaultLauncherSetting.resetPreferredLauncherAndOpenChooser(getActivity());

                                        } else if (arePreferredSettingsAvailable) {
                                            // Reached only on devices where the hack is off and a
                                            // preferred-settings activity resolved. If neither
                                            // holds, the wizard just closes and the user must set
                                            // the launcher by hand.
                                            startActivity(openPreferredSettingsIntent);
                                        }
                                    }
                                }
                            })
                    .show();

        } else {
            // close wizard
            hostActivityHandler.sendEmptyMessage(1);

            // start the home launcher and close this activity
            final Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            // The home intent is started from a fragment with NEW_TASK so the launcher comes up in
            // its own task, not inside the wizard's task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // Finishing after startActivity takes the wizard activity off the back stack, so Back
            // from the launcher does not return to it.
            getActivity().finish();
        }
    }
}

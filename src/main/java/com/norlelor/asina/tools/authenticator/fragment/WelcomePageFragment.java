/*
 * Shows the welcome text with the product name and guards the first step. On next, it first checks
 * the required permissions and asks for any that are missing. It then checks whether installing
 * from unknown sources is allowed and opens that setting if not. Message 1 is sent only when both
 * checks pass.
 */
package com.norlelor.asina.tools.authenticator.fragment;

import android.app.PendingIntent;
import android.os.Handler;
import android.text.Html;
import android.widget.TextView;

import com.norlelor.asina.tools.authenticator.R;
import com.norlelor.asina.tools.authenticator.activity.MainActivity;
import com.norlelor.asina.tools.authenticator.model.UnknownSourcesSetting;
import com.norlelor.asina.tools.authenticator.utils.Utils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * First wizard page. Next asks for the required permissions and for installing from unknown
 * sources, and moves on once both are there.
 */
@EFragment(R.layout.fragment_page_welcome)
public class WelcomePageFragment extends WizardFragment {

    @ViewById
    TextView welcomeText;

    @AfterViews
    void afterViews() {
        // Html.fromHtml turns the markup in the formatted welcome string into styled text.
        welcomeText.setText(Html.fromHtml(getString(R.string.welcomePageText,
                getString(R.string.productName))));
    }

    @Override
    public String getHelpTitle() {
        return null;
    }

    @Override
    public String getHelpText() {
        return null;
    }

    @Override
    public boolean isNextEnabled() {
        return true;
    }

    @Override
    public void onNextClick(Handler hostActivityHandler) {
        // The permissions dialog answers in MainActivity.onRequestPermissionsResult, which tries
        // next again.
        if (!Utils.checkRequiredPermissions(getActivity(), true, MainActivity.PERMISSIONS_REQUEST_CODE)) {
            return;
        }
        UnknownSourcesSetting unknownSourcesSetting = new UnknownSourcesSetting();
        if (!unknownSourcesSetting.isSet(getActivity())) {
            try {
                // Sending the setting's pending intent opens the place to allow it; if the intent
                // was cancelled, the error is printed and the page stays.
                unknownSourcesSetting.getPendingIntent(getActivity()).send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
            // Returns even after sending, so next must be pressed again once the setting is made.
            return;
        }
        hostActivityHandler.sendEmptyMessage(1);
    }

    @Override
    public boolean shouldDisplayProgressBar() {
        return false;
    }
}

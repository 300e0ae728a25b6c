package com.norlelor.asina.tools.authenticator.fragment;

import android.app.Fragment;
import android.os.Handler;

/**
 * A page of the wizard in MainActivity. The page decides whether next is enabled and, on next,
 * sends message 1 to the handler when the wizard may move on.
 */
public abstract class WizardFragment extends Fragment {

    /**
     * Title of the help dialog; no dialog is shown when it or the text is empty.
     */
    public abstract String getHelpTitle();

    public abstract String getHelpText();

    public abstract boolean isNextEnabled();

    public abstract void onNextClick(Handler hostActivityHandler);

    /**
     * Whether the wizard shows its loading status after onNextClick has returned.
     */
    public abstract boolean shouldDisplayProgressBar();
}

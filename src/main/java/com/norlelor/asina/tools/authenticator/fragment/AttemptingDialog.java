/*
 * Builds the dialog shown while a login attempt runs: a platform ProgressDialog with the
 * login-attempt message.
 */
package com.norlelor.asina.tools.authenticator.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.norlelor.asina.tools.authenticator.R;

/**
 * Indeterminate, non-cancelable progress dialog shown during a login attempt.
 */
public class AttemptingDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.login_attempt));
        progressDialog.setIndeterminate(true);
        // The back key and outside taps do not dismiss this dialog, so whoever shows it must
        // dismiss it when the attempt ends.
        progressDialog.setCancelable(false);
        return progressDialog;
    }
}

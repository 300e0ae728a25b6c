/*
 * On any broadcast, gets the InputMethodManager system service and shows the system input method
 * picker so the user can switch keyboards; the intent is ignored.
 */
package com.norlelor.asina.tools.authenticator.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

public class SetImeMethodReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        InputMethodManager msgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        msgr.showInputMethodPicker();
    }
}

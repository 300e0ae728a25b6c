/*
 * Shows or hides the soft keyboard for a view about 200 ms after the call, posting the work to the
 * view so it runs on the UI thread once the view is settled.
 */
package com.norlelor.asina.core.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public abstract class KeyboardUtil {

    /**
     * open/close keyboard for given view
     */
    public static void setKeyboardShown(final View view, final boolean shown) {
        // toggle the keyboard after a short delay
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (shown) {
                    // The view takes focus first, since showSoftInput acts on the view that has
                    // input focus.
                    view.requestFocus();
                    inputMethodManager.showSoftInput(view, 0);
                }
                else {
                    // Hiding is tried with both window tokens before focus is cleared, so the
                    // keyboard closes whichever token it is bound to.
                    inputMethodManager.hideSoftInputFromInputMethod(view.getWindowToken(), 0);
                    inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    view.clearFocus();
                }
            }
        }, 200);
    }
}

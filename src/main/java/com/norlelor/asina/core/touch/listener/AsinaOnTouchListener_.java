/*
 * Subclass of AsinaOnTouchListener that holds a Context. getInstance_ always creates a new
 * instance and rebind swaps the Context; init_ runs after each but does nothing.
 */
package com.norlelor.asina.core.touch.listener;

import android.content.Context;

public final class AsinaOnTouchListener_
        extends AsinaOnTouchListener
{

    private Context context;

    private AsinaOnTouchListener_(Context context) {
        this.context = context;
        init_();
    }

    public static AsinaOnTouchListener_ getInstance_(Context context) {
        return new AsinaOnTouchListener_(context);
    }

    public void rebind(Context context) {
        this.context = context;
        init_();
    }

    private void init_() {

    }

}

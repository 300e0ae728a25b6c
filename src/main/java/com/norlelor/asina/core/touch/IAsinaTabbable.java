/*
 * Callback fired by AsinaOnTouchListener with the view and the release event.
 */
package com.norlelor.asina.core.touch;

import android.view.MotionEvent;
import android.view.View;

public interface IAsinaTabbable {

    void onTab(View view, MotionEvent event);
}

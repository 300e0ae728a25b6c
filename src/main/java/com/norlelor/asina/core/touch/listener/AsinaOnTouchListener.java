/*
 * Detects taps. On ACTION_DOWN it records the touched view and position; on ACTION_UP it calls the
 * IAsinaTabbable callback if the release happens on the same view and a callback is set.
 */
package com.norlelor.asina.core.touch.listener;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.norlelor.asina.core.touch.IAsinaTabbable;

import org.androidannotations.annotations.EBean;

@EBean
public class AsinaOnTouchListener implements View.OnTouchListener {
    static final String TAG = AsinaOnTouchListener.class.getSimpleName();

    private float xDown, yDown;
    private View touchDownView;
    private IAsinaTabbable asinaTabbable;

    public void setAsinaTabbable(IAsinaTabbable asinaTabbable){
        this.asinaTabbable = asinaTabbable;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchDownView = v;
                xDown = event.getX();
                yDown = event.getY();
                Log.d(TAG,"Touch coordinates : " + String.valueOf(event.getX()) + "x" + String.valueOf(event.getY()));
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (v == touchDownView && asinaTabbable != null)
                    asinaTabbable.onTab(v, event);

                // Clearing the view makes each down fire at most one tap.
                touchDownView = null;
                break;
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        return false;
    }
}

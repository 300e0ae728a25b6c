package com.norlelor.asina.core.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

/**
 * This code checks for both if a click (press followed by a release) has taken place AND if it should be ignored
 * because there was a scroll detected between the two actions.
 *
 * We declare it abstract in order to ensure that the class is only instantiated with an implementation for
 * {@link #onNonScrollClick}.
 */
public abstract class OnNonScrollClickListener implements View.OnTouchListener {

    /**
     * In milliseconds. A press lasting 1000 ms or longer is not a click.
     */
    private static final int MAX_CLICK_DURATION = 1000;
    /**
     * In dp, not px, and compared after density conversion: 30 px at density 2.0 is 15 dp and
     * still counts as a click.
     */
    private static final int MAX_CLICK_DISTANCE = 15;

    private long pressStartTime;
    private float pressedX;
    private float pressedY;
    private boolean stayedWithinClickDistance;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressStartTime = System.currentTimeMillis();
                pressedX = event.getX();
                pressedY = event.getY();
                // Reset on every press. Once false, it stays false until the next ACTION_DOWN, so
                // moving back to the start does not restore the click.
                stayedWithinClickDistance = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (stayedWithinClickDistance && distance(v, pressedX, pressedY, event.getX(), event.getY()) > MAX_CLICK_DISTANCE) {
                    stayedWithinClickDistance = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                long pressDuration = System.currentTimeMillis() - pressStartTime;
                if (pressDuration < MAX_CLICK_DURATION && stayedWithinClickDistance) {
                    onNonScrollClick();
                }
        }
        // Always false, so the event is not consumed and the view's own handling and scrolling
        // still run.
        return false;
    }

    private float distance(View v, float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        float distanceInPx = (float) Math.sqrt(dx * dx + dy * dy);
        return pxToDp(v, distanceInPx);
    }

    private float pxToDp(View v, float px) {
        Resources resources = v.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return px / metrics.density;
    }

    public abstract void onNonScrollClick();
}

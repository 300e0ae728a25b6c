/*
 * Plays a short grow animation: the button starts scaled to 95% and eases back to full size once
 * after construction, and again each time it switches from disabled to enabled.
 */
package com.norlelor.asina.core.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class AsinaButton extends Button {

    public AsinaButton(Context context) {
        super(context);
        afterViews();
    }

    public AsinaButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        afterViews();
    }

    public AsinaButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        afterViews();
    }

    void afterViews() {
        setScaleX(0.95f);
        setScaleY(0.95f);
        // Waits the platform's long animation time plus 100 ms, then scales to 1 over 300 ms.
        animate()
                .setStartDelay(getResources().getInteger(android.R.integer.config_longAnimTime) + 100)
                .scaleX(1)
                .scaleY(1)
                .setDuration(300)
                .start();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The old state is read before super changes it, to detect a real transition.
        boolean oldValue = isEnabled();
        super.setEnabled(enabled);
        // Only a disabled-to-enabled change animates. Calling it again with the same value, or
        // disabling, leaves the scale alone.
        if (oldValue != enabled && enabled) {
            setScaleX(0.95f);
            setScaleY(0.95f);
            animate()
                    .setStartDelay(0)
                    .scaleX(1)
                    .scaleY(1)
                    .setDuration(300)
                    .start();
        }
    }
}

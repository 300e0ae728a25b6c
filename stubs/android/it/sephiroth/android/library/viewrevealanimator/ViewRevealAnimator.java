/*
 * Stand-in for ViewRevealAnimator (it.sephiroth.android.library.viewrevealanimator, not served by
 * any registry): a ViewAnimator whose child switch can be made with or without its animation.
 */
package it.sephiroth.android.library.viewrevealanimator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ViewAnimator;

/**
 * Children cross-fade over the system's short animation time. The two-argument setDisplayedChild
 * skips the fade by clearing both animations and then restoring them.
 */
public class ViewRevealAnimator extends ViewAnimator {

    public ViewRevealAnimator(Context context) {
        this(context, null);
    }

    public ViewRevealAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);
        int duration = getResources().getInteger(android.R.integer.config_shortAnimTime);
        Animation in = new AlphaAnimation(0f, 1f);
        in.setDuration(duration);
        Animation out = new AlphaAnimation(1f, 0f);
        out.setDuration(duration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setDisplayedChild(int whichChild, boolean animate) {
        Animation in = getInAnimation();
        Animation out = getOutAnimation();
        if (!animate) {
            setInAnimation(null);
            setOutAnimation(null);
        }
        setDisplayedChild(whichChild);
        if (!animate) {
            setInAnimation(in);
            setOutAnimation(out);
        }
    }
}

package com.norlelor.asina.core.util;

import android.app.Activity;

import com.norlelor.asina.core.R;

/**
 * A util used for central handling of animations.
 */
public abstract class AnimationUtil {

    /**
     * Plays an open animation on a given activity.
     *
     * @param activity the given activity.
     */
    public static void playOpenAnimation(Activity activity) {
        // A null activity is ignored. overridePendingTransition only takes effect right after
        // startActivity or finish on that activity.
        if(activity != null) {
            activity.overridePendingTransition(R.anim.slide_in_rtl, R.anim.slide_out_rtl);
        }
    }

    /**
     * Plays a close animation on the given activity.
     *
     * @param activity the given activity.
     */
    public static void playCloseAnimation(Activity activity) {
        if(activity != null) {
            activity.overridePendingTransition(R.anim.slide_in_ltr, R.anim.slide_out_ltr);
        }
    }
}

/*
 * Shows a short banner at the top of an activity, with an icon and background colour chosen by
 * message type. The overloads resolve string resources and default the offset to false. All of
 * them end in the four-argument show, which inflates the banner layout, styles it and replaces any
 * banner already shown for that activity.
 */
package com.norlelor.asina.core.helper;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlelor.asina.core.R;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;

public abstract class InAppMessage {

    public enum MessageStyle {
        ALERT, CONFIRM, INFO
    }

    public static void show(Activity activity, int textResId, MessageStyle style, boolean withOffset) {
        show(activity, activity.getString(textResId), style, withOffset);
    }

    public static void show(Activity activity, int textResId, MessageStyle style) {
        show(activity, activity.getString(textResId), style, false);
    }

    public static void show(Activity activity, String text, MessageStyle style) {
        show(activity, text, style, false);
    }

    public static void show(Activity activity, String text, MessageStyle style, boolean withOffset) {
        LayoutInflater inflater = LayoutInflater.from(activity);

        View view = inflater.inflate(R.layout.crouton_text, null);

        int offsetInDp = 0;
        if (withOffset) {
            // With the offset, the banner gets top padding equal to the navigationBarHeight
            // dimension in whole pixels, so its text starts below that height; otherwise the
            // padding is zero.
            offsetInDp = activity.getResources().getDimensionPixelSize(R.dimen.navigationBarHeight);
        }
        view.setPadding(0, offsetInDp, 0, 0);

        TextView textView = (TextView) view.findViewById(R.id.textView);
        FrameLayout textViewWrapper = (FrameLayout) view.findViewById(R.id.textViewWrapper);

        switch (style) {
            case INFO:
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_message_info, 0, 0, 0);
                textViewWrapper.setBackgroundResource(R.color.entertainmentColorMinus1);
                break;
            case ALERT:
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_message_alert, 0, 0, 0);
                textViewWrapper.setBackgroundResource(R.color.alertColor);
                break;
            case CONFIRM:
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_message_confirm, 0, 0, 0);
                textViewWrapper.setBackgroundResource(R.color.okGreenDark);
                break;
        }

        textView.setText(text);

        // Clearing first makes a new message replace any queued or visible one instead of waiting
        // behind it; the banner then stays for 5000 ms.
        Crouton.clearCroutonsForActivity(activity);

        Crouton.make(activity, view).setConfiguration(new Configuration.Builder()
                .setDuration(5000)
                .build())
                .show();
    }

    /**
     * Removes every banner shown or queued for this activity.
     */
    public static void cancel(Activity activity) {
        Crouton.clearCroutonsForActivity(activity);
    }
}

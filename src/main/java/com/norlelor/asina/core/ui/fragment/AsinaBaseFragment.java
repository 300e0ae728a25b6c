/*
 * Reports a screen name to the tracker whenever the fragment resumes or is shown again, and
 * vibrates briefly on every click it receives as a listener. Subclasses turn tracking on by
 * overriding getTrackingScreenName; the default empty name turns it off.
 */
package com.norlelor.asina.core.ui.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;

import com.norlelor.asina.core.helper.AsinaTracker_;
import com.norlelor.asina.core.util.TouchFeedback;

public abstract class AsinaBaseFragment extends Fragment implements View.OnClickListener {
    static final String TAG = AsinaBaseFragment.class.getSimpleName();

    private Vibrator mVibrator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fetched here so that onClick can use it. onClick relies on onCreate having run first.
        mVibrator = (Vibrator)getActivity().getSystemService(Context.VIBRATOR_SERVICE);

    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity()!=null && !TextUtils.isEmpty(getTrackingScreenName())) {
            AsinaTracker_.getInstance_(getActivity()).trackScreen(getTrackingScreenName());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Showing a hidden fragment does not pass through onResume, so the screen is reported here
        // as well.
        if (!hidden) {
            if (getActivity()!=null && !TextUtils.isEmpty(getTrackingScreenName())) {
                AsinaTracker_.getInstance_(getActivity()).trackScreen(getTrackingScreenName());
            }
        }
    }

    @Override
    public void onClick(View view) {
        mVibrator.vibrate(TouchFeedback.VIBRATION_DURATION);
    }

    public String getTrackingScreenName() {
        return "";
    }
}

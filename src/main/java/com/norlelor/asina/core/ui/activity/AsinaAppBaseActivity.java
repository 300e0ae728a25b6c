/*
 * Adds app-level chrome to each activity that extends it. It pads the top by the navigation bar
 * height dimension, binds to the system monitor's navigation bar service while resumed, and plays
 * a close animation when leaving. The service is started and bound in onResume and unbound in
 * onPause, so those calls must stay paired or unbinding would throw.
 */
package com.norlelor.asina.core.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;

import com.norlelor.asina.core.R;
import com.norlelor.asina.core.util.AnimationUtil;

public abstract class AsinaAppBaseActivity extends AsinaBaseActivity {
    static final String TAG = "AsinaAppBaseActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // add top padding for the navigation bar
        Resources res = getResources();
        int navigationBarHeight = res.getDimensionPixelSize(R.dimen.navigationBarHeight);
        // The padding is skipped if any part of the window chain is missing.
        if(getWindow() != null && getWindow().getDecorView() != null && getWindow().getDecorView().getRootView() != null)
            getWindow().getDecorView().getRootView().setPadding(0, navigationBarHeight, 0, 0);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // start navigation bar service
        Intent intent = new Intent("com.norlelor.asina.apps.systemmonitor.service.NavigationBarService");
        intent.setPackage("com.norlelor.asina.apps.systemmonitor");
        intent.putExtra("com.norlelor.asina.packageName", getPackageName());
        startService(intent);
        bindService(intent, navigationBarServiceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onPause() {
        super.onPause();

        unbindService(navigationBarServiceConnection);
    }

    /**
     * The callbacks are empty: the binding is kept only so that BIND_AUTO_CREATE holds the service
     * alive, not to call it.
     */
    private ServiceConnection navigationBarServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {}

        @Override
        public void onServiceDisconnected(ComponentName name) {}
    };


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // play animation
        AnimationUtil.playCloseAnimation(this);
    }

    @Override
    public void finish() {
        super.finish();
        // play animation
        AnimationUtil.playCloseAnimation(this);
    }
}

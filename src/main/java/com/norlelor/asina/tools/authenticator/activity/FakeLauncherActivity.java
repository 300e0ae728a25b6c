package com.norlelor.asina.tools.authenticator.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * A second home activity, disabled in the manifest. Enabling it for a moment makes the system
 * forget the preferred launcher, so the home chooser appears again; it closes at once if chosen.
 */
public class FakeLauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

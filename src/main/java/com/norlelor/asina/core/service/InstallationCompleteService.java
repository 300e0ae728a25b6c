/*
 * Logs its creation and each bind request and does nothing else; onBind returns null, so binding
 * clients receive no binder.
 */
package com.norlelor.asina.core.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

public class InstallationCompleteService extends Service
{
    @Override
    public void onCreate()
    {
        Log.d("com.norlelor.asina.log", "InstallationCompleteService onCreate");
        super.onCreate();
    }

    @Nullable @Override
    public IBinder onBind(Intent intent)
    {
        Log.d("com.norlelor.asina.log", "InstallationCompleteService onBind");
        return null;
    }
}

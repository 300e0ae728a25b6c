/*
 * Binds clients to the account authenticator: each bind obtains an Authenticator through
 * Authenticator_.getInstance_ and returns that object's binder, so clients talk to the
 * authenticator rather than to the service itself.
 */
package com.norlelor.asina.tools.authenticator.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.norlelor.asina.tools.authenticator.Authenticator;
import com.norlelor.asina.tools.authenticator.Authenticator_;

import org.androidannotations.annotations.EService;

@EService
public class AuthenticationService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        Authenticator authenticator = Authenticator_.getInstance_(this);
        return authenticator.getIBinder();
    }
}

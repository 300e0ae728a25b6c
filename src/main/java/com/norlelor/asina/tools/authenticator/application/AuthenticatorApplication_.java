package com.norlelor.asina.tools.authenticator.application;

import com.norlelor.asina.core.helper.AsinaTracker_;
import com.norlelor.asina.tools.authenticator.utils.Prefs_;

public final class AuthenticatorApplication_
    extends AuthenticatorApplication
{

    private static AuthenticatorApplication INSTANCE_;

    /**
     * The running application, set at the start of onCreate.
     */
    public static AuthenticatorApplication getInstance() {
        return INSTANCE_;
    }

    @Override
    public void onCreate() {
        INSTANCE_ = this;
        // Injection and afterInject run before the base classes' onCreate.
        init_();
        super.onCreate();
    }

    private void init_() {
        this.prefs = new Prefs_(this);
        this.asinaTracker = AsinaTracker_.getInstance_(this);
        afterInject();
    }

}

/*
 * Injects the networkUtil field that Authenticator declares with @Bean, creating it from the
 * current context. Each call to getInstance_ returns a new instance.
 */
package com.norlelor.asina.tools.authenticator;

import android.content.Context;

import com.norlelor.asina.tools.authenticator.network.NetworkUtil_;

public final class Authenticator_
    extends Authenticator
{

    private Context context_;

    private Authenticator_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static Authenticator_ getInstance_(Context context) {
        return new Authenticator_(context);
    }

    /**
     * Replaces only context_ and networkUtil; the context held by Authenticator stays the same.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
        networkUtil = NetworkUtil_.getInstance_(context_);
    }

}

/*
 * Adds a static intent(context) entry point that returns an IntentBuilder_ already aimed at
 * AuthenticationService_, so callers address the subclass; start and flag methods come from the
 * AndroidAnnotations ServiceIntentBuilder.
 */
package com.norlelor.asina.tools.authenticator.service;

import android.content.Context;

import org.androidannotations.api.builder.ServiceIntentBuilder;

public final class AuthenticationService_
    extends AuthenticationService
{


    public static AuthenticationService_.IntentBuilder_ intent(Context context) {
        return new AuthenticationService_.IntentBuilder_(context);
    }

    public static class IntentBuilder_
        extends ServiceIntentBuilder<AuthenticationService_.IntentBuilder_>
    {


        public IntentBuilder_(Context context) {
            // Passing AuthenticationService_.class here makes every built intent target this
            // subclass rather than its parent.
            super(context, AuthenticationService_.class);
        }

    }

}

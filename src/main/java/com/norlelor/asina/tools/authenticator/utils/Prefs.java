/*
 * Declares four application-wide preferences with their defaults: a wizard step count, a set of
 * system app package names, a host URL, and the time a subscription dialog was last shown. All of
 * them live in the default shared preferences file.
 */
package com.norlelor.asina.tools.authenticator.utils;

import java.util.Set;

import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.DefaultLong;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.DefaultStringSet;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(SharedPref.Scope.APPLICATION_DEFAULT)
public interface Prefs {

    @DefaultInt(0)
    int maxWizardStep();

    @DefaultStringSet({})
    Set<String> systemAppPackageNames();

    @DefaultString("")
    String hostUrl();

    @DefaultLong(0)
    long lastTimeSubscriptionDialogShown();
}

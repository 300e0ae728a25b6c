/*
 * Declares two preferences with defaults: appVersion reads -1 and lastUpdateSettings reads 0 until
 * first written.
 */
package com.norlelor.asina.core.prefs;

import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.DefaultLong;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(SharedPref.Scope.UNIQUE)
public interface SettingsAsPrefs {
    @DefaultInt(-1)
    int appVersion();
    @DefaultLong(0)
    long lastUpdateSettings();
}

/*
 * Gives typed access to the private SharedPreferences file "SettingsAsPrefs". The outer class
 * reads appVersion (default -1) and lastUpdateSettings (default 0). edit() returns a chainable
 * editor over the same preferences for writing them. Reader and editor address values by the same
 * key strings, so a renamed key must change in both places or writes would no longer reach reads.
 */
package com.norlelor.asina.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.LongPrefEditorField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;

public final class SettingsAsPrefs_
    extends SharedPreferencesHelper
{


    public SettingsAsPrefs_(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        super(context.getSharedPreferences("SettingsAsPrefs", Context.MODE_PRIVATE));
    }

    public SettingsAsPrefsEditor_ edit() {
        return new SettingsAsPrefsEditor_(getSharedPreferences());
    }

    public IntPrefField appVersion() {
        return intField("appVersion", -1);
    }

    public LongPrefField lastUpdateSettings() {
        return longField("lastUpdateSettings", 0);
    }

    public static final class SettingsAsPrefsEditor_
        extends EditorHelper<SettingsAsPrefsEditor_>
    {


        SettingsAsPrefsEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public IntPrefEditorField<SettingsAsPrefsEditor_> appVersion() {
            return intField("appVersion");
        }

        public LongPrefEditorField<SettingsAsPrefsEditor_> lastUpdateSettings() {
            return longField("lastUpdateSettings");
        }

    }

}

/*
 * Gives typed read and write access to the four keys declared in Prefs, stored in the
 * application's default SharedPreferences. Each getter returns a field object bound to one key
 * name and its default, which is read lazily when get is called. edit() returns an editor whose
 * per-key methods return fields that store a value and hand back the same editor, so several puts
 * can be chained before a single apply. The key strings and defaults here must match those in
 * Prefs, because values are found only by these names.
 */
package com.norlelor.asina.tools.authenticator.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashSet;

import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.LongPrefEditorField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;
import org.androidannotations.api.sharedpreferences.StringSetPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringSetPrefField;

public final class Prefs_ extends SharedPreferencesHelper {
  
  /**
   * Uses the default shared preferences file, so any code reading PreferenceManager defaults sees
   * the same values.
   */
  public Prefs_(Context context) {
    super(PreferenceManager.getDefaultSharedPreferences(context));
  }

  /**
   * Returns a new editor on each call; changes are not stored until apply or commit is called on
   * it.
   */
  public Prefs_.PrefsEditor_ edit() {
    return new Prefs_.PrefsEditor_(getSharedPreferences());
  }

  public IntPrefField maxWizardStep() {
    return intField("maxWizardStep", 0);
  }

  public StringSetPrefField systemAppPackageNames() {
    // Reads return an empty set when the key has never been stored.
    return stringSetField("systemAppPackageNames", new HashSet<String>(0));
  }

  public StringPrefField hostUrl() {
    return stringField("hostUrl", "");
  }

  public LongPrefField lastTimeSubscriptionDialogShown() {
    // Reads return 0 when the key has never been stored.
    return longField("lastTimeSubscriptionDialogShown", 0);
  }

  public static final class PrefsEditor_ extends EditorHelper<PrefsEditor_> {
    
    PrefsEditor_(SharedPreferences sharedPreferences_) {
      super(sharedPreferences_);
    }

    public IntPrefEditorField<Prefs_.PrefsEditor_> maxWizardStep() {
      return intField("maxWizardStep");
    }

    public StringSetPrefEditorField<Prefs_.PrefsEditor_> systemAppPackageNames() {
      return stringSetField("systemAppPackageNames");
    }

    public StringPrefEditorField<Prefs_.PrefsEditor_> hostUrl() {
      return stringField("hostUrl");
    }

    public LongPrefEditorField<Prefs_.PrefsEditor_> lastTimeSubscriptionDialogShown() {
      return longField("lastTimeSubscriptionDialogShown");
    }

  }

}

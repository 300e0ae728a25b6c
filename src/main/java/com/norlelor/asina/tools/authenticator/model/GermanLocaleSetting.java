/*
 * Passes when the default locale's language is German and otherwise opens the system language
 * settings.
 */
package com.norlelor.asina.tools.authenticator.model;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.norlelor.asina.tools.authenticator.R;

import java.util.Locale;

public class GermanLocaleSetting extends Setting {

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.settingLocaleTitle);
    }

    @Override
    public String getDescription(Context context) {
        return context.getString(R.string.settingLocaleDescription);
    }

    @Override
    public String getDialogMessage(Context context) {
        return context.getString(R.string.dialogIntroText) +
                context.getString(R.string.settingLocaleDialogMessage)
                + context.getString(R.string.dialogBackText);
    }

    @Override
    public boolean isSet(Context context) {
        // Only the language part is compared, so de_DE, de_AT or de_CH all pass while en_US does
        // not. new Locale("de").getLanguage() yields "de".
        return Locale.getDefault().getLanguage().equals(new Locale("de").getLanguage());
    }

    @Override
    public PendingIntent getPendingIntent(Context context) {
        // NEW_TASK lets the screen start from outside an activity stack. CLEAR_TOP returns to an
        // already open settings screen instead of stacking another on top.
        Intent languageIntent = new Intent(Settings.ACTION_LOCALE_SETTINGS);
        languageIntent.addCategory(Intent.CATEGORY_DEFAULT);
        languageIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, (int) System.currentTimeMillis() / 1000,
                languageIntent, 0);
    }
}

/*
 * Fetches the account's settings list from the server and stores each entry as a string in one
 * SharedPreferences file, which the typed getters read back and parse. updateSettings does network
 * work and must run off the main thread. When the client cannot be obtained it returns without
 * fetching; an unauthorized error triggers a token refresh first, and the refreshed token is only
 * used on a later call.
 */
package com.norlelor.asina.core.util;

import android.accounts.Account;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;

import com.norlelor.asina.core.network.ClientManager;
import com.norlelor.asina.core.prefs.SettingsAsPrefs_;
import com.norlelor.asina.platform.client.SettingClient;
import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.exception.UnauthorizedException;
import com.norlelor.asina.platform.model.Setting;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * Singleton scope: SettingsUtil_ keeps one shared instance holding the application context.
 */
@EBean(scope = EBean.Scope.Singleton)
public class SettingsUtil {

    @RootContext
    Context context;
    @Pref
    SettingsAsPrefs_ settingsAsPrefs;
    @Bean
    ClientManager clientManager;

    public void updateSettings() {
        // Comparing the main looper's thread with the current one makes a call from the UI thread
        // fail at once, before any network work.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new NetworkOnMainThreadException();
        }
        Account account = AccountUtil.getAsinaAccount(context);
        SettingClient client = null;
        try {
            client = clientManager.getClient(SettingClient.class, account);
        } catch (UnauthorizedException e) {
            // After the refresh the client stays null, so this call returns without fetching
            // settings.
            refreshToken(account);
        } catch (AuthenticatorException e) {
            e.printStackTrace();
        } catch (OperationCanceledException e) {
            e.printStackTrace();
        } catch (GenericHttpRequestException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (client == null || settingsAsPrefs == null) {
            return;
        }
        try {
            List<Setting> settings = client.list();
            if (settings != null) {
                SharedPreferences.Editor editor = settingsAsPrefs.getSharedPreferences().edit();
                for (Setting setting : settings) {
                    // Entries are only added or overwritten, never cleared, so a setting the
                    // server no longer lists keeps its old value; with duplicate names the last
                    // one in the list wins.
                    editor.putString(setting.getName(), setting.getValue());
                    // apply runs once per entry; each apply writes every put made on this editor
                    // so far.
                    editor.apply();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (GenericHttpRequestException e) {
            e.printStackTrace();
        } catch (AccessTokenExpiredException e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures are printed and swallowed, so callers cannot tell whether the refresh worked.
     */
    void refreshToken(Account account) {
        try {
            clientManager.refreshAccessToken(account);
        } catch (AuthenticatorException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OperationCanceledException e) {
            e.printStackTrace();
        } catch (GenericHttpRequestException e) {
            e.printStackTrace();
        }
    }

    /**
     * parseBoolean gives true only for "true" in any case, so a stored "yes" or "1" reads as
     * false; the default is used only when the key is absent.
     */
    public boolean getAsBoolean(String prefName, boolean defaultValue) {
        return Boolean.parseBoolean(settingsAsPrefs.getSharedPreferences().getString(prefName,
                String.valueOf(defaultValue)));
    }

    public float getAsFloat(String prefName, float defaultValue) {
        // The default applies only to a missing key; a stored value that is not a number, such as
        // "abc", throws NumberFormatException.
        return Float.parseFloat(settingsAsPrefs.getSharedPreferences().getString(prefName,
                String.valueOf(defaultValue)));
    }

    public double getAsDouble(String prefName, double defaultValue) {
        return Double.parseDouble(settingsAsPrefs.getSharedPreferences().getString(prefName,
                String.valueOf(defaultValue)));
    }

    public int getAsInteger(String prefName, int defaultValue) {
        // A stored "1.5" throws here because parseInt accepts no fraction, even though getAsFloat
        // reads it fine.
        return Integer.parseInt(settingsAsPrefs.getSharedPreferences().getString(prefName,
                String.valueOf(defaultValue)));
    }

    public long getAsLong(String prefName, long defaultValue) {
        return Long.parseLong(settingsAsPrefs.getSharedPreferences().getString(prefName,
                String.valueOf(defaultValue)));
    }

    /**
     * A missing key gives defaultValue as it is, so a null default gives null.
     */
    public String getAsString(String prefName, String defaultValue) {
        return settingsAsPrefs.getSharedPreferences().getString(prefName,
                defaultValue);
    }
}

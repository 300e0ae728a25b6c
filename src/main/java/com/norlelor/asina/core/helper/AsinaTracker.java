/*
 * Application-wide singleton holding tracking hooks for screens and actions. After injection it
 * looks up the app account, reads that account's host URL from its user data and takes the enable
 * or disable branch according to the launcher.analytics setting. Without an account none of this
 * runs.
 */
package com.norlelor.asina.core.helper;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.norlelor.asina.core.util.AccountUtil;
import com.norlelor.asina.core.util.SettingsUtil;

import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean(scope = EBean.Scope.Singleton)
public class AsinaTracker {
    static final String TAG = AsinaTracker.class.getSimpleName();

    @RootContext
    Context context;

    @Bean
    SettingsUtil settingsUtil;

    private String hostUrl;

    /**
     * Runs only after context and settingsUtil are injected, since both are read here; true is
     * passed as the default for the analytics setting.
     */
    @AfterInject
    void afterInject() {
        final Account account = AccountUtil.getAsinaAccount(context);

        if (account != null) {
            AccountManager am = AccountManager.get(context);
            hostUrl = am.getUserData(account, "com.norlelor.asina.hostUrlKey");

            boolean isAnalyticsEnabled = settingsUtil.getAsBoolean("launcher.analytics", true);
            if (isAnalyticsEnabled) {
                setupGoogleAnalytics();
            } else {
                disableGoogleAnalytics();
            }
        }
    }

    /**
     * Returns true for every screen name without reading it.
     */
    public synchronized boolean trackScreen(String screenName) {
        return true;
    }

    public synchronized boolean trackAction(String category, String action, String label) {
        return trackAction(category, action, label, null);
    }

    /**
     * Returns true for any arguments, including the null dimensions passed by the three-argument
     * overload.
     */
    public synchronized boolean trackAction(String category, String action, String label,
            Map<String, String> dimensions) {
        return true;
    }

    private void disableGoogleAnalytics() {
    }

    private void setupGoogleAnalytics() {
    }
}

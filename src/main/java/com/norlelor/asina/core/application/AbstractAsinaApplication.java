/*
 * Base application that installs a default font for all inflated views at startup and registers
 * account-based sync for a list of content authorities. Callers set the authorities first.
 * setupSync and syncAllNow read them and do nothing until they are set and an account exists.
 * setupSync schedules periodic background sync, while syncAllNow asks for an immediate manual sync
 * of each authority.
 */
package com.norlelor.asina.core.application;

import android.accounts.Account;
import android.app.Application;
import android.content.ContentResolver;
import android.os.Bundle;

import com.norlelor.asina.core.R;
import com.norlelor.asina.core.helper.AsinaTracker;
import com.norlelor.asina.core.util.AccountUtil;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EApplication;

@EApplication
public abstract class AbstractAsinaApplication extends Application {
    static final String TAG = AbstractAsinaApplication.class.getSimpleName();

    @Bean
    protected AsinaTracker asinaTracker;

    private String[] authorities;

    @Override
    public void onCreate() {
        super.onCreate();

        //Fonts for entire App
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath(getString(R.string.fontPathRegular))
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
    }

    protected String[] getAuthorities() {
        return authorities;
    }

    public void setAuthorities(String[] authorities) {
        this.authorities = authorities;
    }

    /**
     * Math.random() * 7.0 lies in [0, 7), and rounding yields 0 to 7, so the interval spans 7 to
     * 14 minutes; for example 3.6 rounds to 4, giving 11 minutes, which is passed on as 660
     * seconds.
     */
    public void setupSync() {
        // Random number between 7 and 14.
        double scaleParam = Math.random() * 7.0;
        long interval = 7l + Math.round(scaleParam);
        setupSync(TimeUnit.MINUTES.toSeconds(interval));
    }

    /**
     * Registers a periodic sync with the given period in seconds for every authority and turns on
     * automatic sync for each, so the period takes effect; with no authorities or no account
     * nothing is registered.
     */
    public void setupSync(long seconds) {
        if (authorities != null) {
            final Account account = AccountUtil.getAsinaAccount(this);

            if (account != null) {
                for (String auth : authorities) {
                    ContentResolver.addPeriodicSync(
                            account, // Account to sync
                            auth, // Content Authority
                            new Bundle(), // Extras
                            seconds); // Poll Frequency

                    ContentResolver.setSyncAutomatically(account, auth, true);
                }
            }
        }
    }

    /**
     * Automatic sync is switched on before each request, and the manual extra marks the request as
     * user-initiated rather than scheduled.
     */
    public void syncAllNow() {
        if (authorities != null) {
            final Account account = AccountUtil.getAsinaAccount(this);

            if (account != null) {
                for (String auth : authorities) {
                    ContentResolver.setSyncAutomatically(account, auth, true);

                    Bundle bundle = new Bundle();
                    bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);

                    ContentResolver.requestSync(account, auth, bundle);
                }
            }
        }
    }
}

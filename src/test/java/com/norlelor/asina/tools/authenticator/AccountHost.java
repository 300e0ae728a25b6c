package com.norlelor.asina.tools.authenticator;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.norlelor.asina.core.FreshBeans;
import com.norlelor.asina.core.util.AccountUtil;
import com.norlelor.asina.platform.model.DeviceAccount;
import com.norlelor.asina.platform.stub.PlatformStandIn;
import com.norlelor.asina.tools.authenticator.network.NetworkUtil_;
import com.norlelor.asina.tools.authenticator.service.AuthenticationService_;
import com.norlelor.asina.tools.authenticator.utils.ApkDownloadManager_;
import com.norlelor.asina.tools.authenticator.utils.BusStop_;
import com.norlelor.asina.tools.authenticator.utils.Prefs_;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the machine and the system do around the app in the account tests: a fresh process's
 * beans, the platform stand-in that the app's host URL setting points at, the device's identity,
 * and (NOTES.md, host parts) the auth token that the account manager gets from the app's
 * authenticator through AuthenticationService_'s binder and caches.
 */
final class AccountHost {

    static final String DEVICE = "100001";
    static final String PASSWORD = "geheim12";

    private AccountHost() {
    }

    /**
     * Starts the stand-in with the device account DEVICE/PASSWORD and points the host URL at it.
     */
    static PlatformStandIn start(Application app) throws Exception {
        FreshBeans.reset(NetworkUtil_.class, BusStop_.class, ApkDownloadManager_.class);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        PlatformStandIn platform = new PlatformStandIn(0).start();
        DeviceAccount device = new DeviceAccount();
        device.setUsername(DEVICE);
        device.setFirstname("Erika");
        device.setLastname("Muster");
        platform.addAccount(device, PASSWORD);
        new Prefs_(app).hostUrl().put(platform.getUrl());
        authenticator = bindAuthenticator();
        return platform;
    }

    /**
     * Runs the main looper until the condition holds, while the app's background tasks work.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /**
     * The authenticator as the account manager binds it, holding ACCOUNT_MANAGER. Binding runs the
     * main looper, so it is bound in start(), before the app runs.
     */
    static IAccountAuthenticator authenticator;

    private static IAccountAuthenticator bindAuthenticator() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCOUNT_MANAGER");
        return IAccountAuthenticator.Stub.asInterface(Robolectric.setupService(AuthenticationService_.class)
                .onBind(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)));
    }

    /** The authenticator's answer, as the account manager receives it. */
    static class Response extends IAccountAuthenticatorResponse.Stub {
        Bundle result;

        @Override
        public void onResult(Bundle value) {
            result = value;
        }

        @Override
        public void onRequestContinued() {
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            throw new AssertionError(errorCode + " " + errorMessage);
        }
    }

    /**
     * What the system does on getAuthToken: asks the app's authenticator and caches its token.
     */
    static String cacheAuthToken(Application app, Account account) throws Exception {
        Response response = new Response();
        authenticator.getAuthToken(response, account, AccountUtil.AUTHTOKEN_TYPE, new Bundle());
        String token = response.result.getString(AccountManager.KEY_AUTHTOKEN);
        AccountManager.get(app).setAuthToken(account, AccountUtil.AUTHTOKEN_TYPE, token);
        return token;
    }
}

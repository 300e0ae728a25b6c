/*
 * Answers the Android account manager's requests for these accounts. Every request that needs the
 * user returns a bundle holding an intent for the login page, with the caller's response object
 * attached so the page can report its result. getAuthToken first tries a silent login with the
 * stored password and host URL. networkUtil must be injected before getAuthToken runs, or that
 * call throws a NullPointerException; Authenticator_ injects it.
 */
package com.norlelor.asina.tools.authenticator;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.model.AccessToken;
import com.norlelor.asina.tools.authenticator.activity.UserDataPageActivity_;
import com.norlelor.asina.tools.authenticator.network.NetworkUtil;

import java.io.IOException;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * The account authenticator of the account type com.norlelor.asina.sync.account, bound by
 * AuthenticationService. Adding an account and confirming or updating its credentials lead to
 * UserDataPageActivity_; an auth token is an access token of the account's host, got with the
 * stored password.
 */
@EBean
public class Authenticator extends AbstractAccountAuthenticator {

    /**
     * Used for AccountManager.get and for building every login-page intent.
     */
    private final Context context;

    @Bean
    NetworkUtil networkUtil;

    public Authenticator(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        // Property editing is not offered; the exception goes back to the caller.
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) {
        // The account type, token type, required features and options are all ignored, so every
        // add opens the same fresh login page.
        return intentBundle(UserDataPageActivity_.intent(context).get(), response);
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        return rePromptBundle(response, account);
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                               Bundle options) throws NetworkErrorException {
        AccountManager accountManager = AccountManager.get(context);
        String password = accountManager.getPassword(account);
        // This may be null if the account was stored without this key; it is passed to accessLogin
        // unchanged.
        String hostUrl = accountManager.getUserData(account, "com.norlelor.asina.hostUrlKey");
        // Without a stored password no network call is made, and control falls through to the
        // re-prompt.
        if (password != null) {
            try {
                AccessToken accessToken = networkUtil.accessLogin(hostUrl, account.name, password);
                // A token object without a token string counts as a refusal and also falls through
                // to the re-prompt.
                if (accessToken != null && accessToken.getToken() != null) {
                    Bundle result = new Bundle();
                    result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
                    result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
                    result.putString(AccountManager.KEY_AUTHTOKEN, accessToken.getToken());
                    return result;
                }
            } catch (GenericHttpRequestException e) {
                // An HTTP error is only printed, and the user is then asked to log in again.
                e.printStackTrace();
            } catch (IOException e) {
                // An I/O failure is reported to the account manager as a network error instead of
                // a re-prompt, so stored credentials are not questioned when the host is
                // unreachable.
                throw new NetworkErrorException(e);
            }
        }
        // The stored password is missing or the host refused it: the user logs in again.
        return rePromptBundle(response, account);
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                    Bundle options) {
        return rePromptBundle(response, account);
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        Bundle result = new Bundle();
        // Reports false for any list of features, even an empty one.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }

    private Bundle rePromptBundle(AccountAuthenticatorResponse response, Account account) {
        // Opens the login page in re-prompt mode and passes the account's name as the username
        // extra.
        return intentBundle(UserDataPageActivity_.intent(context).isRePrompting(true).usernameExtra(account.name).get(),
                response);
    }

    private static Bundle intentBundle(Intent intent, AccountAuthenticatorResponse response) {
        // Modifies the intent it is given, then wraps it under KEY_INTENT so the account manager
        // starts that activity.
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }
}

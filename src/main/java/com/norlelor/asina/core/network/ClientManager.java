/*
 * Keeps one authenticated REST client per process and a cache of API clients, keyed by class, that
 * wrap it. The REST client is built lazily from the account's stored auth token and host URL and
 * is tagged with app and SDK headers. getClient first checks for an expired token, rebuilding the
 * REST client and emptying the cache if needed. It then returns the cached API client or builds
 * one reflectively. refreshAccessToken and clearClients discard the shared REST client, so the
 * next request authenticates again.
 */
package com.norlelor.asina.core.network;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.norlelor.asina.core.BuildConfig;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.exception.UnauthorizedException;
import com.norlelor.asina.platform.http.RestServiceClient;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean(scope = EBean.Scope.Singleton)
public class ClientManager {

    public static final String TAG = ClientManager.class.getSimpleName();

    @RootContext
    Context context;

    /**
     * API clients by their class; each was built through a constructor taking the shared REST
     * client and an account name.
     */
    private ConcurrentHashMap<Class, Object> clients;
    private RestServiceClient restServiceClient;
    /**
     * Name of the last non-null account passed in, exposed through getAccountName.
     */
    private String accountName;

    @AfterInject
    void afterInject() {
        clients = new ConcurrentHashMap<>();
    }

    /**
     * Builds the REST client only on first use; later calls return the same instance even for a
     * different account, but still record that account's name. The token is fetched without
     * failure notification. If the constructor raises UnauthorizedException, the token is
     * invalidated and a fresh one is fetched for exactly one retry, and a second failure
     * propagates to the caller.
     */
    public RestServiceClient getRestServiceClient(
            Account account) throws AuthenticatorException, OperationCanceledException,
                                    IOException, GenericHttpRequestException {

        if (account != null) {
            accountName = account.name;
        }

        if (restServiceClient == null) {
            AccountManager accountManager = AccountManager.get(context.getApplicationContext());

            String accessToken = accountManager.blockingGetAuthToken(account,
                    "com.norlelor.asina.sync.authtoken", false);

            String hostUrl = accountManager.getUserData(account, "com.norlelor.asina.hostUrlKey");

            try {
                restServiceClient = new RestServiceClient(hostUrl, accessToken);
                addExtraHttpHeaders();
            } catch (UnauthorizedException e) {
                accountManager.invalidateAuthToken("com.norlelor.asina.sync.account", accessToken);
                accessToken = accountManager.blockingGetAuthToken(account,
                        "com.norlelor.asina.sync.authtoken", false);

                restServiceClient = new RestServiceClient(hostUrl, accessToken);
                addExtraHttpHeaders();
            }
        }

        return restServiceClient;
    }

    /**
     * Adds the package name, the installed version code and the platform SDK version as request
     * headers; if the package lookup fails, only the version header is left out.
     */
    private void addExtraHttpHeaders() {
        if (restServiceClient != null) {
            restServiceClient.addExtraHttpHeader("X-Asina-App-Namespace", context.getPackageName());
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                restServiceClient.addExtraHttpHeader("X-Asina-App-Version", String.valueOf(pInfo.versionCode));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            restServiceClient.addExtraHttpHeader("X-Asina-Platform-SDK-Version",
                    BuildConfig.PLATFORM_SDK_VERSION);
        }
    }

    /**
     * Invalidates the current client's token, so that it is not fetched again, and closes the
     * client. For a non-null account a new one is then built. Every cached client is then rebuilt
     * against it. With a null account, only the invalidation and the close happen.
     */
    public void refreshAccessToken(Account account) throws AuthenticatorException, GenericHttpRequestException, OperationCanceledException, IOException {
        AccountManager accountManager = AccountManager.get(context.getApplicationContext());

        // The token must be read here, before the client is closed and nulled below; with no
        // client or no token, null is passed.
        accountManager.invalidateAuthToken("com.norlelor.asina.sync.account", restServiceClient != null &&
                restServiceClient.getAccessToken() != null ? restServiceClient.getAccessToken().getToken() : null);

        if (restServiceClient != null) {
            restServiceClient.close();
            restServiceClient = null;
        }

        if (account != null) {
            restServiceClient = getRestServiceClient(account);
            // Each cached API client is replaced, under the same key, by one built on the new REST
            // client.
            for (Map.Entry<Class, Object> entry : clients.entrySet()) {
                entry.setValue(invokeClient(entry.getKey(), account, restServiceClient));
            }
            accountName = account.name;
        }
    }

    /**
     * Closes the shared REST client and drops every cached API client, so the next getClient
     * rebuilds both.
     */
    public void clearClients() {
        if (restServiceClient != null) {
            restServiceClient.close();
            restServiceClient = null;
        }
        if (clients != null) {
            clients.clear();
        }

        clients = new ConcurrentHashMap<>();
    }

    /**
     * Expiry is checked before the cache lookup, so an expired token empties the cache first; on a
     * miss, invokeClient also stores the new client in the cache.
     */
    public <T> T getClient(Class<T> clazz,
            Account account) throws AuthenticatorException, GenericHttpRequestException, OperationCanceledException,
                                    IOException {
        checkTokenExpiry(account);

        T client = (T) clients.get(clazz);

        if (client == null) {
            client = invokeClient(clazz, account, getRestServiceClient(account));
        }

        return client;
    }

    /**
     * Acts only when the token has a known expiry earlier than now, for example one that expired a
     * minute ago; a token with no expiry is never treated as expired. The token string is saved
     * before clearClients nulls the client, then invalidated so the rebuild fetches a fresh one.
     */
    private void checkTokenExpiry(
            Account account) throws AuthenticatorException, OperationCanceledException, IOException,
                                    GenericHttpRequestException {

        // Check if client token has expired
        if (restServiceClient != null && restServiceClient.getAccessToken() != null &&
            restServiceClient.getAccessToken().getExpiry() != null &&
            restServiceClient.getAccessToken().getExpiry().before(new Date())) {
            String accessToken = restServiceClient.getAccessToken().getToken();
            clearClients();
            AccountManager accountManager = AccountManager.get(context.getApplicationContext());
            accountManager.invalidateAuthToken("com.norlelor.asina.sync.account", accessToken);
            restServiceClient = getRestServiceClient(account);
        }
    }

    /**
     * Needs a public constructor taking (RestServiceClient, String). Any lookup or construction
     * failure is printed and yields null, and only non-null instances are cached. The account must
     * be non-null once a constructor is found, because its name is read.
     */
    private <T> T invokeClient(Class<T> clazz, Account account,
            RestServiceClient client) throws AuthenticatorException, GenericHttpRequestException,
                                             OperationCanceledException, IOException {
        Constructor constructor = null;
        T instance = null;
        try {
            constructor = clazz.getConstructor(RestServiceClient.class, String.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        if (constructor != null) {
            try {
                instance = (T) constructor.newInstance(client, account.name);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        if (instance != null) {
            clients.put(clazz, instance);
        }
        return instance;
    }

    public String getAccountName() {
        return accountName;
    }
}

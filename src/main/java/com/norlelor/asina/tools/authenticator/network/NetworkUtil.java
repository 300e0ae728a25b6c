/*
 * Obtains access tokens by signing up or logging in against a host URL, and, for an Android
 * Account, reads and creates applications and application instances through typed clients from
 * ClientManager. The account-based calls share one pattern: get a client, call it, and on
 * AccessTokenExpiredException or UnauthorizedException ask ClientManager to refresh the token,
 * then return null without retrying. Callers must therefore treat null as a failed call that may
 * succeed if repeated. Icon loading runs off the main thread and passes the HTTP response to
 * displayImage, which runs on the UI thread. Legal info and the caller's own platform account are
 * read through plain RestServiceClient instances.
 */
package com.norlelor.asina.tools.authenticator.network;

import android.accounts.Account;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.norlelor.asina.core.network.ClientManager;
import com.norlelor.asina.platform.client.ApplicationClient;
import com.norlelor.asina.platform.client.ApplicationInstanceClient;
import com.norlelor.asina.platform.client.LegalInfoClient;
import com.norlelor.asina.platform.client.SetupClient;
import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.exception.UnauthorizedException;
import com.norlelor.asina.platform.filter.ApplicationFilter;
import com.norlelor.asina.platform.http.HttpResponse;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.AccessToken;
import com.norlelor.asina.platform.model.Application;
import com.norlelor.asina.platform.model.ApplicationInstance;
import com.norlelor.asina.platform.model.Device;
import com.norlelor.asina.platform.model.LegalInfo;
import com.norlelor.asina.platform.model.PageableList;
import com.norlelor.asina.platform.tools.PasswordHash;
import com.norlelor.asina.platform.tools.SecretCreator;
import com.norlelor.asina.tools.authenticator.utils.Prefs_;
import com.norlelor.asina.tools.authenticator.utils.Utils;
import com.pixplicity.sharp.Sharp;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EBean(scope = EBean.Scope.Singleton)
public class NetworkUtil {

    /**
     * displayImage compares these with the response's content type by exact string match; any
     * other type leaves the ImageView unchanged, but the stream is still closed.
     */
    public static final String MIME_TYPE_SVG = "image/svg+xml";
    public static final String MIME_TYPE_PNG = "image/png";
    private static final String TAG = NetworkUtil.class.getSimpleName();

    /**
     * These fields are filled in by the subclass's init_, with the application context, before the
     * singleton instance is handed out.
     */
    @RootContext
    Context context;

    @Bean
    ClientManager clientManager;

    /**
     * For these hosts, login goes straight to accessLogin and the REST base URL gets a trailing
     * "platform" path segment. List.contains uses String.equals, so a host that differs only by a
     * trailing slash or scheme is not matched.
     */
    public static final List<String> ASINA_API_V1_HOST_URLS = Arrays.asList("https://api.service.example", "http://dev.service.example");

    @Pref
    Prefs_ prefs;

    /**
     * Splits both full names with Utils into a first-plus-middle part and a last part, and builds
     * a Device for this handset. It then hashes SecretCreator's output with the device serial
     * number appended to form a secret, and passes everything to SetupClient.signup on hostUrl.
     * Unlike setupLogin, it does not check the host list, so every host goes through SetupClient.
     */
    public AccessToken setupSignup(String hostUrl, String name, String password, String maintainerName, String maintainerPassword, String maintainerEmail) throws GenericHttpRequestException, AccessTokenExpiredException, IOException {
        String firstName = Utils.getFirstAndMiddleName(name);
        String lastName = Utils.getLastName(name);
        String maintainerFirstName = Utils.getFirstAndMiddleName(maintainerName);
        String maintainerLastName = Utils.getLastName(maintainerName);
        SetupClient setupClient = new SetupClient(new RestServiceClient(hostUrl), hostUrl);
        Device device = Utils.buildDevice(context);
        String secret = PasswordHash.createHash(SecretCreator.create(9, 1, 12) + device.getSerialNo());
        Log.d(TAG, password);
        AccessToken accessToken = setupClient.signup(secret, firstName, lastName, password, maintainerFirstName, maintainerLastName, maintainerEmail, maintainerPassword, device);
        return accessToken;
    }

    /**
     * Listed hosts skip the setup endpoint and use a plain credential token request via
     * accessLogin. Any other host gets a freshly derived device secret, which SetupClient.login
     * sends together with the Device and the credentials.
     */
    public AccessToken setupLogin(String hostUrl, String email, String password) throws GenericHttpRequestException, IOException, AccessTokenExpiredException {
        if (ASINA_API_V1_HOST_URLS.contains(hostUrl)) {
            return accessLogin(hostUrl, email, password);
        }
        SetupClient setupClient = new SetupClient(new RestServiceClient(hostUrl), hostUrl);
        Device device = Utils.buildDevice(context);
        String secret = PasswordHash.createHash(SecretCreator.create(9, 1, 12) + device.getSerialNo());
        AccessToken accessToken = setupClient.login(secret, email, password, device);
        return accessToken;
    }

    /**
     * Requests a token with email and password directly from RestServiceClient. For a listed host
     * H the base URL becomes H/platform, built with Uri.buildUpon so the segment is encoded and
     * joined correctly; other hosts are used exactly as given.
     */
    public AccessToken accessLogin(String hostUrl, String email, String password) throws GenericHttpRequestException, IOException {
        RestServiceClient restServiceClient;
        if (ASINA_API_V1_HOST_URLS.contains(hostUrl)) {
            Uri parsedUri = Uri.parse(hostUrl);
            Uri uri = parsedUri.buildUpon().appendPath("platform").build();
            restServiceClient = new RestServiceClient(uri.toString(), email, password);
        } else {
            restServiceClient = new RestServiceClient(hostUrl, email, password);
        }
        AccessToken accessToken = restServiceClient.getAccessToken();
        return accessToken;
    }

    /**
     * Returns the list from the account's ApplicationInstanceClient. It returns null when
     * ClientManager yields no client, when the token had to be refreshed, or when another request
     * error was printed.
     */
    public List<ApplicationInstance> getApplicationInstances(Account account) throws IOException, AuthenticatorException, OperationCanceledException {
        try {
            ApplicationInstanceClient applicationInstanceClient = clientManager.getClient(ApplicationInstanceClient.class, account);
            if (applicationInstanceClient != null) {
                List<ApplicationInstance> instanceList = applicationInstanceClient.list();
                return instanceList;
            }
        } catch (AccessTokenExpiredException | UnauthorizedException e) {
            refreshToken(account);
        } catch (AuthenticatorException | GenericHttpRequestException | IOException | OperationCanceledException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Filters by namespace and calling parameter and returns the first item of the first page. It
     * returns null when the page reports zero results, when no client is available, when a request
     * fails, or after a token refresh.
     */
    public Application getApplication(Account account, String namespace, String callingParameter) throws IOException, AuthenticatorException, OperationCanceledException {
        try {
            ApplicationClient applicationClient = clientManager.getClient(ApplicationClient.class, account);
            if (applicationClient != null) {
                ApplicationFilter filter = new ApplicationFilter();
                filter.setNamespace(namespace);
                filter.setCallingParameter(callingParameter);
                PageableList<Application> applicationList = applicationClient.list(filter);
                // Checking the result count first keeps get(0) from indexing into an empty page.
                if (applicationList.getCurrentNumberOfResults() > 0) {
                    Application application = applicationList.getItems().get(0);
                    return application;
                }
            }
        } catch (AccessTokenExpiredException | UnauthorizedException e) {
            refreshToken(account);
        } catch (AuthenticatorException | GenericHttpRequestException | IOException | OperationCanceledException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Re-reads the application from the server by namespace and calling parameter, so the new
     * instance refers to the server's copy. It names the instance after that application and
     * places it at the given position. It returns the locally built object that was passed to
     * create, or null when the input is null, the application is not found, no client exists, or a
     * request fails.
     */
    public ApplicationInstance saveApplicationInstance(Account account, Application application, int position) throws AuthenticatorException, GenericHttpRequestException, OperationCanceledException, IOException, AccessTokenExpiredException {
        if (application != null) {
            try {
                application = getApplication(account, application.getNamespace(), application.getCallingParameter());
                // getApplication swallows token errors itself and returns null, so an expired
                // token here ends up in the not-found log rather than in the catch below.
                if (application != null) {
                    ApplicationInstanceClient applicationInstanceClient = clientManager.getClient(ApplicationInstanceClient.class, account);
                    if (applicationInstanceClient != null) {
                        ApplicationInstance applicationInstance = new ApplicationInstance();
                        applicationInstance.setApplication(application);
                        applicationInstance.setDisplayName(application.getName());
                        applicationInstance.setPosition(position);
                        applicationInstanceClient.create(applicationInstance);
                        return applicationInstance;
                    }
                } else {
                    Log.d(TAG, "application not found on server. couldn't add applicationInstance");
                }
            } catch (AccessTokenExpiredException | UnauthorizedException e) {
                refreshToken(account);
            } catch (AuthenticatorException | GenericHttpRequestException | IOException | OperationCanceledException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Lists applications through listByUser, with the same null-on-failure and
     * refresh-without-retry handling as getApplicationInstances.
     */
    public List<Application> getInstallableApplications(Account account) throws IOException, AuthenticatorException, OperationCanceledException {
        try {
            ApplicationClient applicationClient = clientManager.getClient(ApplicationClient.class, account);
            if (applicationClient != null) {
                List<Application> applications = applicationClient.listByUser();
                return applications;
            }
        } catch (AccessTokenExpiredException | UnauthorizedException e) {
            refreshToken(account);
        } catch (AuthenticatorException | GenericHttpRequestException | IOException | OperationCanceledException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The subclass override runs this on a background thread. Applications without an icon content
     * type are skipped. A token error only triggers a refresh, so the view keeps its old image
     * until the method is called again.
     */
    @Background
    public void loadApplicationImageIntoView(Account account, Application application, ImageView imageView) {
        if (application != null && application.getIcon() != null && application.getIcon().getContentType() != null) {
            try {
                ApplicationClient applicationClient = clientManager.getClient(ApplicationClient.class, account);
                if (applicationClient != null) {
                    HttpResponse httpResponse = applicationClient.downloadIcon(application);
                    displayImage(httpResponse, imageView);
                }
            } catch (AccessTokenExpiredException | UnauthorizedException e) {
                refreshToken(account);
            } catch (AuthenticatorException | GenericHttpRequestException | IOException | OperationCanceledException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Must run on the UI thread because it changes the ImageView. PNG is decoded with
     * BitmapFactory and SVG with the Sharp library, and the stream is closed after the switch.
     */
    @UiThread
    void displayImage(HttpResponse httpResponse, ImageView imageView) {
        if (httpResponse != null) {
            // The response body has to be an InputStream; any other object type makes this cast
            // throw ClassCastException.
            InputStream stream = (InputStream) httpResponse.getObject();
            if (stream != null) {
                switch (httpResponse.getContentType()) {
                    case MIME_TYPE_PNG:
                        Bitmap bitmap = BitmapFactory.decodeStream(stream);
                        imageView.setImageBitmap(bitmap);
                        break;
                    case MIME_TYPE_SVG:
                        Sharp.loadInputStream(stream).into(imageView);
                        break;
                }
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads legal info without credentials from the host stored in prefs, passing "ANY" as the
     * second LegalInfoClient argument. Any caught failure yields an empty list rather than null,
     * so callers can iterate the result directly.
     */
    public List<LegalInfo> getLegalInfos() {
        try {
            RestServiceClient restServiceClient = new RestServiceClient(prefs.hostUrl().get());
            LegalInfoClient client = new LegalInfoClient(restServiceClient, "ANY");
            return client.list();
        } catch (NullPointerException | GenericHttpRequestException | IOException | AccessTokenExpiredException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Returns the platform Account model, not the Android Account passed in, carried by the access
     * token of the account's RestServiceClient. It returns null on any caught failure.
     */
    public com.norlelor.asina.platform.model.Account getMyAccount(Account account) {
        try {
            RestServiceClient restServiceClient = clientManager.getRestServiceClient(account);
            return restServiceClient.getAccessToken().getAccount();
        } catch (NullPointerException | AuthenticatorException | GenericHttpRequestException | IOException | OperationCanceledException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Failures are printed and swallowed, so each caller falls through to its own return after the
     * refresh attempt.
     */
    void refreshToken(Account account) {
        try {
            clientManager.refreshAccessToken(account);
        } catch (AuthenticatorException | IOException | OperationCanceledException | GenericHttpRequestException e) {
            e.printStackTrace();
        }
    }
}

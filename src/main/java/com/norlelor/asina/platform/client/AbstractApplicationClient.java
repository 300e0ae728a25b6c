/*
 * Provides typed access to remote applications, including multipart uploads and raw downloads of
 * their icon and APK files. CRUD, filtering and change polling each build a RestRequest from the
 * base URL fixed at construction and cast the decoded reply. File transfer methods instead use
 * UploadRequest for multipart POSTs, which return the updated Application, or plain HttpRequest
 * for downloads, which hand back the raw HttpResponse. The URL helpers build the same download
 * path but send nothing, so they throw none of the checked exceptions.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.ApplicationFilter;
import com.norlelor.asina.platform.http.HttpRequest;
import com.norlelor.asina.platform.http.HttpRequestPart;
import com.norlelor.asina.platform.http.HttpResponse;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.http.UploadRequest;
import com.norlelor.asina.platform.model.Application;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.PageableList;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

public class AbstractApplicationClient {

    protected final RestServiceClient  client;
    protected final String             deviceAccount;
    /**
     * Resolved once for the device account; REST calls, uploads, downloads and URL helpers all
     * build on it, so they share one service root.
     */
    protected final String             baseUrl;

    public AbstractApplicationClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        this.client = client;
        this.deviceAccount = deviceAccount;
        // The lookup runs during construction, so creating this client can fail with the same
        // exceptions as its requests.
        baseUrl = client.getWebservice(deviceAccount, "com.norlelor.asina.platform").getBaseUrl();
    }

    public Application get(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("application").addPath(uuid);
        HttpResponse response = client.GET(request);
        return (Application) response.getObject();
    }

    public List<Application> list() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("application");
        HttpResponse response = client.GET(request);
        // Raw cast to List, so element types are not checked until a caller reads an item.
        return (List) response.getObject();
    }

    public PageableList<Application> list(ApplicationFilter filter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("application").addPath("filter");
        // The filter goes as the POST body to the filter sub-path, and the result is a single page
        // instead of the full list.
        request.setPayload(filter);
        HttpResponse response = client.POST(request);
        return (PageableList) response.getObject();
    }

    public CreateItemsResponse<Application> create(List<Application> list) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // The list segment routes a batch create to its own endpoint; the reply is a
        // CreateItemsResponse.
        request.addPath("application").addPath("list");
        request.setPayload(list);
        HttpResponse response = client.POST(request);
        return (CreateItemsResponse) response.getObject();
    }

    public Application create(Application application) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("application");
        request.setPayload(application);
        HttpResponse response = client.POST(request);
        return (Application) response.getObject();
    }

    public Application update(Application application) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // The application's uuid selects which stored application is replaced, so it must be set
        // first.
        request.addPath("application").addPath(application.getUuid());
        request.setPayload(application);
        HttpResponse response = client.PUT(request);
        return (Application) response.getObject();
    }

    public Application uploadIcon(Application application, File file) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        // UploadRequest is used instead of RestRequest so that the file can be sent as a multipart
        // part rather than a serialized payload.
        UploadRequest request = new UploadRequest(baseUrl);
        request.addPath("application").addPath(application.getUuid())
               .addPath("icon");
        // The part is named file, and the path is application/<uuid>/icon.
        request.addUpload(new HttpRequestPart("file", file));
        // The reply is decoded and cast to Application, giving the record as it stands after the
        // upload.
        HttpResponse response = client.POST(request);
        return (Application) response.getObject();
    }

    public HttpResponse downloadIcon(Application application) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        // A plain HttpRequest is used and the HttpResponse is returned undecoded, so the caller
        // reads the icon content from the response itself.
        HttpRequest request = new HttpRequest(baseUrl);
        request.addPath("application")
               .addPath(application.getUuid())
               .addPath("icon");
        return client.GET(request);
    }

    /**
     * Needs no network call and throws no checked exceptions; it only formats the same
     * application/<uuid>/icon URL that downloadIcon requests.
     */
    public String getDownloadIconUrl(Application application) {
        HttpRequest request = new HttpRequest(baseUrl);
        request.addPath("application")
               .addPath(application.getUuid())
               .addPath("icon");
        return request.getRequestUrl();
    }

    public Application uploadApk(Application application, File file) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        UploadRequest request = new UploadRequest(baseUrl);
        request.addPath("application").addPath(application.getUuid())
               .addPath("apk");
        // Same multipart layout as uploadIcon, with the file part named file, but the path ends in
        // apk.
        request.addUpload(new HttpRequestPart("file", file));
        HttpResponse response = client.POST(request);
        return (Application) response.getObject();
    }

    public HttpResponse downloadApk(Application application) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        // Returns the raw HttpResponse so the caller can read the APK content directly instead of
        // receiving a decoded object.
        HttpRequest request = new HttpRequest(baseUrl);
        request.addPath("application")
               .addPath(application.getUuid())
               .addPath("apk");
        return client.GET(request);
    }

    /**
     * Builds the apk download URL with the same path as downloadApk but never contacts the server.
     */
    public String getDownloadApkUrl(Application application) {
        HttpRequest request = new HttpRequest(baseUrl);
        request.addPath("application")
               .addPath(application.getUuid())
               .addPath("apk");
        return request.getRequestUrl();
    }

    public void delete(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("application").addPath(uuid);
        // The DELETE response is ignored, and nothing is returned.
        client.DELETE(request);
    }

    public ChangeSet changes(Date since) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // Milliseconds are divided by 1000 with truncation, e.g. 12,800 ms sends since=12; a null
        // since throws NullPointerException before any request is built.
        request.addPath("application").addPath("changes").addParameter("since", String.valueOf(since.getTime() / 1000));
        HttpResponse response = client.GET(request);
        return (ChangeSet) response.getObject();
    }

}

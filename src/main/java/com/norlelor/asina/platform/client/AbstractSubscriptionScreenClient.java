/*
 * Sends create, read, update, delete, filter, change-tracking and image requests for subscription
 * screens through a shared RestServiceClient. The constructor resolves the base URL once, and each
 * method builds a fresh request from it. It then appends the subscriptionScreen segment plus any
 * id or action segment and casts the decoded response body to the expected model type. Nothing
 * beyond construction has to come first, and an instance holds no mutable state.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.SubscriptionScreenFilter;
import com.norlelor.asina.platform.http.HttpRequest;
import com.norlelor.asina.platform.http.HttpRequestPart;
import com.norlelor.asina.platform.http.HttpResponse;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.http.UploadRequest;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.PageableList;
import com.norlelor.asina.platform.model.SubscriptionScreen;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

public class AbstractSubscriptionScreenClient {

    protected final RestServiceClient client;
    protected final String deviceAccount;
    protected final String baseUrl;

    public AbstractSubscriptionScreenClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        this.client = client;
        this.deviceAccount = deviceAccount;
        // Resolving the base URL here makes construction itself go through the client, so it can
        // fail with the same exceptions as any request. The final field then keeps that URL for
        // the life of the instance.
        this.baseUrl = client.getWebservice(deviceAccount, "com.norlelor.asina.platform").getBaseUrl();
    }

    public SubscriptionScreen get(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("subscriptionScreen").addPath(uuid);
        HttpResponse response = client.GET(request);
        // The cast assumes the response decodes to a SubscriptionScreen; any other body type fails
        // with ClassCastException.
        return (SubscriptionScreen) response.getObject();
    }

    public List<SubscriptionScreen> list() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("subscriptionScreen");
        HttpResponse response = client.GET(request);
        // This generic cast is unchecked, so element types are not verified here and a mismatch
        // shows up only when an element is used.
        return (List<SubscriptionScreen>) response.getObject();
    }
    
    /**
     * Unlike list(), the filter is sent as a POST body to the filter segment, and the result is a
     * PageableList rather than a plain List.
     */
    public PageableList<SubscriptionScreen> list(SubscriptionScreenFilter filter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("subscriptionScreen").addPath("filter");
        request.setPayload(filter);
        HttpResponse response = client.POST(request);
        return (PageableList<SubscriptionScreen>) response.getObject();
    }

    /**
     * Batch create posts the whole list to the list segment in one request, whereas the
     * single-item overload posts to the collection root.
     */
    public CreateItemsResponse<SubscriptionScreen> create(List<SubscriptionScreen> items) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("subscriptionScreen").addPath("list");
        request.setPayload(items);
        HttpResponse response = client.POST(request);
        return (CreateItemsResponse<SubscriptionScreen>) response.getObject();
    }

    public SubscriptionScreen create(SubscriptionScreen object) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("subscriptionScreen");
        request.setPayload(object);
        HttpResponse response = client.POST(request);
        return (SubscriptionScreen) response.getObject();
    }

    public SubscriptionScreen update(SubscriptionScreen object) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // The target is addressed by the object's own uuid, so the object must already carry the
        // identifier of an existing screen.
        request.addPath("subscriptionScreen").addPath(object.getUuid());
        request.setPayload(object);
        HttpResponse response = client.PUT(request);
        return (SubscriptionScreen) response.getObject();
    }
    
    public SubscriptionScreen uploadImage(SubscriptionScreen object, File file) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        UploadRequest request = new UploadRequest(baseUrl);
        request.addPath("subscriptionScreen").addPath(object.getUuid()).addPath("image");
        // The file goes as a multipart part named file rather than as a setPayload body.
        request.addUpload(new HttpRequestPart("file", file));
        HttpResponse response = client.POST(request);
        return (SubscriptionScreen) response.getObject();
    }
    
    public HttpResponse downloadImage(SubscriptionScreen object) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        // Uses a plain HttpRequest and hands back the whole HttpResponse instead of a decoded
        // object. Its path must stay in step with uploadImage and getDownloadImageUrl.
        HttpRequest request = new HttpRequest(baseUrl).addPath("subscriptionScreen").addPath(object.getUuid()).addPath("image");
        return client.GET(request);
    }
    
    /**
     * Builds the same image URL as downloadImage without sending anything, which is why it
     * declares no exceptions.
     */
    public String getDownloadImageUrl(SubscriptionScreen object) {
        HttpRequest request = new HttpRequest(baseUrl).addPath("subscriptionScreen").addPath(object.getUuid()).addPath("image");
        return request.getRequestUrl();
    }

    public void delete(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("subscriptionScreen").addPath(uuid);
        client.DELETE(request);
    }
    
    public ChangeSet changes(Date since) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // Sent in whole seconds: getTime() gives milliseconds and long division truncates, so a
        // Date at 1,699 ms becomes since=1. A null Date throws NullPointerException before any
        // request is made.
        request.addPath("subscriptionScreen").addPath("changes").addParameter("since", String.valueOf(since.getTime()/1000));
        HttpResponse response = client.GET(request);
        return (ChangeSet) response.getObject();
    }

}

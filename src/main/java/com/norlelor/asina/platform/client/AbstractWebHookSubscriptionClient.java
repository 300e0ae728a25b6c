/*
 * Sends CRUD, filter and change-tracking requests for webhook subscriptions through a shared
 * RestServiceClient. The base URL is resolved once at construction from the platform webservice
 * entry for the device account. Each method builds its own request under the webHookSubscription
 * segment and casts the decoded body to the model type. get and delete take an id argument,
 * whereas update takes its path segment from the object's getUuid().
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.WebHookSubscriptionFilter;
import com.norlelor.asina.platform.http.HttpResponse;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.PageableList;
import com.norlelor.asina.platform.model.WebHookSubscription;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class AbstractWebHookSubscriptionClient {

    protected final RestServiceClient client;
    protected final String deviceAccount;
    protected final String baseUrl;

    public AbstractWebHookSubscriptionClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        this.client = client;
        this.deviceAccount = deviceAccount;
        // The base URL is fetched through the client here, so construction can throw the same
        // exceptions as any request.
        this.baseUrl = client.getWebservice(deviceAccount, "com.norlelor.asina.platform").getBaseUrl();
    }

    public WebHookSubscription get(String id) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("webHookSubscription").addPath(id);
        HttpResponse response = client.GET(request);
        return (WebHookSubscription) response.getObject();
    }

    public List<WebHookSubscription> list() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("webHookSubscription");
        HttpResponse response = client.GET(request);
        // Unchecked generic cast: a wrong element type is noticed only when an element is used.
        return (List<WebHookSubscription>) response.getObject();
    }
    
    /**
     * The filter is posted as the body of a request to the filter segment, yielding a PageableList
     * rather than the plain List of list().
     */
    public PageableList<WebHookSubscription> list(WebHookSubscriptionFilter filter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("webHookSubscription").addPath("filter");
        request.setPayload(filter);
        HttpResponse response = client.POST(request);
        return (PageableList<WebHookSubscription>) response.getObject();
    }

    /**
     * One POST to the list segment carries the entire batch; the single-object create below posts
     * to the collection root.
     */
    public CreateItemsResponse<WebHookSubscription> create(List<WebHookSubscription> list) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("webHookSubscription").addPath("list");
        request.setPayload(list);
        HttpResponse response = client.POST(request);
        return (CreateItemsResponse<WebHookSubscription>) response.getObject();
    }

    public WebHookSubscription create(WebHookSubscription object) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("webHookSubscription");
        request.setPayload(object);
        HttpResponse response = client.POST(request);
        return (WebHookSubscription) response.getObject();
    }

    public WebHookSubscription update(WebHookSubscription object) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // The path is built from getUuid(), the same position that get and delete fill with their
        // id argument, so that value must be set on the object.
        request.addPath("webHookSubscription").addPath(object.getUuid());
        request.setPayload(object);
        HttpResponse response = client.PUT(request);
        return (WebHookSubscription) response.getObject();
    }

    public void delete(String id) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("webHookSubscription").addPath(id);
        // The DELETE response is not read, so nothing is returned to the caller.
        client.DELETE(request);
    }
    
    public ChangeSet changes(Date since) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // The Date is sent in seconds by truncating division, for example 10,500 ms becomes
        // since=10. A null Date throws NullPointerException before any request is made.
        request.addPath("webHookSubscription").addPath("changes").addParameter("since", String.valueOf(since.getTime()/1000));
        HttpResponse response = client.GET(request);
        return (ChangeSet) response.getObject();
    }

}

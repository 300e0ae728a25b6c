/*
 * Sends CRUD, filter and change-tracking requests for unique items through a shared
 * RestServiceClient. A single base URL, resolved in the constructor and fixed afterwards, is the
 * starting point of every request. Each call then adds the uniqueItem segment, an optional uuid or
 * action segment and an optional payload, sends it, and casts the decoded body to the matching
 * model type.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.UniqueItemFilter;
import com.norlelor.asina.platform.http.HttpResponse;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.PageableList;
import com.norlelor.asina.platform.model.UniqueItem;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class AbstractUniqueItemClient {

    protected final RestServiceClient client;
    protected final String deviceAccount;
    protected final String baseUrl;

    public AbstractUniqueItemClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        this.client = client;
        this.deviceAccount = deviceAccount;
        // The lookup runs during construction, so creating the client can already fail with any of
        // the declared exceptions.
        this.baseUrl = client.getWebservice(deviceAccount, "com.norlelor.asina.platform").getBaseUrl();
    }

    public UniqueItem get(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("uniqueItem").addPath(uuid);
        HttpResponse response = client.GET(request);
        // A body that does not decode to a UniqueItem fails with ClassCastException here.
        return (UniqueItem) response.getObject();
    }

    public List<UniqueItem> list() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("uniqueItem");
        HttpResponse response = client.GET(request);
        // The cast to List is unchecked; element types are only verified when elements are read.
        return (List<UniqueItem>) response.getObject();
    }
    
    /**
     * Filtering uses POST with the filter as body on the filter segment and returns a PageableList
     * instead of a plain List.
     */
    public PageableList<UniqueItem> list(UniqueItemFilter filter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("uniqueItem").addPath("filter");
        request.setPayload(filter);
        HttpResponse response = client.POST(request);
        return (PageableList<UniqueItem>) response.getObject();
    }

    /**
     * Posting to the list segment creates the whole batch in one request; the single-item create
     * posts to the collection root instead.
     */
    public CreateItemsResponse<UniqueItem> create(List<UniqueItem> items) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("uniqueItem").addPath("list");
        request.setPayload(items);
        HttpResponse response = client.POST(request);
        return (CreateItemsResponse<UniqueItem>) response.getObject();
    }

    public UniqueItem create(UniqueItem object) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("uniqueItem");
        request.setPayload(object);
        HttpResponse response = client.POST(request);
        return (UniqueItem) response.getObject();
    }

    public UniqueItem update(UniqueItem object) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // The existing item is addressed by the object's own uuid, which therefore has to be set
        // before calling.
        request.addPath("uniqueItem").addPath(object.getUuid());
        request.setPayload(object);
        HttpResponse response = client.PUT(request);
        return (UniqueItem) response.getObject();
    }

    public void delete(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("uniqueItem").addPath(uuid);
        // No result is read from the response.
        client.DELETE(request);
    }
    
    public ChangeSet changes(Date since) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // The since value is whole seconds from truncating division: 3,999 ms becomes since=3. A
        // null Date throws NullPointerException before any request is made.
        request.addPath("uniqueItem").addPath("changes").addParameter("since", String.valueOf(since.getTime()/1000));
        HttpResponse response = client.GET(request);
        return (ChangeSet) response.getObject();
    }

}

/*
 * Exposes the remote admin account resource as typed Java calls. Each method builds a fresh
 * RestRequest from the base URL fixed at construction, appends path segments and possibly a
 * payload or query parameter, and sends it through the shared RestServiceClient with the matching
 * HTTP verb. It then casts the decoded response object to the expected type. Nothing changes after
 * the constructor, so the methods can be called in any order.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.AdminAccountFilter;
import com.norlelor.asina.platform.http.HttpResponse;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.AdminAccount;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.PageableList;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class AbstractAdminAccountClient {

    protected final RestServiceClient  client;
    protected final String             deviceAccount;
    /**
     * Resolved once for this device account and reused by every request, so pointing at a
     * different service location needs a new instance.
     */
    protected final String             baseUrl;

    /**
     * Because the base URL is looked up here, construction can already fail with the same I/O,
     * HTTP and expired-token exceptions as the request methods.
     */
    public AbstractAdminAccountClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        this.client = client;
        this.deviceAccount = deviceAccount;
        baseUrl = client.getWebservice(deviceAccount, "com.norlelor.asina.platform").getBaseUrl();
    }

    public AdminAccount get(String id) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("adminAccount").addPath(String.valueOf(id));
        HttpResponse response = client.GET(request);
        // The cast trusts whatever the response decoded to; a body of another type raises
        // ClassCastException here rather than inside the client.
        return (AdminAccount) response.getObject();
    }

    public AdminAccount getByUsername(String username) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // The literal byUsername segment comes before the username, which keeps this lookup on a
        // different route from get by id.
        request.addPath("adminAccount").addPath("byUsername").addPath(username);
        HttpResponse response = client.GET(request);
        return (AdminAccount) response.getObject();
    }

    public List<AdminAccount> list() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("adminAccount");
        HttpResponse response = client.GET(request);
        // Raw cast: element types are not checked here, so a wrongly typed element only fails when
        // the caller reads it.
        return (List) response.getObject();
    }

    public PageableList<AdminAccount> list(AdminAccountFilter filter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("adminAccount").addPath("filter");
        // The filter goes as a POST body to adminAccount/filter rather than as query parameters,
        // and the reply is a pageable result instead of the plain list from list().
        request.setPayload(filter);
        HttpResponse response = client.POST(request);
        return (PageableList) response.getObject();
    }

    public CreateItemsResponse<AdminAccount> create(List<AdminAccount> list) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // Bulk creation posts to adminAccount/list, while the single-item create posts to
        // adminAccount itself.
        request.addPath("adminAccount").addPath("list");
        request.setPayload(list);
        HttpResponse response = client.POST(request);
        return (CreateItemsResponse) response.getObject();
    }

    public AdminAccount create(AdminAccount adminAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("adminAccount");
        request.setPayload(adminAccount);
        HttpResponse response = client.POST(request);
        return (AdminAccount) response.getObject();
    }

    public AdminAccount update(AdminAccount adminAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // The target path comes from the object's own id, turned into text with String.valueOf, so
        // the id must be filled in before updating.
        request.addPath("adminAccount").addPath(String.valueOf(adminAccount.getId()));
        request.setPayload(adminAccount);
        HttpResponse response = client.PUT(request);
        return (AdminAccount) response.getObject();
    }

    public void delete(String id) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("adminAccount").addPath(id);
        // The response is not read, so the caller learns nothing beyond the exceptions DELETE may
        // throw.
        client.DELETE(request);
    }

    public ChangeSet changes(Date since) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // getTime() is in milliseconds and integer division truncates to whole seconds, e.g.
        // 90,500 ms is sent as since=90; a null since throws NullPointerException before any
        // request is made.
        request.addPath("adminAccount").addPath("changes").addParameter("since", String.valueOf(since.getTime() / 1000));
        HttpResponse response = client.GET(request);
        return (ChangeSet) response.getObject();
    }

}

/*
 * Sends CRUD, filter and change-tracking requests for template accounts through a shared
 * RestServiceClient, plus a lookup by username. The constructor resolves the base URL once; every
 * method then starts a new RestRequest from it, adds the templateAccount segment and any further
 * segments, and casts the decoded response. Accounts are addressed by id rather than uuid, both
 * when reading and when updating.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.TemplateAccountFilter;
import com.norlelor.asina.platform.http.HttpResponse;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.PageableList;
import com.norlelor.asina.platform.model.TemplateAccount;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class AbstractTemplateAccountClient {

    protected final RestServiceClient client;
    protected final String deviceAccount;
    protected final String baseUrl;

    public AbstractTemplateAccountClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        this.client = client;
        this.deviceAccount = deviceAccount;
        // Construction already performs a lookup through the client, so it can throw the same
        // exceptions as the request methods.
        this.baseUrl = client.getWebservice(deviceAccount, "com.norlelor.asina.platform").getBaseUrl();
    }

    public TemplateAccount get(String id) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // String.valueOf returns a String argument unchanged, except that a null id becomes the
        // text null in the path.
        request.addPath("templateAccount").addPath(String.valueOf(id));
        HttpResponse response = client.GET(request);
        return (TemplateAccount) response.getObject();
    }

    public TemplateAccount getByUsername(String username) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // The fixed byUsername segment comes before the value, keeping this lookup apart from the
        // id path used by get.
        request.addPath("templateAccount").addPath("byUsername").addPath(username);
        HttpResponse response = client.GET(request);
        return (TemplateAccount) response.getObject();
    }

    public List<TemplateAccount> list() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("templateAccount");
        HttpResponse response = client.GET(request);
        return (List<TemplateAccount>) response.getObject();
    }
    
    /**
     * The filter object is sent as a POST body, and the reply is a PageableList rather than the
     * plain List that list() returns.
     */
    public PageableList<TemplateAccount> list(TemplateAccountFilter filter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("templateAccount").addPath("filter");
        request.setPayload(filter);
        HttpResponse response = client.POST(request);
        return (PageableList<TemplateAccount>) response.getObject();
    }

    /**
     * All accounts go in one POST to the list segment; the CreateItemsResponse is whatever the
     * server reports for that batch.
     */
    public CreateItemsResponse<TemplateAccount> create(List<TemplateAccount> list) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("templateAccount").addPath("list");
        request.setPayload(list);
        HttpResponse response = client.POST(request);
        return (CreateItemsResponse<TemplateAccount>) response.getObject();
    }

    public TemplateAccount create(TemplateAccount object) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("templateAccount");
        request.setPayload(object);
        HttpResponse response = client.POST(request);
        return (TemplateAccount) response.getObject();
    }

    public TemplateAccount update(TemplateAccount object) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // The path segment comes from getId() converted with String.valueOf, so the object must
        // already hold the id of an existing account.
        request.addPath("templateAccount").addPath(String.valueOf(object.getId()));
        request.setPayload(object);
        HttpResponse response = client.PUT(request);
        return (TemplateAccount) response.getObject();
    }

    public void delete(String id) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("templateAccount").addPath(id);
        // The response is discarded, so the caller learns nothing about the deleted account from
        // the return value.
        client.DELETE(request);
    }
    
    public ChangeSet changes(Date since) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // Milliseconds are divided by 1000 with truncation, so a Date at 42,900 ms is sent as
        // since=42. A null Date throws NullPointerException before any request is made.
        request.addPath("templateAccount").addPath("changes").addParameter("since", String.valueOf(since.getTime()/1000));
        HttpResponse response = client.GET(request);
        return (ChangeSet) response.getObject();
    }

}

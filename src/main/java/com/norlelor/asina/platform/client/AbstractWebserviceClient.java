/*
 * Sends CRUD, filter and change-tracking requests for webservice entries through a shared
 * RestServiceClient, plus a lookup by namespace. The constructor obtains its own base URL by
 * asking the client for the webservice under the platform namespace, then keeps it for every later
 * request. Each method starts a new RestRequest from that URL under the webservice segment,
 * optionally sets a payload, sends it, and casts the decoded reply.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.WebserviceFilter;
import com.norlelor.asina.platform.http.HttpResponse;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.PageableList;
import com.norlelor.asina.platform.model.Webservice;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class AbstractWebserviceClient {

    protected final RestServiceClient client;
    protected final String deviceAccount;
    protected final String baseUrl;

    public AbstractWebserviceClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        this.client = client;
        this.deviceAccount = deviceAccount;
        // Construction performs this lookup through the client, so it can fail with any of the
        // declared exceptions before the object exists.
        this.baseUrl = client.getWebservice(deviceAccount, "com.norlelor.asina.platform").getBaseUrl();
    }

    public Webservice get(String id) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("webservice").addPath(id);
        HttpResponse response = client.GET(request);
        return (Webservice) response.getObject();
    }

    public Webservice getByNamespace(String namespace) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // The fixed byNamespace segment precedes the value, so this lookup never collides with the
        // id path used by get.
        request.addPath("webservice").addPath("byNamespace").addPath(namespace);
        HttpResponse response = client.GET(request);
        return (Webservice) response.getObject();
    }

    public List<Webservice> list() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("webservice");
        HttpResponse response = client.GET(request);
        return (List<Webservice>) response.getObject();
    }
    
    /**
     * The filter is sent as a POST body; the reply is a PageableList, unlike the plain List
     * returned by list().
     */
    public PageableList<Webservice> list(WebserviceFilter filter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("webservice").addPath("filter");
        request.setPayload(filter);
        HttpResponse response = client.POST(request);
        return (PageableList<Webservice>) response.getObject();
    }

    /**
     * The batch goes to the list segment in a single POST, while the single-object create posts to
     * the collection root.
     */
    public CreateItemsResponse<Webservice> create(List<Webservice> list) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("webservice").addPath("list");
        request.setPayload(list);
        HttpResponse response = client.POST(request);
        return (CreateItemsResponse<Webservice>) response.getObject();
    }

    public Webservice create(Webservice webservice) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("webservice");
        request.setPayload(webservice);
        HttpResponse response = client.POST(request);
        return (Webservice) response.getObject();
    }

    public Webservice update(Webservice webservice) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // The entry is addressed by getUuid() on the passed object, so that identifier must
        // already be set.
        request.addPath("webservice").addPath(webservice.getUuid());
        request.setPayload(webservice);
        HttpResponse response = client.PUT(request);
        return (Webservice) response.getObject();
    }

    public void delete(String id) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("webservice").addPath(id);
        // Nothing is read from the response, so a successful call returns no data.
        client.DELETE(request);
    }
    
    public ChangeSet changes(Date since) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // Milliseconds become whole seconds by truncating division, so 7,250 ms is sent as
        // since=7. A null Date throws NullPointerException before any request is made.
        request.addPath("webservice").addPath("changes").addParameter("since", String.valueOf(since.getTime()/1000));
        HttpResponse response = client.GET(request);
        return (ChangeSet) response.getObject();
    }

}

/*
 * Provides typed remote access to application categories. Every call starts a new RestRequest at
 * the base URL resolved once in the constructor, adds the applicationCategory segment plus any
 * sub-route, sends it with GET, POST, PUT or DELETE through the shared client, and casts the
 * decoded object. The instance holds only final fields, so calls share no changing state.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.ApplicationCategoryFilter;
import com.norlelor.asina.platform.http.HttpResponse;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.ApplicationCategory;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.PageableList;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class AbstractApplicationCategoryClient {

    protected final RestServiceClient  client;
    protected final String             deviceAccount;
    /**
     * Set once from the webservice lookup; every method reads it to build its request, which keeps
     * all calls aimed at the same service.
     */
    protected final String             baseUrl;

    public AbstractApplicationCategoryClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        this.client = client;
        this.deviceAccount = deviceAccount;
        // Construction performs the lookup, so it declares the same three exceptions as the
        // request methods.
        baseUrl = client.getWebservice(deviceAccount, "com.norlelor.asina.platform").getBaseUrl();
    }

    public ApplicationCategory get(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("applicationCategory").addPath(uuid);
        HttpResponse response = client.GET(request);
        // The decoded object is cast to ApplicationCategory; a mismatched body fails with
        // ClassCastException at this line.
        return (ApplicationCategory) response.getObject();
    }

    public List<ApplicationCategory> list() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("applicationCategory");
        HttpResponse response = client.GET(request);
        // List is cast raw, so the compiler cannot check element types and a bad element shows up
        // only when it is used.
        return (List) response.getObject();
    }

    public PageableList<ApplicationCategory> list(ApplicationCategoryFilter filter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("applicationCategory").addPath("filter");
        // POST is used so that the filter object can travel as a body; the server answers with a
        // page rather than every category.
        request.setPayload(filter);
        HttpResponse response = client.POST(request);
        return (PageableList) response.getObject();
    }

    public CreateItemsResponse<ApplicationCategory> create(List<ApplicationCategory> list) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // Routed to the list sub-path so that many categories go in one request, unlike
        // create(ApplicationCategory) below.
        request.addPath("applicationCategory").addPath("list");
        request.setPayload(list);
        HttpResponse response = client.POST(request);
        return (CreateItemsResponse) response.getObject();
    }

    public ApplicationCategory create(ApplicationCategory applicationCategory) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("applicationCategory");
        request.setPayload(applicationCategory);
        HttpResponse response = client.POST(request);
        return (ApplicationCategory) response.getObject();
    }

    public ApplicationCategory update(ApplicationCategory applicationCategory) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // The path uses the category's uuid, which must be set, since it decides which stored
        // category is replaced.
        request.addPath("applicationCategory").addPath(applicationCategory.getUuid());
        request.setPayload(applicationCategory);
        HttpResponse response = client.PUT(request);
        return (ApplicationCategory) response.getObject();
    }

    public void delete(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("applicationCategory").addPath(uuid);
        // The DELETE result is dropped and nothing is returned.
        client.DELETE(request);
    }

    public ChangeSet changes(Date since) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // Date milliseconds become whole seconds through truncating division, e.g. 61,250 ms
        // yields since=61; passing null fails with NullPointerException before anything is sent.
        request.addPath("applicationCategory").addPath("changes").addParameter("since", String.valueOf(since.getTime() / 1000));
        HttpResponse response = client.GET(request);
        return (ChangeSet) response.getObject();
    }

}

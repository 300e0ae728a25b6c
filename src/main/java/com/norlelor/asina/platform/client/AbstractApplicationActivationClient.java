/*
 * Maps CRUD, filtered paging and change polling for application activations onto REST calls under
 * the applicationActivation path. The constructor resolves the base URL through the shared
 * RestServiceClient, and each method builds its own RestRequest from it. Items are addressed by
 * their uuid string, and every reply except delete's is cast to the caller's expected type.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.ApplicationActivationFilter;
import com.norlelor.asina.platform.http.HttpResponse;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.ApplicationActivation;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.PageableList;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class AbstractApplicationActivationClient {

    protected final RestServiceClient  client;
    protected final String             deviceAccount;
    /**
     * Fixed at construction; all requests below start from this URL, so it is never re-resolved
     * during the object's life.
     */
    protected final String             baseUrl;

    public AbstractApplicationActivationClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        this.client = client;
        this.deviceAccount = deviceAccount;
        // This lookup can throw the declared exceptions, so a failing service lookup stops the
        // client from being built at all.
        baseUrl = client.getWebservice(deviceAccount, "com.norlelor.asina.platform").getBaseUrl();
    }

    public ApplicationActivation get(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // The uuid is appended as given, so the request goes to applicationActivation followed by
        // that uuid.
        request.addPath("applicationActivation").addPath(uuid);
        HttpResponse response = client.GET(request);
        return (ApplicationActivation) response.getObject();
    }

    public List<ApplicationActivation> list() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("applicationActivation");
        HttpResponse response = client.GET(request);
        // The unchecked raw cast defers any element type mismatch to the moment a caller takes an
        // item out of the list.
        return (List) response.getObject();
    }

    public PageableList<ApplicationActivation> list(ApplicationActivationFilter filter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("applicationActivation").addPath("filter");
        // Sending the filter as the POST body under the filter segment is what separates paged
        // queries from the unfiltered GET in list().
        request.setPayload(filter);
        HttpResponse response = client.POST(request);
        return (PageableList) response.getObject();
    }

    public CreateItemsResponse<ApplicationActivation> create(List<ApplicationActivation> list) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // The extra list segment routes a batch to the bulk endpoint; the answer is decoded as a
        // CreateItemsResponse rather than a single activation.
        request.addPath("applicationActivation").addPath("list");
        request.setPayload(list);
        HttpResponse response = client.POST(request);
        return (CreateItemsResponse) response.getObject();
    }

    public ApplicationActivation create(ApplicationActivation applicationActivation) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("applicationActivation");
        request.setPayload(applicationActivation);
        HttpResponse response = client.POST(request);
        return (ApplicationActivation) response.getObject();
    }

    public ApplicationActivation update(ApplicationActivation applicationActivation) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // The object's own uuid picks the resource, so update only works on an activation that
        // already carries its uuid.
        request.addPath("applicationActivation").addPath(applicationActivation.getUuid());
        request.setPayload(applicationActivation);
        HttpResponse response = client.PUT(request);
        return (ApplicationActivation) response.getObject();
    }

    public void delete(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("applicationActivation").addPath(uuid);
        // No response object is returned; success is simply the absence of an exception.
        client.DELETE(request);
    }

    public ChangeSet changes(Date since) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // The since parameter is in whole seconds: milliseconds divided by 1000 with truncation,
        // so 2,999 ms sends since=2.
        request.addPath("applicationActivation").addPath("changes").addParameter("since", String.valueOf(since.getTime() / 1000));
        HttpResponse response = client.GET(request);
        return (ChangeSet) response.getObject();
    }

}

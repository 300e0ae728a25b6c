/*
 * Handles REST traffic for application change log items: fetching one or all, paged filtering,
 * single and bulk creation, updates, deletes and change polling. The constructor fixes the base
 * URL once through the shared RestServiceClient, and every method starts a fresh RestRequest from
 * it under the applicationChangeLogItem segment. Responses come back as decoded objects and are
 * cast to the expected model type, so callers must trust the server to return the matching shape.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.ApplicationChangeLogItemFilter;
import com.norlelor.asina.platform.http.HttpResponse;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.ApplicationChangeLogItem;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.PageableList;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class AbstractApplicationChangeLogItemClient {

    protected final RestServiceClient  client;
    protected final String             deviceAccount;
    /**
     * Resolved in the constructor from the device account and never changed, so each request built
     * below begins at the same service root.
     */
    protected final String             baseUrl;

    public AbstractApplicationChangeLogItemClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        this.client = client;
        this.deviceAccount = deviceAccount;
        // The webservice lookup happens during construction, so any of the three declared
        // exceptions can abort creating this client.
        baseUrl = client.getWebservice(deviceAccount, "com.norlelor.asina.platform").getBaseUrl();
    }

    public ApplicationChangeLogItem get(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("applicationChangeLogItem").addPath(uuid);
        HttpResponse response = client.GET(request);
        // A ClassCastException here means the response body decoded to something other than a
        // change log item.
        return (ApplicationChangeLogItem) response.getObject();
    }

    public List<ApplicationChangeLogItem> list() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("applicationChangeLogItem");
        HttpResponse response = client.GET(request);
        // The raw List cast is unchecked; element types are only verified when callers read items.
        return (List) response.getObject();
    }

    public PageableList<ApplicationChangeLogItem> list(ApplicationChangeLogItemFilter filter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("applicationChangeLogItem").addPath("filter");
        request.setPayload(filter);
        // The filter is serialized as the POST body to applicationChangeLogItem/filter, and the
        // reply is cast to PageableList, giving one page of matches.
        HttpResponse response = client.POST(request);
        return (PageableList) response.getObject();
    }

    public CreateItemsResponse<ApplicationChangeLogItem> create(List<ApplicationChangeLogItem> list) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("applicationChangeLogItem").addPath("list");
        // Bulk creation uses the list sub-path so the whole collection goes in one POST, and the
        // reply is a CreateItemsResponse.
        request.setPayload(list);
        HttpResponse response = client.POST(request);
        return (CreateItemsResponse) response.getObject();
    }

    public ApplicationChangeLogItem create(ApplicationChangeLogItem applicationChangeLogItem) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("applicationChangeLogItem");
        // Single creation posts straight to the collection path, with no extra segment.
        request.setPayload(applicationChangeLogItem);
        HttpResponse response = client.POST(request);
        return (ApplicationChangeLogItem) response.getObject();
    }

    public ApplicationChangeLogItem update(ApplicationChangeLogItem applicationChangeLogItem) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // The item's own uuid becomes the last path segment, so it must be present before calling
        // update.
        request.addPath("applicationChangeLogItem").addPath(applicationChangeLogItem.getUuid());
        request.setPayload(applicationChangeLogItem);
        HttpResponse response = client.PUT(request);
        return (ApplicationChangeLogItem) response.getObject();
    }

    public void delete(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        request.addPath("applicationChangeLogItem").addPath(uuid);
        // Nothing from the response is returned; only thrown exceptions signal a problem.
        client.DELETE(request);
    }

    public ChangeSet changes(Date since) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // since is converted from milliseconds to whole seconds with truncating division, e.g.
        // 5,999 ms gives since=5; a null Date throws NullPointerException first.
        request.addPath("applicationChangeLogItem").addPath("changes").addParameter("since", String.valueOf(since.getTime() / 1000));
        HttpResponse response = client.GET(request);
        return (ChangeSet) response.getObject();
    }

}

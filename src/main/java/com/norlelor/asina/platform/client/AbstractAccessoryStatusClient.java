/*
 * Wraps create, read, update, delete, filter and change-feed calls for accessory status records on
 * a RestServiceClient. The constructor resolves the base URL from the device account once. Each
 * method then builds a fresh RestRequest on deviceAccount/accessoryStatus, adds a payload for POST
 * and PUT, and sends it through the shared client. It casts the decoded response object to the
 * expected type. Because the account segment leads every path, an instance reaches only that
 * account's records.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.AccessoryStatusFilter;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.AccessoryStatus;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.PageableList;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class AbstractAccessoryStatusClient {
  protected final RestServiceClient client;
  protected final String deviceAccount;
  protected final String baseUrl;
  
  public AbstractAccessoryStatusClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    this.client = client;
    this.deviceAccount = deviceAccount;
    // Resolved once at construction; if it throws, construction fails and no half-built client
    // exists.
    baseUrl = client.getWebservice(deviceAccount, "com.norlelor.asina.platform").getBaseUrl();
  }
  
  public AccessoryStatus get(String id) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    request.addPath(deviceAccount).addPath("accessoryStatus").addPath(id);

    // The cast verifies the runtime class, so an unexpected response type fails here with
    // ClassCastException.
    return (AccessoryStatus) client.GET(request).getObject();
  }
  
  public List<AccessoryStatus> list() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    request.addPath(deviceAccount).addPath("accessoryStatus");

    // Casting to a generic List is unchecked and cannot verify element types at this point.
    return (List<AccessoryStatus>) client.GET(request).getObject();
  }
  
  public PageableList<AccessoryStatus> list(AccessoryStatusFilter filter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    request.addPath(deviceAccount).addPath("accessoryStatus").addPath("filter");
    // The filter object is serialized as the POST body; results come back as a pageable list under
    // the account-scoped filter route.
    request.setPayload(filter);

    return (PageableList<AccessoryStatus>) client.POST(request).getObject();
  }
  
  public CreateItemsResponse<AccessoryStatus> create(List<AccessoryStatus> list) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    request.addPath(deviceAccount).addPath("accessoryStatus").addPath("list");
    // The list segment selects the batch endpoint; the single-object create below posts to
    // deviceAccount/accessoryStatus without it.
    request.setPayload(list);

    return (CreateItemsResponse<AccessoryStatus>) client.POST(request).getObject();
  }
  
  public AccessoryStatus create(AccessoryStatus accessoryStatus) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    request.addPath(deviceAccount).addPath("accessoryStatus");
    request.setPayload(accessoryStatus);

    return (AccessoryStatus) client.POST(request).getObject();
  }
  
  public AccessoryStatus update(AccessoryStatus accessoryStatus) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    // The uuid carried by the object selects the record to replace, so it must already hold the
    // server's uuid.
    request.addPath(deviceAccount).addPath("accessoryStatus").addPath(accessoryStatus.getUuid());
    request.setPayload(accessoryStatus);

    return (AccessoryStatus) client.PUT(request).getObject();
  }
  
  public void delete(String id) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    request.addPath(deviceAccount).addPath("accessoryStatus").addPath(id);

    // Only a thrown exception reports failure, since the response of DELETE is not used.
    client.DELETE(request);
  }
  
  public ChangeSet changes(Date since) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    // Date milliseconds become whole seconds by integer division, e.g. 1700000000500 ms gives
    // since=1700000000; a null date throws NullPointerException.
    request.addPath(deviceAccount).addPath("accessoryStatus").addPath("changes").addParameter("since", String.valueOf(since.getTime() / 1000));
    
    return (ChangeSet) client.GET(request).getObject();
  }
}

/*
 * Wraps create, read, update, delete, filter and change-feed calls for accessory types on a
 * RestServiceClient. The base URL comes from a lookup keyed by the device account in the
 * constructor. Unlike the device and status clients, the request paths here start directly with
 * accessoryType and carry no account segment. Each method builds a new RestRequest, attaches a
 * payload where needed, sends it through the shared client and casts the decoded response object
 * to the expected type.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.AccessoryTypeFilter;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.AccessoryType;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.PageableList;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class AbstractAccessoryTypeClient {
  protected final RestServiceClient client;
  protected final String deviceAccount;
  protected final String baseUrl;
  
  public AbstractAccessoryTypeClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    this.client = client;
    this.deviceAccount = deviceAccount;
    // The device account is used only for this lookup; it never appears in the request paths of
    // this class.
    baseUrl = client.getWebservice(deviceAccount, "com.norlelor.asina.platform").getBaseUrl();
  }
  
  public AccessoryType get(String id) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    request.addPath("accessoryType").addPath(id);

    // A response decoded as another class fails this checked cast with ClassCastException.
    return (AccessoryType) client.GET(request).getObject();
  }
  
  public List<AccessoryType> list() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    request.addPath("accessoryType");

    // The generic cast is unchecked, so element types are not verified here.
    return (List<AccessoryType>) client.GET(request).getObject();
  }
  
  public PageableList<AccessoryType> list(AccessoryTypeFilter filter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    request.addPath("accessoryType").addPath("filter");
    // Filtering uses POST so the filter can travel in the body; the reply is a pageable list.
    request.setPayload(filter);

    return (PageableList<AccessoryType>) client.POST(request).getObject();
  }
  
  public CreateItemsResponse<AccessoryType> create(List<AccessoryType> list) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    // This batch route differs from the single create only by the trailing list segment.
    request.addPath("accessoryType").addPath("list");
    request.setPayload(list);

    return (CreateItemsResponse<AccessoryType>) client.POST(request).getObject();
  }
  
  public AccessoryType create(AccessoryType accessoryType) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    request.addPath("accessoryType");
    request.setPayload(accessoryType);

    return (AccessoryType) client.POST(request).getObject();
  }
  
  public AccessoryType update(AccessoryType accessoryType) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    // The record is addressed by its uuid, which the object must already carry.
    request.addPath("accessoryType").addPath(accessoryType.getUuid());
    request.setPayload(accessoryType);

    return (AccessoryType) client.PUT(request).getObject();
  }
  
  public void delete(String id) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    request.addPath("accessoryType").addPath(id);

    // The DELETE result is discarded, so only an exception signals failure.
    client.DELETE(request);
  }
  
  public ChangeSet changes(Date since) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    // Whole seconds are sent: milliseconds divided by 1000 with truncation, e.g. 999 ms gives
    // since=0; a null date throws NullPointerException.
    request.addPath("accessoryType").addPath("changes").addParameter("since", String.valueOf(since.getTime() / 1000));
    
    return (ChangeSet) client.GET(request).getObject();
  }
}

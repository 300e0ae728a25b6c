/*
 * Wraps create, read, update, delete, filter and change-feed calls for accessory devices on a
 * RestServiceClient. The base URL is resolved once from the device account in the constructor.
 * Each method builds a fresh RestRequest whose path starts with the device account segment, so
 * each instance works within that one account. Requests go through the shared client with the
 * matching HTTP verb, and the decoded response object is cast to the expected type.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.AccessoryDeviceFilter;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.AccessoryDevice;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.PageableList;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class AbstractAccessoryDeviceClient {
  protected final RestServiceClient client;
  protected final String deviceAccount;
  protected final String baseUrl;
  
  public AbstractAccessoryDeviceClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    this.client = client;
    this.deviceAccount = deviceAccount;
    // The same deviceAccount serves twice: once to look up the base URL here and again as the
    // first path segment of every request.
    baseUrl = client.getWebservice(deviceAccount, "com.norlelor.asina.platform").getBaseUrl();
  }
  
  public AccessoryDevice get(String id) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    // The path is baseUrl/deviceAccount/accessoryDevice/id; a cast failure here means the server
    // returned another type.
    request.addPath(deviceAccount).addPath("accessoryDevice").addPath(id);

    return (AccessoryDevice) client.GET(request).getObject();
  }
  
  public List<AccessoryDevice> list() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    request.addPath(deviceAccount).addPath("accessoryDevice");

    // Unchecked generic cast; wrong element types surface only when elements are read.
    return (List<AccessoryDevice>) client.GET(request).getObject();
  }
  
  public PageableList<AccessoryDevice> list(AccessoryDeviceFilter filter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    // The filter is sent as the POST body to the account-scoped filter route, and the response is
    // pageable rather than a plain list.
    request.addPath(deviceAccount).addPath("accessoryDevice").addPath("filter");
    request.setPayload(filter);

    return (PageableList<AccessoryDevice>) client.POST(request).getObject();
  }
  
  public CreateItemsResponse<AccessoryDevice> create(List<AccessoryDevice> list) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    // The list segment routes to the batch endpoint, unlike the single create that posts to the
    // bare accessoryDevice path.
    request.addPath(deviceAccount).addPath("accessoryDevice").addPath("list");
    request.setPayload(list);

    return (CreateItemsResponse<AccessoryDevice>) client.POST(request).getObject();
  }
  
  public AccessoryDevice create(AccessoryDevice accessoryDevice) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    request.addPath(deviceAccount).addPath("accessoryDevice");
    request.setPayload(accessoryDevice);

    return (AccessoryDevice) client.POST(request).getObject();
  }
  
  public AccessoryDevice update(AccessoryDevice accessoryDevice) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    // Addressed by uuid, so an accessory device that was never created on the server has no usable
    // target path.
    request.addPath(deviceAccount).addPath("accessoryDevice").addPath(accessoryDevice.getUuid());
    request.setPayload(accessoryDevice);

    return (AccessoryDevice) client.PUT(request).getObject();
  }
  
  public void delete(String id) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    request.addPath(deviceAccount).addPath("accessoryDevice").addPath(id);

    // The DELETE response is discarded; failure reaches the caller only as an exception.
    client.DELETE(request);
  }
  
  public ChangeSet changes(Date since) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    // since is sent in whole seconds: getTime() in milliseconds divided by 1000, e.g. 2500 ms
    // becomes since=2; a null date throws NullPointerException.
    request.addPath(deviceAccount).addPath("accessoryDevice").addPath("changes").addParameter("since", String.valueOf(since.getTime() / 1000));
    
    return (ChangeSet) client.GET(request).getObject();
  }
}

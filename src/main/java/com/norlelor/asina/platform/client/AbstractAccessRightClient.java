/*
 * Wraps create, read, update, delete, filter and change-feed calls for access rights around a
 * shared RestServiceClient. The constructor looks up the service base URL once, and each later
 * method starts a fresh RestRequest from it. Each method appends accessRight path segments, may
 * attach a payload, and sends the request with the matching HTTP verb through the same client. It
 * then casts the decoded response object to the expected type. The device account is used only for
 * the base URL lookup; no path here includes it.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.AccessRightFilter;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.AccessRight;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.PageableList;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class AbstractAccessRightClient {
  protected final RestServiceClient client;
  protected final String deviceAccount;
  protected final String baseUrl;
  
  public AbstractAccessRightClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    this.client = client;
    this.deviceAccount = deviceAccount;
    // The lookup runs once, here, so an existing instance keeps the URL it got at construction; if
    // the lookup throws, no instance is created.
    baseUrl = client.getWebservice(deviceAccount, "com.norlelor.asina.platform").getBaseUrl();
  }
  
  public AccessRight get(String id) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    request.addPath("accessRight").addPath(id);

    // The cast checks the runtime type, so a response decoded as some other class fails here with
    // ClassCastException.
    return (AccessRight) client.GET(request).getObject();
  }
  
  public List<AccessRight> list() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    request.addPath("accessRight");

    // The generic cast is unchecked, so a wrong element type goes unnoticed here and fails only
    // when a caller reads an element.
    return (List<AccessRight>) client.GET(request).getObject();
  }
  
  public PageableList<AccessRight> list(AccessRightFilter filter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    request.addPath("accessRight").addPath("filter");
    // The filter travels in the request body, which is why this overload uses POST to
    // accessRight/filter rather than a GET.
    request.setPayload(filter);

    return (PageableList<AccessRight>) client.POST(request).getObject();
  }
  
  public CreateItemsResponse<AccessRight> create(List<AccessRight> list) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    request.addPath("accessRight").addPath("list");
    request.setPayload(list);

    return (CreateItemsResponse<AccessRight>) client.POST(request).getObject();
  }
  
  public AccessRight create(AccessRight accessRight) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    request.addPath("accessRight");
    request.setPayload(accessRight);

    return (AccessRight) client.POST(request).getObject();
  }
  
  public AccessRight update(AccessRight accessRight) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    // The target path comes from the object's uuid, so the object must already carry the uuid the
    // server assigned.
    request.addPath("accessRight").addPath(accessRight.getUuid());
    request.setPayload(accessRight);

    return (AccessRight) client.PUT(request).getObject();
  }
  
  public void delete(String id) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    request.addPath("accessRight").addPath(id);

    // The result of DELETE is ignored, so a caller only learns of failure through a thrown
    // exception.
    client.DELETE(request);
  }
  
  public ChangeSet changes(Date since) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    // Integer division turns milliseconds into whole seconds, e.g. 1700000000999 ms becomes
    // since=1700000000; a null date throws NullPointerException before any request is built.
    request.addPath("accessRight").addPath("changes").addParameter("since", String.valueOf(since.getTime() / 1000));
    
    return (ChangeSet) client.GET(request).getObject();
  }
}

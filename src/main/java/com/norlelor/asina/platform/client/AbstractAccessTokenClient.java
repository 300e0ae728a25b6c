/*
 * Wraps create, read, update, delete, filter and change-feed calls for access tokens on a
 * RestServiceClient, using the base URL resolved once in the constructor. Each method builds a new
 * RestRequest under accessToken, attaches a payload where the verb needs one, sends it through the
 * shared client and casts the decoded response object. Besides lookup by id, getByToken finds a
 * record by its token string. Unlike the uuid-based clients, updates address the record by its id.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.AccessTokenFilter;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.AccessToken;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.PageableList;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class AbstractAccessTokenClient {
  protected final RestServiceClient client;
  protected final String deviceAccount;
  protected final String baseUrl;
  
  public AbstractAccessTokenClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    this.client = client;
    this.deviceAccount = deviceAccount;
    // Resolved once per instance; any exception from the lookup propagates out of the constructor
    // and no instance is created.
    baseUrl = client.getWebservice(deviceAccount, "com.norlelor.asina.platform").getBaseUrl();
  }
  
  public AccessToken get(String id) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    // String.valueOf returns a non-null String unchanged, and for null it yields the text "null",
    // so a null id requests accessToken/null instead of failing locally.
    request.addPath("accessToken").addPath(String.valueOf(id));

    return (AccessToken) client.GET(request).getObject();
  }
  
  public AccessToken getByToken(String accessToken) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    // The token value itself becomes a path segment under byToken, so it is sent in the URL rather
    // than in a body.
    request.addPath("accessToken").addPath("byToken").addPath(accessToken);

    return (AccessToken) client.GET(request).getObject();
  }
  
  public List<AccessToken> list() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    request.addPath("accessToken");

    // This cast to List is unchecked; elements of another type only fail when a caller reads them.
    return (List<AccessToken>) client.GET(request).getObject();
  }
  
  public PageableList<AccessToken> list(AccessTokenFilter filter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    request.addPath("accessToken").addPath("filter");
    request.setPayload(filter);

    return (PageableList<AccessToken>) client.POST(request).getObject();
  }
  
  public CreateItemsResponse<AccessToken> create(List<AccessToken> list) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    // The extra list segment separates the batch create from the single create below, which posts
    // straight to accessToken; one response covers the whole batch.
    request.addPath("accessToken").addPath("list");
    request.setPayload(list);

    return (CreateItemsResponse<AccessToken>) client.POST(request).getObject();
  }
  
  public AccessToken create(AccessToken accessToken) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    request.addPath("accessToken");
    request.setPayload(accessToken);

    return (AccessToken) client.POST(request).getObject();
  }
  
  public AccessToken update(AccessToken accessToken) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    // getId is converted with String.valueOf, so a null id becomes the segment "null" rather than
    // throwing here.
    request.addPath("accessToken").addPath(String.valueOf(accessToken.getId()));
    request.setPayload(accessToken);

    return (AccessToken) client.PUT(request).getObject();
  }
  
  public void delete(String id) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    request.addPath("accessToken").addPath(id);

    // Nothing from the DELETE response is returned, so only a thrown exception tells the caller
    // that it failed.
    client.DELETE(request);
  }
  
  public ChangeSet changes(Date since) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    // Milliseconds are cut to whole seconds by integer division, so 5000 ms and 5999 ms both give
    // since=5; a null date throws NullPointerException.
    request.addPath("accessToken").addPath("changes").addParameter("since", String.valueOf(since.getTime() / 1000));
    
    return (ChangeSet) client.GET(request).getObject();
  }
}

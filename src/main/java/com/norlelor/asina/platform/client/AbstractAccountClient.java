/*
 * Wraps account calls on a RestServiceClient, using a base URL resolved once in the constructor.
 * Most methods build a RestRequest under account, send it with the matching verb and cast the
 * decoded response object. The image methods take other request types. Upload posts a multipart
 * UploadRequest, and download sends a plain HttpRequest and returns the raw HttpResponse
 * undecoded. getDownloadImageUrl builds the same image path without contacting the client.
 * Accounts are addressed by id, and getByUsername also finds them by username.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.AccountFilter;
import com.norlelor.asina.platform.http.HttpRequest;
import com.norlelor.asina.platform.http.HttpRequestPart;
import com.norlelor.asina.platform.http.HttpResponse;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.http.UploadRequest;
import com.norlelor.asina.platform.model.Account;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.PageableList;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

public class AbstractAccountClient {
  protected final RestServiceClient client;
  protected final String deviceAccount;
  protected final String baseUrl;
  
  public AbstractAccountClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    this.client = client;
    this.deviceAccount = deviceAccount;
    // Resolved once; an exception from this lookup propagates and no instance is created.
    baseUrl = client.getWebservice(deviceAccount, "com.norlelor.asina.platform").getBaseUrl();
  }
  
  public Account get(String id) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    // String.valueOf keeps a non-null id unchanged and turns null into the text "null", so a null
    // id requests account/null.
    request.addPath("account").addPath(String.valueOf(id));

    return (Account) client.GET(request).getObject();
  }
  
  public Account getByUsername(String username) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    // The username is placed in the URL as a path segment under byUsername.
    request.addPath("account").addPath("byUsername").addPath(username);

    return (Account) client.GET(request).getObject();
  }
  
  public List<Account> list() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    request.addPath("account");

    // Unchecked cast; a wrong element type fails only when an element is read.
    return (List<Account>) client.GET(request).getObject();
  }
  
  public PageableList<Account> list(AccountFilter filter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    request.addPath("account").addPath("filter");
    // The filter goes in the POST body, and the result is a pageable list rather than the plain
    // list from list().
    request.setPayload(filter);

    return (PageableList<Account>) client.POST(request).getObject();
  }
  
  public CreateItemsResponse<Account> create(List<Account> list) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    request.addPath("account").addPath("list");
    // The list segment routes to the batch endpoint; the single create posts to account itself.
    request.setPayload(list);

    return (CreateItemsResponse<Account>) client.POST(request).getObject();
  }
  
  public Account create(Account account) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    request.addPath("account");
    request.setPayload(account);

    return (Account) client.POST(request).getObject();
  }
  
  public Account update(Account account) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    // Updates address the account by getId, not by a uuid.
    request.addPath("account").addPath(String.valueOf(account.getId()));
    request.setPayload(account);

    return (Account) client.PUT(request).getObject();
  }
  
  public Account uploadImage(Account account, File file) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    UploadRequest request = new UploadRequest(baseUrl);
    // The path is account/id/image, the same one that downloadImage and getDownloadImageUrl build.
    request.addPath("account").addPath(String.valueOf(account.getId())).addPath("image");
    
    // The file is attached as a multipart part named "file"; the decoded response is cast to
    // Account.
    request.addUpload(new HttpRequestPart("file", file));

    return (Account) client.POST(request).getObject();
  }
  
  public HttpResponse downloadImage(Account account) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    HttpRequest request = new HttpRequest(baseUrl);
    request.addPath("account").addPath(String.valueOf(account.getId())).addPath("image");

    // The raw HttpResponse is returned without getObject, since the image body is not an account
    // record.
    return client.GET(request);
  }
  
  /**
   * Returns a GET-URL for downloading the image file.
   */
  public String getDownloadImageUrl(Account account) {
    // Builds the same account/id/image path as downloadImage but sends nothing, so it declares no
    // checked exceptions; both paths must change together.
    HttpRequest request = new HttpRequest(baseUrl);
    request.addPath("account").addPath(String.valueOf(account.getId())).addPath("image");
    return request.getRequestUrl();
  }
  
  public void delete(String id) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    request.addPath("account").addPath(id);

    // The response of DELETE is not returned; only an exception reports failure.
    client.DELETE(request);
  }
  
  public ChangeSet changes(Date since) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
    RestRequest request = new RestRequest(baseUrl);
    // since is converted to whole seconds by integer division, e.g. 1700000000999 ms gives
    // since=1700000000; a null date throws NullPointerException.
    request.addPath("account").addPath("changes").addParameter("since", String.valueOf(since.getTime() / 1000));
    
    return (ChangeSet) client.GET(request).getObject();
  }
}

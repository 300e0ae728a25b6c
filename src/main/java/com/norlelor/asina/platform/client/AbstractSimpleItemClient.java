/*
 * Wraps the simple item endpoints, addressing items by id rather than uuid. Paths start at
 * simpleItem with no device account segment; the account is used only to look up the base URL in
 * the constructor. Each method makes a RestRequest, optionally sets a payload, sends it with the
 * shared RestServiceClient and casts the decoded reply.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.SimpleItemFilter;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.PageableList;
import com.norlelor.asina.platform.model.SimpleItem;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class AbstractSimpleItemClient {

	protected final RestServiceClient client;
	protected final String deviceAccount;
	protected final String baseUrl;
	
	/**
	 * The constructor's service lookup is a remote call and can fail with the request exceptions.
	 */
	public AbstractSimpleItemClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		this.client = client;
		this.deviceAccount = deviceAccount;
		this.baseUrl = client.getWebservice(deviceAccount, "com.norlelor.asina.platform").getBaseUrl();
	}
	
	public SimpleItem get(String id) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		// String.valueOf leaves a non-null id unchanged and turns a null id into the text "null",
		// so the request is still sent.
		request.addPath("simpleItem").addPath(String.valueOf(id));
		return (SimpleItem) client.GET(request).getObject();
	}

	public List<SimpleItem> list() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath("simpleItem");
		return (List<SimpleItem>) client.GET(request).getObject();
	}

	/**
	 * The filter goes as the POST body under the filter segment, and the reply is pageable, unlike
	 * list().
	 */
	public PageableList<SimpleItem> list(SimpleItemFilter filter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath("simpleItem").addPath("filter");
		request.setPayload(filter);
		return (PageableList<SimpleItem>) client.POST(request).getObject();
	}

	/**
	 * A single POST to the list segment creates all items and returns a CreateItemsResponse.
	 */
	public CreateItemsResponse<SimpleItem> create(List<SimpleItem> items) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath("simpleItem").addPath("list");
		request.setPayload(items);
		return (CreateItemsResponse<SimpleItem>) client.POST(request).getObject();
	}

	public SimpleItem create(SimpleItem simpleItem) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath("simpleItem");
		request.setPayload(simpleItem);
		return (SimpleItem) client.POST(request).getObject();
	}

	public SimpleItem update(SimpleItem simpleItem) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		// The id for the path is read from the item and converted with String.valueOf, so any id
		// type yields a text segment.
		request.addPath("simpleItem").addPath(String.valueOf(simpleItem.getId()));
		request.setPayload(simpleItem);
		return (SimpleItem) client.PUT(request).getObject();
	}

	public void delete(String id) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath("simpleItem").addPath(id);
		client.DELETE(request);
	}

	public ChangeSet changes(Date changedAfter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		// since carries whole epoch seconds, so 3,250 ms divided by 1000 gives "3".
		request.addPath("simpleItem").addPath("changes").addParameter("since", String.valueOf(changedAfter.getTime() / 1000));
		return (ChangeSet) client.GET(request).getObject();
	}
}

/*
 * Gives create, read, update, delete, filtered listing and change polling for ownable items. Each
 * call assembles a RestRequest whose path begins with the device account and then ownableItem, and
 * sends it through the shared RestServiceClient. The base URL is fetched once at construction and,
 * like the client and account, never changes afterwards. Replies are decoded by the client and
 * cast to the item, list, pageable list or change set type the method returns.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.OwnableItemFilter;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.OwnableItem;
import com.norlelor.asina.platform.model.PageableList;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class AbstractOwnableItemClient {
	
	protected final RestServiceClient client;
	protected final String deviceAccount;
	protected final String baseUrl;

	/**
	 * Performs a network lookup of the platform service for this account, so a failure to reach it
	 * surfaces here rather than on the first request.
	 */
	public AbstractOwnableItemClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		this.client = client;
		this.deviceAccount = deviceAccount;
		this.baseUrl = client.getWebservice(deviceAccount, "com.norlelor.asina.platform").getBaseUrl();
	}
	
	public OwnableItem get(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		// Every path in this class has the device account as its first segment, so one instance
		// addresses only that account's items.
		request.addPath(deviceAccount).addPath("ownableItem").addPath(uuid);
		return (OwnableItem) client.GET(request).getObject();
	}
	
	public List<OwnableItem> list() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath(deviceAccount).addPath("ownableItem");
		return (List<OwnableItem>) client.GET(request).getObject();
	}
	
	/**
	 * Filtering uses POST with the filter as body under the filter segment and yields a pageable
	 * list.
	 */
	public PageableList<OwnableItem> list(OwnableItemFilter filter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath(deviceAccount).addPath("ownableItem").addPath("filter");
		request.setPayload(filter);
		return (PageableList<OwnableItem>) client.POST(request).getObject();
	}
	
	/**
	 * Batch creation posts all items in one request to the list segment and returns a
	 * CreateItemsResponse.
	 */
	public CreateItemsResponse<OwnableItem> create(List<OwnableItem> items) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath(deviceAccount).addPath("ownableItem").addPath("list");
		request.setPayload(items);
		return (CreateItemsResponse<OwnableItem>) client.POST(request).getObject();
	}
	
	public OwnableItem create(OwnableItem ownableItem) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath(deviceAccount).addPath("ownableItem");
		request.setPayload(ownableItem);
		return (OwnableItem) client.POST(request).getObject();
	}
	
	/**
	 * Update targets the uuid taken from the item, which is also sent as the PUT body.
	 */
	public OwnableItem update(OwnableItem ownableItem) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath(deviceAccount).addPath("ownableItem").addPath(ownableItem.getUuid());
		request.setPayload(ownableItem);
		return (OwnableItem) client.PUT(request).getObject();
	}
	
	/**
	 * The DELETE response is discarded, so the method reports nothing on success.
	 */
	public void delete(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath(deviceAccount).addPath("ownableItem").addPath(uuid);
		client.DELETE(request);
	}
	
	public ChangeSet changes(Date changedAfter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		// since is the date in whole epoch seconds, so 2,999 ms becomes "2". A null date throws on
		// getTime.
		request.addPath(deviceAccount).addPath("ownableItem").addPath("changes").addParameter("since", String.valueOf(changedAfter.getTime() / 1000));
		return (ChangeSet) client.GET(request).getObject();
	}
}

/*
 * Talks to the quota item endpoints for a single device account. Each method creates a fresh
 * RestRequest from the base URL stored at construction and prefixes deviceAccount and quotaItem to
 * the path. Creates, filters and updates also attach a payload. The shared RestServiceClient sends
 * the request and decodes the reply, which is then cast to the return type. No field is
 * reassigned, so one instance can serve any sequence of calls.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.QuotaItemFilter;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.PageableList;
import com.norlelor.asina.platform.model.QuotaItem;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class AbstractQuotaItemClient {

	protected final RestServiceClient client;
	protected final String deviceAccount;
	protected final String baseUrl;
	
	/**
	 * The constructor contacts the server to resolve the platform service's base URL, so it can
	 * throw before any quota call is made.
	 */
	public AbstractQuotaItemClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		this.client = client;
		this.deviceAccount = deviceAccount;
		this.baseUrl = client.getWebservice(deviceAccount, "com.norlelor.asina.platform").getBaseUrl();
	}
	
	public QuotaItem get(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath(deviceAccount).addPath("quotaItem").addPath(uuid);
		return (QuotaItem) client.GET(request).getObject();
	}
	
	public List<QuotaItem> list() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath(deviceAccount).addPath("quotaItem");
		return (List<QuotaItem>) client.GET(request).getObject();
	}
	
	/**
	 * Filtered listing is a POST with the filter as body, returning a pageable list instead of the
	 * full list from list().
	 */
	public PageableList<QuotaItem> list(QuotaItemFilter filter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath(deviceAccount).addPath("quotaItem").addPath("filter");
		request.setPayload(filter);
		return (PageableList<QuotaItem>) client.POST(request).getObject();
	}
	
	/**
	 * Creates several items in a single POST to the list segment, answered with a
	 * CreateItemsResponse.
	 */
	public CreateItemsResponse<QuotaItem> create(List<QuotaItem> items) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath(deviceAccount).addPath("quotaItem").addPath("list");
		request.setPayload(items);
		return (CreateItemsResponse<QuotaItem>) client.POST(request).getObject();
	}
	
	public QuotaItem create(QuotaItem quotaItem) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath(deviceAccount).addPath("quotaItem");
		request.setPayload(quotaItem);
		return (QuotaItem) client.POST(request).getObject();
	}
	
	/**
	 * The uuid in the path is read from the item being sent.
	 */
	public QuotaItem update(QuotaItem quotaItem) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath(deviceAccount).addPath("quotaItem").addPath(quotaItem.getUuid());
		request.setPayload(quotaItem);
		return (QuotaItem) client.PUT(request).getObject();
	}
	
	/**
	 * The response of the DELETE is ignored; the method returns nothing.
	 */
	public void delete(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath(deviceAccount).addPath("quotaItem").addPath(uuid);
		client.DELETE(request);
	}
	
	public ChangeSet changes(Date changedAfter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		// since holds the date as whole epoch seconds, at 1,000 ms per second with the remainder
		// dropped, so 7,400 ms sends "7".
		request.addPath(deviceAccount).addPath("quotaItem").addPath("changes").addParameter("since", String.valueOf(changedAfter.getTime() / 1000));
		return (ChangeSet) client.GET(request).getObject();
	}
}

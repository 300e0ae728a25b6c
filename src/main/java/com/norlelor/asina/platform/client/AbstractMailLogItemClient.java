/*
 * Exposes mail log records through REST: single lookup, full and filtered listing, single and bulk
 * creation, update, delete and a change feed. The constructor resolves the base URL once via the
 * shared RestServiceClient for the given device account. Each method builds a fresh RestRequest
 * under baseUrl/deviceAccount/mailLogItem, picks the HTTP verb for the operation and casts the
 * decoded reply. Because every path includes deviceAccount, all calls are scoped to that account.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.MailLogItemFilter;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.MailLogItem;
import com.norlelor.asina.platform.model.PageableList;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class AbstractMailLogItemClient {

	protected final RestServiceClient client;

	protected final String deviceAccount;

	protected final String baseUrl;

	/**
	 * Building the client triggers the webservice lookup, so it can fail with any declared
	 * exception. baseUrl does not change afterwards.
	 */
	public AbstractMailLogItemClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		super();
		this.client = client;
		this.deviceAccount = deviceAccount;
		this.baseUrl = client.getWebservice(deviceAccount, "com.norlelor.asina.platform").getBaseUrl();
	}

	public MailLogItem get(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		// The address is baseUrl/deviceAccount/mailLogItem/uuid. A reply of another type throws
		// ClassCastException at the cast.
		restRequest.addPath(deviceAccount).addPath("mailLogItem").addPath(uuid);
		return (MailLogItem) client.GET(restRequest).getObject();
	}

	public List<MailLogItem> list() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		restRequest.addPath(deviceAccount).addPath("mailLogItem");
		// The cast checks for a List but not its element type; a wrong element type fails only on
		// access.
		return (List<MailLogItem>) client.GET(restRequest).getObject();
	}

	public PageableList<MailLogItem> list(MailLogItemFilter filter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		// The filter is posted as a body to the filter sub-path, and the result is read as a
		// PageableList.
		restRequest.addPath(deviceAccount).addPath("mailLogItem").addPath("filter");
		restRequest.setPayload(filter);
		return (PageableList<MailLogItem>) client.POST(restRequest).getObject();
	}

	public CreateItemsResponse<MailLogItem> create(List<MailLogItem> items) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		// The whole list is posted once to the list sub-path; the reply is a CreateItemsResponse.
		restRequest.addPath(deviceAccount).addPath("mailLogItem").addPath("list");
		restRequest.setPayload(items);
		return (CreateItemsResponse<MailLogItem>) client.POST(restRequest).getObject();
	}

	public MailLogItem create(MailLogItem object) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		restRequest.addPath(deviceAccount).addPath("mailLogItem");
		restRequest.setPayload(object);
		return (MailLogItem) client.POST(restRequest).getObject();
	}

	public MailLogItem update(MailLogItem object) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		// The path uses the object's own uuid, so a null object throws NullPointerException before
		// anything is sent.
		restRequest.addPath(deviceAccount).addPath("mailLogItem").addPath(object.getUuid());
		restRequest.setPayload(object);
		return (MailLogItem) client.PUT(restRequest).getObject();
	}

	public void delete(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		restRequest.addPath(deviceAccount).addPath("mailLogItem").addPath(uuid);
		// The DELETE result is not read.
		client.DELETE(restRequest);
	}

	public ChangeSet changes(Date since) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		// The timestamp goes out as truncated seconds, so 4001 ms is sent as "4". A null since
		// throws NullPointerException.
		restRequest.addPath(deviceAccount).addPath("mailLogItem").addPath("changes").addParameter("since", String.valueOf(since.getTime() / 1000));
		return (ChangeSet) client.GET(restRequest).getObject();
	}

}

/*
 * Wraps the blacklisted email REST resource with typed methods for reading, filtering, creating,
 * updating, deleting and syncing changes. The device account only selects the service base URL in
 * the constructor. No request path includes it, so each path starts at blacklistedEmail. Each
 * method builds a fresh request, attaches a payload where one is needed, sends it through the
 * shared RestServiceClient and casts getObject to the expected type.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.BlacklistedEmailFilter;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.BlacklistedEmail;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.PageableList;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class AbstractBlacklistedEmailClient {

	protected final RestServiceClient client;
	/**
	 * Read only by the constructor's lookup in this class; request paths do not include it.
	 */
	protected final String deviceAccount;
	protected final String baseUrl;

	public AbstractBlacklistedEmailClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		this.client = client;
		this.deviceAccount = deviceAccount;
		// The URL is fixed at construction, so lookup errors surface from the constructor rather
		// than from later calls.
		this.baseUrl = client.getWebservice(deviceAccount, "com.norlelor.asina.platform").getBaseUrl();
	}

	public BlacklistedEmail get(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath("blacklistedEmail").addPath(uuid);
		return (BlacklistedEmail) this.client.GET(request).getObject();
	}

	public List<BlacklistedEmail> list() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath("blacklistedEmail");
		// The cast verifies only that the object is a List; element types are not checked because
		// of erasure.
		return (List<BlacklistedEmail>) this.client.GET(request).getObject();
	}

	public PageableList<BlacklistedEmail> list(BlacklistedEmailFilter filter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		// Criteria go in the POST body, and the result is one page, not the whole collection.
		request.addPath("blacklistedEmail").addPath("filter");
		request.setPayload(filter);
		return (PageableList<BlacklistedEmail>) this.client.POST(request).getObject();
	}

	public CreateItemsResponse<BlacklistedEmail> create(List<BlacklistedEmail> entities) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		// One POST to the list sub-path creates all given entities; single creation posts to the
		// bare collection path.
		request.addPath("blacklistedEmail").addPath("list");
		request.setPayload(entities);
		return (CreateItemsResponse<BlacklistedEmail>) this.client.POST(request).getObject();
	}

	public BlacklistedEmail create(BlacklistedEmail entity) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath("blacklistedEmail");
		request.setPayload(entity);
		return (BlacklistedEmail) this.client.POST(request).getObject();
	}

	public BlacklistedEmail update(BlacklistedEmail entity) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		// The record to replace is chosen by the entity's own UUID, so that UUID must be set.
		request.addPath("blacklistedEmail").addPath(entity.getUuid());
		request.setPayload(entity);
		return (BlacklistedEmail) this.client.PUT(request).getObject();
	}

	public void delete(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath("blacklistedEmail").addPath(uuid);
		this.client.DELETE(request);
	}

	public ChangeSet changes(Date since) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		// Seconds are derived by truncating division, so 2500 ms is sent as "2"; a null since
		// throws NullPointerException before sending.
		request.addPath("blacklistedEmail").addPath("changes").addParameter("since", String.valueOf(since.getTime() / 1000));
		return (ChangeSet) this.client.GET(request).getObject();
	}

}

/*
 * Maps legal-info records onto REST calls for get, list, filtered list, single and bulk create,
 * update, delete and a change feed. The constructor asks the shared RestServiceClient for the base
 * URL tied to the device account. The request paths themselves start directly with "legalInfo" and
 * carry no device-account segment. Each method builds its own RestRequest, sends it with the
 * matching HTTP verb and casts the decoded reply.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.LegalInfoFilter;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.LegalInfo;
import com.norlelor.asina.platform.model.PageableList;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class AbstractLegalInfoClient {

	protected final RestServiceClient client;

	protected final String deviceAccount;

	protected final String baseUrl;

	/**
	 * The device account matters only to this base URL lookup, which is a remote call that can
	 * throw any of the declared exceptions.
	 */
	public AbstractLegalInfoClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		super();
		this.client = client;
		this.deviceAccount = deviceAccount;
		this.baseUrl = client.getWebservice(deviceAccount, "com.norlelor.asina.platform").getBaseUrl();
	}

	public LegalInfo get(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		// The path is baseUrl/legalInfo/uuid, with no account segment. A reply of another type
		// throws ClassCastException.
		restRequest.addPath("legalInfo").addPath(uuid);
		return (LegalInfo) client.GET(restRequest).getObject();
	}

	public List<LegalInfo> list() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		restRequest.addPath("legalInfo");
		// The cast confirms only that the result is a List; its elements are not checked until
		// they are used as LegalInfo.
		return (List<LegalInfo>) client.GET(restRequest).getObject();
	}

	public PageableList<LegalInfo> list(LegalInfoFilter filter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		// The filter is posted as the request body, and the answer is read as a PageableList.
		restRequest.addPath("legalInfo").addPath("filter");
		restRequest.setPayload(filter);
		return (PageableList<LegalInfo>) client.POST(restRequest).getObject();
	}

	public CreateItemsResponse<LegalInfo> create(List<LegalInfo> items) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		// All items go out in one POST to the list sub-path, and the reply is a
		// CreateItemsResponse rather than the created objects themselves.
		restRequest.addPath("legalInfo").addPath("list");
		restRequest.setPayload(items);
		return (CreateItemsResponse<LegalInfo>) client.POST(restRequest).getObject();
	}

	public LegalInfo create(LegalInfo object) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		restRequest.addPath("legalInfo");
		restRequest.setPayload(object);
		return (LegalInfo) client.POST(restRequest).getObject();
	}

	public LegalInfo update(LegalInfo object) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		// The uuid read from the object addresses the record, so a null object throws
		// NullPointerException before sending.
		restRequest.addPath("legalInfo").addPath(object.getUuid());
		restRequest.setPayload(object);
		return (LegalInfo) client.PUT(restRequest).getObject();
	}

	public void delete(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		restRequest.addPath("legalInfo").addPath(uuid);
		// Whatever the DELETE call returns is discarded.
		client.DELETE(restRequest);
	}

	public ChangeSet changes(Date since) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		// Sends since as truncated seconds: 2999 ms becomes "2". A null Date throws
		// NullPointerException.
		restRequest.addPath("legalInfo").addPath("changes").addParameter("since", String.valueOf(since.getTime() / 1000));
		return (ChangeSet) client.GET(restRequest).getObject();
	}

}

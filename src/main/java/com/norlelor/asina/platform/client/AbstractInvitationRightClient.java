/*
 * Wraps the REST endpoints for invitation-right records as typed Java methods covering single and
 * bulk creation, lookup, plain and filtered listing, update, delete and a change feed. The base
 * URL is resolved once in the constructor from the shared RestServiceClient and the device
 * account. Each call builds a fresh RestRequest under baseUrl/deviceAccount/invitationRight and
 * sends it with the verb that matches the operation. The decoded reply is cast to the caller's
 * type, so no state passes from one call to the next.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.InvitationRightFilter;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.InvitationRight;
import com.norlelor.asina.platform.model.PageableList;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class AbstractInvitationRightClient {

	protected final RestServiceClient client;

	protected final String deviceAccount;

	protected final String baseUrl;

	/**
	 * getWebservice runs during construction, so a failed lookup means no client is created. The
	 * resulting baseUrl is never refreshed afterwards.
	 */
	public AbstractInvitationRightClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		super();
		this.client = client;
		this.deviceAccount = deviceAccount;
		this.baseUrl = client.getWebservice(deviceAccount, "com.norlelor.asina.platform").getBaseUrl();
	}

	public InvitationRight get(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		// The address is baseUrl/deviceAccount/invitationRight/uuid. A reply that is not an
		// InvitationRight throws ClassCastException at this cast.
		restRequest.addPath(deviceAccount).addPath("invitationRight").addPath(uuid);
		return (InvitationRight) client.GET(restRequest).getObject();
	}

	public List<InvitationRight> list() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		restRequest.addPath(deviceAccount).addPath("invitationRight");
		// This cast is unchecked for element type, so a wrong element type only shows up when an
		// item is used.
		return (List<InvitationRight>) client.GET(restRequest).getObject();
	}

	/**
	 * Filter criteria are posted as the body to the filter sub-path. The result is a PageableList,
	 * unlike the unfiltered overload.
	 */
	public PageableList<InvitationRight> list(InvitationRightFilter filter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		restRequest.addPath(deviceAccount).addPath("invitationRight").addPath("filter");
		restRequest.setPayload(filter);
		return (PageableList<InvitationRight>) client.POST(restRequest).getObject();
	}

	public CreateItemsResponse<InvitationRight> create(List<InvitationRight> items) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		// Bulk creation targets the list sub-path so it does not clash with the single-object POST
		// below, which uses the bare collection path.
		restRequest.addPath(deviceAccount).addPath("invitationRight").addPath("list");
		restRequest.setPayload(items);
		return (CreateItemsResponse<InvitationRight>) client.POST(restRequest).getObject();
	}

	public InvitationRight create(InvitationRight object) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		restRequest.addPath(deviceAccount).addPath("invitationRight");
		restRequest.setPayload(object);
		return (InvitationRight) client.POST(restRequest).getObject();
	}

	public InvitationRight update(InvitationRight object) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		// The uuid taken from the object picks the resource to replace, and the same object is
		// sent as the PUT body. A null object fails with NullPointerException here.
		restRequest.addPath(deviceAccount).addPath("invitationRight").addPath(object.getUuid());
		restRequest.setPayload(object);
		return (InvitationRight) client.PUT(restRequest).getObject();
	}

	public void delete(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		restRequest.addPath(deviceAccount).addPath("invitationRight").addPath(uuid);
		// Only the side effect matters here; the value returned by DELETE is ignored.
		client.DELETE(restRequest);
	}

	public ChangeSet changes(Date since) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		// The millisecond timestamp is divided by 1000 and truncated to whole seconds; for
		// example, 1500 ms is sent as "1". Passing null throws NullPointerException.
		restRequest.addPath(deviceAccount).addPath("invitationRight").addPath("changes").addParameter("since", String.valueOf(since.getTime() / 1000));
		return (ChangeSet) client.GET(restRequest).getObject();
	}

}

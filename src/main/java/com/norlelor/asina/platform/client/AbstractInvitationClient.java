/*
 * Gives typed Java methods for reading, filtering, creating, updating, deleting and syncing
 * invitation records over REST. The constructor looks up the service base URL once through the
 * shared RestServiceClient. Each method then starts its own RestRequest from that URL and appends
 * the device account, "invitation" and any sub-path. GET is used for reads and the change feed,
 * POST for filtering and creation, PUT for updates and DELETE for removal. The decoded response
 * object is cast to the expected type.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.InvitationFilter;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.Invitation;
import com.norlelor.asina.platform.model.PageableList;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class AbstractInvitationClient {

	protected final RestServiceClient client;

	protected final String deviceAccount;

	protected final String baseUrl;

	/**
	 * Construction makes a remote lookup, so creating the client can throw any of the three
	 * declared exceptions. baseUrl is then fixed for the life of the object.
	 */
	public AbstractInvitationClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		super();
		this.client = client;
		this.deviceAccount = deviceAccount;
		this.baseUrl = client.getWebservice(deviceAccount, "com.norlelor.asina.platform").getBaseUrl();
	}

	/**
	 * The request goes to baseUrl/deviceAccount/invitation/uuid. The cast throws
	 * ClassCastException if the decoded object is not an Invitation.
	 */
	public Invitation get(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		restRequest.addPath(deviceAccount).addPath("invitation").addPath(uuid);
		return (Invitation) client.GET(restRequest).getObject();
	}

	public List<Invitation> list() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		restRequest.addPath(deviceAccount).addPath("invitation");
		// At run time the cast checks only that the result is a List. Elements of another type
		// fail later, when they are read as Invitation.
		return (List<Invitation>) client.GET(restRequest).getObject();
	}

	/**
	 * The filter travels as a POST body to the filter sub-path, and the reply is read as a
	 * PageableList rather than the plain List from list().
	 */
	public PageableList<Invitation> list(InvitationFilter filter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		restRequest.addPath(deviceAccount).addPath("invitation").addPath("filter");
		restRequest.setPayload(filter);
		return (PageableList<Invitation>) client.POST(restRequest).getObject();
	}

	/**
	 * The whole list is sent in one request to the list sub-path.
	 */
	public CreateItemsResponse<Invitation> create(List<Invitation> items) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		restRequest.addPath(deviceAccount).addPath("invitation").addPath("list");
		restRequest.setPayload(items);
		return (CreateItemsResponse<Invitation>) client.POST(restRequest).getObject();
	}

	public Invitation create(Invitation object) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		restRequest.addPath(deviceAccount).addPath("invitation");
		restRequest.setPayload(object);
		return (Invitation) client.POST(restRequest).getObject();
	}

	/**
	 * The path segment comes from object.getUuid(), so a null object throws NullPointerException
	 * before any request is built.
	 */
	public Invitation update(Invitation object) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		restRequest.addPath(deviceAccount).addPath("invitation").addPath(object.getUuid());
		restRequest.setPayload(object);
		return (Invitation) client.PUT(restRequest).getObject();
	}

	public void delete(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		restRequest.addPath(deviceAccount).addPath("invitation").addPath(uuid);
		// The DELETE response is not read, so the method returns nothing.
		client.DELETE(restRequest);
	}

	public ChangeSet changes(Date since) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		// since is sent in whole seconds: getTime() gives milliseconds, and integer division
		// truncates, so 1700000000999 becomes "1700000000". A null since throws
		// NullPointerException.
		restRequest.addPath(deviceAccount).addPath("invitation").addPath("changes").addParameter("since", String.valueOf(since.getTime() / 1000));
		return (ChangeSet) client.GET(restRequest).getObject();
	}

}

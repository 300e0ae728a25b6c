/*
 * Wraps the application status REST resource with typed methods for reading, filtering, creating,
 * updating, deleting and syncing changes. Every path starts with the device account given at
 * construction, followed by applicationStatus. The base URL is resolved for that same account
 * once, in the constructor. Each call builds a fresh request, adds a payload where needed, and
 * casts the object returned by the shared RestServiceClient to the expected type.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.ApplicationStatusFilter;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.ApplicationStatus;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.PageableList;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class AbstractApplicationStatusClient {

	protected final RestServiceClient client;
	/**
	 * Used both for the service lookup and as the first path segment of every request.
	 */
	protected final String deviceAccount;
	protected final String baseUrl;

	public AbstractApplicationStatusClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		this.client = client;
		this.deviceAccount = deviceAccount;
		// Resolved once here, so a lookup failure propagates from the constructor and all later
		// calls share this URL.
		this.baseUrl = client.getWebservice(deviceAccount, "com.norlelor.asina.platform").getBaseUrl();
	}

	public ApplicationStatus get(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath(this.deviceAccount).addPath("applicationStatus").addPath(uuid);
		return (ApplicationStatus) this.client.GET(request).getObject();
	}

	public List<ApplicationStatus> list() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath(this.deviceAccount).addPath("applicationStatus");
		// The generic cast is unchecked: only the List type is verified, and a wrong element type
		// shows up when an element is used.
		return (List<ApplicationStatus>) this.client.GET(request).getObject();
	}

	public PageableList<ApplicationStatus> list(ApplicationStatusFilter filter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		// The filter is sent as the POST body, and the reply is a page rather than the full list.
		request.addPath(this.deviceAccount).addPath("applicationStatus").addPath("filter");
		request.setPayload(filter);
		return (PageableList<ApplicationStatus>) this.client.POST(request).getObject();
	}

	public CreateItemsResponse<ApplicationStatus> create(List<ApplicationStatus> entities) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		// The list sub-path creates many entities in one POST, unlike the single create, which
		// posts to the collection path.
		request.addPath(this.deviceAccount).addPath("applicationStatus").addPath("list");
		request.setPayload(entities);
		return (CreateItemsResponse<ApplicationStatus>) this.client.POST(request).getObject();
	}

	public ApplicationStatus create(ApplicationStatus entity) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath(this.deviceAccount).addPath("applicationStatus");
		request.setPayload(entity);
		return (ApplicationStatus) this.client.POST(request).getObject();
	}

	public ApplicationStatus update(ApplicationStatus entity) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		// The path takes the UUID from the entity, which must therefore be set; a null entity
		// throws NullPointerException.
		request.addPath(this.deviceAccount).addPath("applicationStatus").addPath(entity.getUuid());
		request.setPayload(entity);
		return (ApplicationStatus) this.client.PUT(request).getObject();
	}

	public void delete(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath(this.deviceAccount).addPath("applicationStatus").addPath(uuid);
		// The response is ignored; the outcome is seen only as a normal return or a thrown
		// exception.
		this.client.DELETE(request);
	}

	public ChangeSet changes(Date since) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		// getTime milliseconds are divided by 1000 and truncated, so 1999 ms is sent as "1". A
		// null since throws NullPointerException.
		request.addPath(this.deviceAccount).addPath("applicationStatus").addPath("changes").addParameter("since", String.valueOf(since.getTime() / 1000));
		return (ChangeSet) this.client.GET(request).getObject();
	}

}

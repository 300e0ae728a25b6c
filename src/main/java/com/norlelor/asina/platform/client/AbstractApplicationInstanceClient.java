/*
 * Wraps the application instance REST resource with typed methods for reading, filtering,
 * creating, updating, deleting and syncing changes, plus upload and download of an icon file. The
 * constructor resolves the service base URL for the given device account once. Each method then
 * builds a fresh request from that URL, appends path segments, attaches a payload or file part
 * where needed, and hands it to the shared RestServiceClient. Results come back through getObject
 * and are cast to the expected model type, except the icon download, which returns the raw
 * response. The fields are final and set only in the constructor.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.ApplicationInstanceFilter;
import com.norlelor.asina.platform.http.HttpRequest;
import com.norlelor.asina.platform.http.HttpRequestPart;
import com.norlelor.asina.platform.http.HttpResponse;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.http.UploadRequest;
import com.norlelor.asina.platform.model.ApplicationInstance;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.PageableList;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

public class AbstractApplicationInstanceClient {

	/**
	 * Transport that performs every request and that also supplied the base URL during
	 * construction.
	 */
	protected final RestServiceClient client;
	protected final String deviceAccount;
	protected final String baseUrl;

	public AbstractApplicationInstanceClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		this.client = client;
		this.deviceAccount = deviceAccount;
		// The URL is resolved here once, so a failed lookup throws out of the constructor and no
		// client is created. Because baseUrl is final, later changes to the service location are
		// not seen by this instance.
		this.baseUrl = client.getWebservice(deviceAccount, "com.norlelor.asina.platform").getBaseUrl();
	}

	public ApplicationInstance get(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath(this.deviceAccount).addPath("applicationInstance").addPath(uuid);
		// The cast is checked at runtime, so a response object of another type raises
		// ClassCastException here.
		return (ApplicationInstance) this.client.GET(request).getObject();
	}

	public List<ApplicationInstance> list() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath(this.deviceAccount).addPath("applicationInstance");
		// Because of erasure this cast checks only that the object is a List; an element of the
		// wrong type fails later, when the caller reads it.
		return (List<ApplicationInstance>) this.client.GET(request).getObject();
	}

	/**
	 * The filter travels as the POST body, so this read uses POST, and the result is a page rather
	 * than the whole collection returned by list().
	 */
	public PageableList<ApplicationInstance> list(ApplicationInstanceFilter filter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath(this.deviceAccount).addPath("applicationInstance").addPath("filter");
		request.setPayload(filter);
		return (PageableList<ApplicationInstance>) this.client.POST(request).getObject();
	}

	/**
	 * Bulk create posts the whole list to the list sub-path in one request, separate from the
	 * single-entity POST to the collection below.
	 */
	public CreateItemsResponse<ApplicationInstance> create(List<ApplicationInstance> entities) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath(this.deviceAccount).addPath("applicationInstance").addPath("list");
		request.setPayload(entities);
		return (CreateItemsResponse<ApplicationInstance>) this.client.POST(request).getObject();
	}

	public ApplicationInstance create(ApplicationInstance entity) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath(this.deviceAccount).addPath("applicationInstance");
		request.setPayload(entity);
		return (ApplicationInstance) this.client.POST(request).getObject();
	}

	public ApplicationInstance update(ApplicationInstance entity) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		// The path UUID comes from the entity itself, so the entity must already have one; a null
		// entity throws NullPointerException before any request is built.
		request.addPath(this.deviceAccount).addPath("applicationInstance").addPath(entity.getUuid());
		request.setPayload(entity);
		return (ApplicationInstance) this.client.PUT(request).getObject();
	}

	public ApplicationInstance uploadIcon(ApplicationInstance applicationInstance, File file) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		UploadRequest request = new UploadRequest(baseUrl);
		// Unlike the other methods, the account segment comes from the entity's getDeviceAccount,
		// not from this client's deviceAccount field. The icon path therefore follows the entity's
		// own account.
		request.addPath(applicationInstance.getDeviceAccount()).addPath("applicationInstance").addPath(applicationInstance.getUuid()).addPath("icon");
		request.addUpload(new HttpRequestPart("file", file));
		return (ApplicationInstance) this.client.POST(request).getObject();
	}

	/**
	 * Returns the raw response instead of calling getObject, so the caller reads the icon content
	 * from it.
	 */
	public HttpResponse downloadIcon(ApplicationInstance applicationInstance) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		HttpRequest request = new HttpRequest(baseUrl).addPath(applicationInstance.getDeviceAccount()).addPath("applicationInstance").addPath(applicationInstance.getUuid()).addPath("icon");
		return this.client.GET(request);
	}

	public String getDownloadIconUrl(ApplicationInstance applicationInstance) {
		// Builds the same path as downloadIcon but only renders the URL. No request is sent, which
		// is why no checked exceptions are declared.
		return new HttpRequest(baseUrl).addPath(applicationInstance.getDeviceAccount()).addPath("applicationInstance").addPath(applicationInstance.getUuid()).addPath("icon").getRequestUrl();
	}

	public void delete(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath(this.deviceAccount).addPath("applicationInstance").addPath(uuid);
		// The response is discarded, so the caller learns the outcome only by the method returning
		// or throwing.
		this.client.DELETE(request);
	}

	public ChangeSet changes(Date since) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		// The since parameter is in whole seconds: getTime gives milliseconds and integer division
		// truncates, so 1999 ms becomes "1" and sub-second precision is lost. A null since throws
		// NullPointerException before any request is sent.
		request.addPath(this.deviceAccount).addPath("applicationInstance").addPath("changes").addParameter("since", String.valueOf(since.getTime() / 1000));
		return (ChangeSet) this.client.GET(request).getObject();
	}

}

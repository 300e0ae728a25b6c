/*
 * Wraps the application screenshot REST resource with typed methods for reading, filtering,
 * creating, updating, deleting and syncing changes, plus upload and download of the screenshot
 * image. The device account is used only to look up the service base URL in the constructor. No
 * request path contains it, so every path starts at the applicationScreenshot segment. Each method
 * builds a new request from the stored URL, adds segments and a payload or file part, and passes
 * it to the shared RestServiceClient. It then casts getObject to the expected model type, except
 * for the image download.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.ApplicationScreenshotFilter;
import com.norlelor.asina.platform.http.HttpRequest;
import com.norlelor.asina.platform.http.HttpRequestPart;
import com.norlelor.asina.platform.http.HttpResponse;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.http.UploadRequest;
import com.norlelor.asina.platform.model.ApplicationScreenshot;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.PageableList;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

public class AbstractApplicationScreenshotClient {

	protected final RestServiceClient client;
	/**
	 * Within this class this field is read only by the constructor's service lookup, not by any
	 * request path.
	 */
	protected final String deviceAccount;
	protected final String baseUrl;

	public AbstractApplicationScreenshotClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		this.client = client;
		this.deviceAccount = deviceAccount;
		// The lookup runs once, so its exceptions propagate from the constructor and every later
		// request reuses this URL.
		this.baseUrl = client.getWebservice(deviceAccount, "com.norlelor.asina.platform").getBaseUrl();
	}

	public ApplicationScreenshot get(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath("applicationScreenshot").addPath(uuid);
		return (ApplicationScreenshot) this.client.GET(request).getObject();
	}

	/**
	 * Returns the whole collection in one response, unlike list(filter), which posts criteria and
	 * gets a page back. The List cast checks only the outer type.
	 */
	public List<ApplicationScreenshot> list() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath("applicationScreenshot");
		return (List<ApplicationScreenshot>) this.client.GET(request).getObject();
	}

	public PageableList<ApplicationScreenshot> list(ApplicationScreenshotFilter filter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath("applicationScreenshot").addPath("filter");
		request.setPayload(filter);
		return (PageableList<ApplicationScreenshot>) this.client.POST(request).getObject();
	}

	/**
	 * The list sub-path takes all entities in one POST body; a single entity goes to the bare
	 * collection path instead.
	 */
	public CreateItemsResponse<ApplicationScreenshot> create(List<ApplicationScreenshot> entities) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath("applicationScreenshot").addPath("list");
		request.setPayload(entities);
		return (CreateItemsResponse<ApplicationScreenshot>) this.client.POST(request).getObject();
	}

	public ApplicationScreenshot create(ApplicationScreenshot entity) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath("applicationScreenshot");
		request.setPayload(entity);
		return (ApplicationScreenshot) this.client.POST(request).getObject();
	}

	public ApplicationScreenshot update(ApplicationScreenshot entity) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		// The entity must carry its UUID, because that value alone selects which record the PUT
		// replaces.
		request.addPath("applicationScreenshot").addPath(entity.getUuid());
		request.setPayload(entity);
		return (ApplicationScreenshot) this.client.PUT(request).getObject();
	}

	public ApplicationScreenshot uploadImage(ApplicationScreenshot applicationScreenshot, File file) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		UploadRequest request = new UploadRequest(baseUrl);
		// Sends a multipart upload with the file under the part name file to the screenshot's
		// image sub-path; the screenshot must already have a UUID.
		request.addPath("applicationScreenshot").addPath(applicationScreenshot.getUuid()).addPath("image");
		request.addUpload(new HttpRequestPart("file", file));
		// The response object is cast to ApplicationScreenshot, so the caller gets the record back
		// rather than the raw response.
		return (ApplicationScreenshot) this.client.POST(request).getObject();
	}

	public HttpResponse downloadImage(ApplicationScreenshot applicationScreenshot) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		// Returns the raw response so the caller can read the image content; getObject is not used
		// here.
		HttpRequest request = new HttpRequest(baseUrl).addPath("applicationScreenshot").addPath(applicationScreenshot.getUuid()).addPath("image");
		return this.client.GET(request);
	}

	public String getDownloadImageUrl(ApplicationScreenshot applicationScreenshot) {
		// Only renders the image URL from the same segments as downloadImage, with no request and
		// no checked exceptions.
		return new HttpRequest(baseUrl).addPath("applicationScreenshot").addPath(applicationScreenshot.getUuid()).addPath("image").getRequestUrl();
	}

	public void delete(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath("applicationScreenshot").addPath(uuid);
		this.client.DELETE(request);
	}

	public ChangeSet changes(Date since) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		// Milliseconds are divided by 1000 with truncation, so a since of 2500 ms is sent as "2".
		// A null since throws NullPointerException before any request.
		request.addPath("applicationScreenshot").addPath("changes").addParameter("since", String.valueOf(since.getTime() / 1000));
		return (ChangeSet) this.client.GET(request).getObject();
	}

}

/*
 * Wraps the common file REST resource: typed record operations (get, list, filter, create, update,
 * delete, changes) plus upload and download of file content by folder. The device account only
 * picks the service base URL in the constructor; paths start at commonFile. Record requests
 * address a file by UUID alone, while content requests also carry its folder. Each method builds a
 * fresh request, sends it through the shared RestServiceClient, and casts getObject, except
 * download, which returns the raw response.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.CommonFileFilter;
import com.norlelor.asina.platform.http.HttpRequest;
import com.norlelor.asina.platform.http.HttpRequestPart;
import com.norlelor.asina.platform.http.HttpResponse;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.http.UploadRequest;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.CommonFile;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.PageableList;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

public class AbstractCommonFileClient {

	protected final RestServiceClient client;
	/**
	 * Read only by the constructor's lookup within this class.
	 */
	protected final String deviceAccount;
	protected final String baseUrl;

	public AbstractCommonFileClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		this.client = client;
		this.deviceAccount = deviceAccount;
		// Resolved once, so lookup failures propagate from the constructor and every request
		// reuses this URL.
		this.baseUrl = client.getWebservice(deviceAccount, "com.norlelor.asina.platform").getBaseUrl();
	}

	public CommonFile get(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath("commonFile").addPath(uuid);
		return (CommonFile) this.client.GET(request).getObject();
	}

	public HttpResponse download(CommonFile commonFile) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		// Content is addressed by folder and UUID under commonFile, while get uses the UUID alone,
		// so both values must be set on the record. A null commonFile throws NullPointerException.
		HttpRequest request = new HttpRequest(baseUrl).addPath("commonFile").addPath(commonFile.getFolder()).addPath(commonFile.getUuid());
		return this.client.GET(request);
	}

	public String getDownloadUrl(CommonFile commonFile) {
		// Renders the same URL as download without sending anything, so no checked exceptions are
		// declared.
		return new HttpRequest(baseUrl).addPath("commonFile").addPath(commonFile.getFolder()).addPath(commonFile.getUuid()).getRequestUrl();
	}

	public CommonFile upload(File file, String folder) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		UploadRequest request = new UploadRequest(baseUrl);
		// The upload posts to the folder path under commonFile, which is also the prefix download
		// later uses. The returned CommonFile is the object the server sends back.
		request.addPath("commonFile").addPath(folder);
		// The file goes in a multipart part named file.
		request.addUpload(new HttpRequestPart("file", file));
		return (CommonFile) this.client.POST(request).getObject();
	}

	public List<CommonFile> list() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath("commonFile");
		// Only the outer List type is checked by this cast; element types are not verified.
		return (List<CommonFile>) this.client.GET(request).getObject();
	}

	public PageableList<CommonFile> list(CommonFileFilter filter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		// The filter is the POST body, and a page comes back rather than the full list.
		request.addPath("commonFile").addPath("filter");
		request.setPayload(filter);
		return (PageableList<CommonFile>) this.client.POST(request).getObject();
	}

	public CreateItemsResponse<CommonFile> create(List<CommonFile> entities) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		// Creates all entities in one POST to the list sub-path; single creation posts to the bare
		// collection path.
		request.addPath("commonFile").addPath("list");
		request.setPayload(entities);
		return (CreateItemsResponse<CommonFile>) this.client.POST(request).getObject();
	}

	public CommonFile create(CommonFile entity) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath("commonFile");
		request.setPayload(entity);
		return (CommonFile) this.client.POST(request).getObject();
	}

	public CommonFile update(CommonFile entity) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		// The UUID taken from the entity selects the record, so it must be set.
		request.addPath("commonFile").addPath(entity.getUuid());
		request.setPayload(entity);
		return (CommonFile) this.client.PUT(request).getObject();
	}

	public void delete(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath("commonFile").addPath(uuid);
		this.client.DELETE(request);
	}

	public ChangeSet changes(Date since) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		// Integer division turns milliseconds into whole seconds, so 1999 ms is sent as "1". A
		// null since throws NullPointerException.
		request.addPath("commonFile").addPath("changes").addParameter("since", String.valueOf(since.getTime() / 1000));
		return (ChangeSet) this.client.GET(request).getObject();
	}

}

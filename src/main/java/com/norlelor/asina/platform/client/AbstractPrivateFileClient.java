/*
 * Manages private files for one device account. Metadata calls go through RestRequest, while file
 * content moves through a plain HttpRequest for download and an UploadRequest for upload. All
 * paths begin with the device account and privateFile. Download paths add the file's folder before
 * its uuid, and uploads name the target folder. The base URL resolved at construction is shared by
 * every method, including getDownloadUrl, which builds the same address as download without
 * contacting the server.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.PrivateFileFilter;
import com.norlelor.asina.platform.http.HttpRequest;
import com.norlelor.asina.platform.http.HttpRequestPart;
import com.norlelor.asina.platform.http.HttpResponse;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.http.UploadRequest;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.PageableList;
import com.norlelor.asina.platform.model.PrivateFile;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

public class AbstractPrivateFileClient {
	
	protected final RestServiceClient client;
	protected final String deviceAccount;
	protected final String baseUrl;
	
	/**
	 * Fetching the base URL is itself a remote call, so the constructor declares the same
	 * exceptions as the request methods.
	 */
	public AbstractPrivateFileClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		this.client = client;
		this.deviceAccount = deviceAccount;
		this.baseUrl = client.getWebservice(deviceAccount, "com.norlelor.asina.platform").getBaseUrl();
	}
	
	public PrivateFile get(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath(deviceAccount).addPath("privateFile").addPath(uuid);
		return (PrivateFile) client.GET(request).getObject();
	}
	
	/**
	 * Uses HttpRequest instead of RestRequest and returns the raw HttpResponse rather than
	 * decoding it into an object. The path is deviceAccount, privateFile, the file's folder, then
	 * its uuid.
	 */
	public HttpResponse download(PrivateFile privateFile) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		HttpRequest request = new HttpRequest(baseUrl).addPath(deviceAccount).addPath("privateFile")
				.addPath(privateFile.getFolder()).addPath(privateFile.getUuid());
		return client.GET(request);
	}
	
	/**
	 * Builds the address locally from the same four segments as download, with no request and no
	 * checked exceptions, so it matches what download would request.
	 */
	public String getDownloadUrl(PrivateFile privateFile) {
		return new HttpRequest(baseUrl).addPath(deviceAccount).addPath("privateFile")
				.addPath(privateFile.getFolder()).addPath(privateFile.getUuid()).getRequestUrl();
	}
	
	/**
	 * The target folder becomes the path segment after privateFile, and the reply is decoded into
	 * a PrivateFile.
	 */
	public PrivateFile upload(File file, String folder) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		UploadRequest request = new UploadRequest(baseUrl);
		request.addPath(deviceAccount).addPath("privateFile").addPath(folder);
		// The file goes in as an upload part under the field name "file".
		request.addUpload(new HttpRequestPart("file", file));
		return (PrivateFile) client.POST(request).getObject();
	}
	
	public List<PrivateFile> list() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath(deviceAccount).addPath("privateFile");
		return (List<PrivateFile>) client.GET(request).getObject();
	}
	
	/**
	 * The filter is posted as the body to the filter segment; unlike list(), the answer is
	 * pageable.
	 */
	public PageableList<PrivateFile> list(PrivateFileFilter filter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath(deviceAccount).addPath("privateFile").addPath("filter");
		request.setPayload(filter);
		return (PageableList<PrivateFile>) client.POST(request).getObject();
	}
	
	/**
	 * One POST carries the whole list to the list segment and returns a CreateItemsResponse.
	 */
	public CreateItemsResponse<PrivateFile> create(List<PrivateFile> items) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath(deviceAccount).addPath("privateFile").addPath("list");
		request.setPayload(items);
		return (CreateItemsResponse<PrivateFile>) client.POST(request).getObject();
	}
	
	public PrivateFile create(PrivateFile privateFile) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath(deviceAccount).addPath("privateFile");
		request.setPayload(privateFile);
		return (PrivateFile) client.POST(request).getObject();
	}
	
	/**
	 * Addresses the record by the file's own uuid and sends the object as the PUT body. Unlike
	 * download, the folder is not part of this path.
	 */
	public PrivateFile update(PrivateFile privateFile) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath(deviceAccount).addPath("privateFile").addPath(privateFile.getUuid());
		request.setPayload(privateFile);
		return (PrivateFile) client.PUT(request).getObject();
	}
	
	public void delete(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath(deviceAccount).addPath("privateFile").addPath(uuid);
		client.DELETE(request);
	}
	
	public ChangeSet changes(Date changedAfter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		// The date goes out as whole seconds since the epoch with the remainder dropped, so 59,999
		// ms becomes "59".
		request.addPath(deviceAccount).addPath("privateFile").addPath("changes").addParameter("since", String.valueOf(changedAfter.getTime() / 1000));
		return (ChangeSet) client.GET(request).getObject();
	}
}

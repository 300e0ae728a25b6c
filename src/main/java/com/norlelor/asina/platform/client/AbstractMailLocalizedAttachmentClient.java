/*
 * Turns CRUD, filtering and change-feed operations on localized mail attachments into REST
 * requests. The constructor resolves the base URL once from the shared RestServiceClient using the
 * device account. Every method then builds a new RestRequest starting with
 * "mailLocalizedAttachment", with no device-account segment in the path. Reads and the change feed
 * use GET, filtering and creation use POST, updates use PUT and removal uses DELETE. Each decoded
 * reply is cast to the caller's expected type.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.MailLocalizedAttachmentFilter;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.MailLocalizedAttachment;
import com.norlelor.asina.platform.model.PageableList;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class AbstractMailLocalizedAttachmentClient {

	protected final RestServiceClient client;

	protected final String deviceAccount;

	protected final String baseUrl;

	/**
	 * The webservice lookup happens here, so construction can throw any of the declared
	 * exceptions. Afterwards deviceAccount is kept but not used in any request path.
	 */
	public AbstractMailLocalizedAttachmentClient(RestServiceClient client, String deviceAccount)
			throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		super();
		this.client = client;
		this.deviceAccount = deviceAccount;
		this.baseUrl = client.getWebservice(deviceAccount, "com.norlelor.asina.platform").getBaseUrl();
	}

	public MailLocalizedAttachment get(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		// The address is baseUrl/mailLocalizedAttachment/uuid. A decoded object of another type
		// throws ClassCastException.
		restRequest.addPath("mailLocalizedAttachment").addPath(uuid);
		return (MailLocalizedAttachment) client.GET(restRequest).getObject();
	}

	public List<MailLocalizedAttachment> list() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		restRequest.addPath("mailLocalizedAttachment");
		// The cast to List is unchecked for element type; mismatched elements surface only when
		// they are read.
		return (List<MailLocalizedAttachment>) client.GET(restRequest).getObject();
	}

	public PageableList<MailLocalizedAttachment> list(MailLocalizedAttachmentFilter filter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		// Unlike list(), this posts the filter as a body to the filter sub-path and returns a
		// PageableList.
		restRequest.addPath("mailLocalizedAttachment").addPath("filter");
		restRequest.setPayload(filter);
		return (PageableList<MailLocalizedAttachment>) client.POST(restRequest).getObject();
	}

	public CreateItemsResponse<MailLocalizedAttachment> create(List<MailLocalizedAttachment> items) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		// The bulk variant posts the whole list at once under the list sub-path, while single
		// creation posts to the bare path.
		restRequest.addPath("mailLocalizedAttachment").addPath("list");
		restRequest.setPayload(items);
		return (CreateItemsResponse<MailLocalizedAttachment>) client.POST(restRequest).getObject();
	}

	public MailLocalizedAttachment create(MailLocalizedAttachment object) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		restRequest.addPath("mailLocalizedAttachment");
		restRequest.setPayload(object);
		return (MailLocalizedAttachment) client.POST(restRequest).getObject();
	}

	public MailLocalizedAttachment update(MailLocalizedAttachment object) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		// object.getUuid() chooses the resource, so the object must be non-null and carry its
		// uuid; a null object throws NullPointerException.
		restRequest.addPath("mailLocalizedAttachment").addPath(object.getUuid());
		restRequest.setPayload(object);
		return (MailLocalizedAttachment) client.PUT(restRequest).getObject();
	}

	public void delete(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		restRequest.addPath("mailLocalizedAttachment").addPath(uuid);
		// No value is returned, because the DELETE reply is not read.
		client.DELETE(restRequest);
	}

	public ChangeSet changes(Date since) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		// getTime() is in milliseconds, and dividing by 1000 truncates to seconds, so 59999 is
		// sent as "59". A null since throws NullPointerException.
		restRequest.addPath("mailLocalizedAttachment").addPath("changes").addParameter("since", String.valueOf(since.getTime() / 1000));
		return (ChangeSet) client.GET(restRequest).getObject();
	}

}

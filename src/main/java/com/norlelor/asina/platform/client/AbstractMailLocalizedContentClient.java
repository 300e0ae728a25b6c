/*
 * Provides REST access to localized mail content records: fetch by uuid, list all or by filter,
 * create one or many, update, delete and list changes since a time. The shared RestServiceClient
 * supplies the base URL once, in the constructor, from the device account. The paths built
 * afterwards begin with "mailLocalizedContent" and carry no account segment. Each method assembles
 * an independent RestRequest, sends it and casts the decoded result to the declared type.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.MailLocalizedContentFilter;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.MailLocalizedContent;
import com.norlelor.asina.platform.model.PageableList;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class AbstractMailLocalizedContentClient {

	protected final RestServiceClient client;

	protected final String deviceAccount;

	protected final String baseUrl;

	/**
	 * The constructor performs a remote lookup that can throw. The device account feeds only this
	 * lookup and is not used in later paths.
	 */
	public AbstractMailLocalizedContentClient(RestServiceClient client, String deviceAccount)
			throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		super();
		this.client = client;
		this.deviceAccount = deviceAccount;
		this.baseUrl = client.getWebservice(deviceAccount, "com.norlelor.asina.platform").getBaseUrl();
	}

	public MailLocalizedContent get(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		// The address is baseUrl/mailLocalizedContent/uuid. A reply that is not
		// MailLocalizedContent throws ClassCastException.
		restRequest.addPath("mailLocalizedContent").addPath(uuid);
		return (MailLocalizedContent) client.GET(restRequest).getObject();
	}

	public List<MailLocalizedContent> list() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		restRequest.addPath("mailLocalizedContent");
		// Only the List type is checked by this cast; element types are trusted until used.
		return (List<MailLocalizedContent>) client.GET(restRequest).getObject();
	}

	public PageableList<MailLocalizedContent> list(MailLocalizedContentFilter filter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		// The filter object becomes the POST body for the filter sub-path, and the reply is a
		// PageableList.
		restRequest.addPath("mailLocalizedContent").addPath("filter");
		restRequest.setPayload(filter);
		return (PageableList<MailLocalizedContent>) client.POST(restRequest).getObject();
	}

	public CreateItemsResponse<MailLocalizedContent> create(List<MailLocalizedContent> items) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		// The list goes in one POST to the list sub-path, and the answer is a CreateItemsResponse
		// wrapping the outcome.
		restRequest.addPath("mailLocalizedContent").addPath("list");
		restRequest.setPayload(items);
		return (CreateItemsResponse<MailLocalizedContent>) client.POST(restRequest).getObject();
	}

	public MailLocalizedContent create(MailLocalizedContent object) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		restRequest.addPath("mailLocalizedContent");
		restRequest.setPayload(object);
		return (MailLocalizedContent) client.POST(restRequest).getObject();
	}

	public MailLocalizedContent update(MailLocalizedContent object) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		// The uuid comes from the object being sent, so updating a null object throws
		// NullPointerException before the request exists.
		restRequest.addPath("mailLocalizedContent").addPath(object.getUuid());
		restRequest.setPayload(object);
		return (MailLocalizedContent) client.PUT(restRequest).getObject();
	}

	public void delete(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		restRequest.addPath("mailLocalizedContent").addPath(uuid);
		// The DELETE reply is dropped, so callers get no returned value.
		client.DELETE(restRequest);
	}

	public ChangeSet changes(Date since) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest restRequest = new RestRequest(baseUrl);
		// Whole seconds are sent: for instance, 123456 ms becomes "123". A null since throws
		// NullPointerException.
		restRequest.addPath("mailLocalizedContent").addPath("changes").addParameter("since", String.valueOf(since.getTime() / 1000));
		return (ChangeSet) client.GET(restRequest).getObject();
	}

}

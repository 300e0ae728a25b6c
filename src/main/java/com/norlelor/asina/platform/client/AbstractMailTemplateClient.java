/*
 * Wraps the mail template endpoints of the platform service. Every method builds a new RestRequest
 * on the base URL resolved in the constructor, appends path segments and, for writes, a payload.
 * It then sends the request through the shared RestServiceClient and casts the returned object to
 * the expected type. Paths here start at mailTemplate without the device account, which only feeds
 * the base URL lookup. No field changes after construction, so the calls need no particular order.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.MailTemplateFilter;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.MailTemplate;
import com.norlelor.asina.platform.model.PageableList;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class AbstractMailTemplateClient {

	protected final RestServiceClient client;
	protected final String deviceAccount;
	protected final String baseUrl;
	
	/**
	 * The base URL comes from a remote lookup of the service registered under the platform package
	 * name, so constructing the client can already throw the request exceptions. The looked-up
	 * value is then reused by every call.
	 */
	public AbstractMailTemplateClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		this.client = client;
		this.deviceAccount = deviceAccount;
		this.baseUrl = client.getWebservice(deviceAccount, "com.norlelor.asina.platform").getBaseUrl();
	}
	
	public MailTemplate get(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath("mailTemplate").addPath(uuid);
		return (MailTemplate) client.GET(request).getObject();
	}
	
	/**
	 * Finds a template by its template id under the byTemplateId segment, whereas get uses the
	 * uuid.
	 */
	public MailTemplate getByTemplateId(String templateId) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath("mailTemplate").addPath("byTemplateId").addPath(templateId);
		return (MailTemplate) client.GET(request).getObject();
	}

	public List<MailTemplate> list() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath("mailTemplate");
		return (List<MailTemplate>) client.GET(request).getObject();
	}

	/**
	 * The filter is sent as the POST body, and the result is a pageable list rather than the plain
	 * list returned by the unfiltered GET.
	 */
	public PageableList<MailTemplate> list(MailTemplateFilter filter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath("mailTemplate").addPath("filter");
		request.setPayload(filter);
		return (PageableList<MailTemplate>) client.POST(request).getObject();
	}
	
	/**
	 * Sends the whole list in one POST to the list segment; the reply is a CreateItemsResponse,
	 * not the templates themselves.
	 */
	public CreateItemsResponse<MailTemplate> create(List<MailTemplate> items) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath("mailTemplate").addPath("list");
		request.setPayload(items);
		return (CreateItemsResponse<MailTemplate>) client.POST(request).getObject();
	}

	public MailTemplate create(MailTemplate mailTemplate) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath("mailTemplate");
		request.setPayload(mailTemplate);
		return (MailTemplate) client.POST(request).getObject();
	}

	/**
	 * The record to replace is addressed by the uuid read from the template itself, and the same
	 * object is sent as the PUT body.
	 */
	public MailTemplate update(MailTemplate mailTemplate) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath("mailTemplate").addPath(mailTemplate.getUuid());
		request.setPayload(mailTemplate);
		return (MailTemplate) client.PUT(request).getObject();
	}

	public void delete(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath("mailTemplate").addPath(uuid);
		client.DELETE(request);
	}

	public ChangeSet changes(Date changedAfter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		// Whole seconds go into since: 90,500 ms divided by 1000 truncates to "90". A null date
		// throws on getTime before anything is sent.
		request.addPath("mailTemplate").addPath("changes").addParameter("since", String.valueOf(changedAfter.getTime() / 1000));
		return (ChangeSet) client.GET(request).getObject();
	}
}

/*
 * Provides the remote operations on settings of one device account. Each method call becomes a
 * RestRequest under deviceAccount and setting. It is sent through the shared RestServiceClient
 * against a base URL looked up once when the object is built. Reads use GET, creates and filtered
 * lists use POST, updates use PUT and removals use DELETE, and decoded replies are cast to the
 * declared types.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.SettingFilter;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.PageableList;
import com.norlelor.asina.platform.model.Setting;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class AbstractSettingClient {

	protected final RestServiceClient client;
	protected final String deviceAccount;
	protected final String baseUrl;
	
	/**
	 * Resolving the base URL needs a call to the server for the platform service of this account,
	 * hence the checked exceptions on the constructor.
	 */
	public AbstractSettingClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		this.client = client;
		this.deviceAccount = deviceAccount;
		this.baseUrl = client.getWebservice(deviceAccount, "com.norlelor.asina.platform").getBaseUrl();
	}
	
	public Setting get(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath(deviceAccount).addPath("setting").addPath(uuid);
		return (Setting) client.GET(request).getObject();
	}
	
	public List<Setting> list() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath(deviceAccount).addPath("setting");
		return (List<Setting>) client.GET(request).getObject();
	}
	
	/**
	 * Unlike list(), this sends the filter as the POST body to the filter segment and gets back a
	 * pageable list.
	 */
	public PageableList<Setting> list(SettingFilter filter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath(deviceAccount).addPath("setting").addPath("filter");
		request.setPayload(filter);
		return (PageableList<Setting>) client.POST(request).getObject();
	}
	
	/**
	 * All settings in the list go out in one POST to the list segment; the reply is a
	 * CreateItemsResponse.
	 */
	public CreateItemsResponse<Setting> create(List<Setting> items) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath(deviceAccount).addPath("setting").addPath("list");
		request.setPayload(items);
		return (CreateItemsResponse<Setting>) client.POST(request).getObject();
	}
	
	public Setting create(Setting setting) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath(deviceAccount).addPath("setting");
		request.setPayload(setting);
		return (Setting) client.POST(request).getObject();
	}
	
	/**
	 * Reads the uuid for the path from the setting that is also sent as the body.
	 */
	public Setting update(Setting setting) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath(deviceAccount).addPath("setting").addPath(setting.getUuid());
		request.setPayload(setting);
		return (Setting) client.PUT(request).getObject();
	}
	
	public void delete(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		request.addPath(deviceAccount).addPath("setting").addPath(uuid);
		client.DELETE(request);
	}
	
	public ChangeSet changes(Date changedAfter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest request = new RestRequest(baseUrl);
		// since is computed in whole seconds from the Date's milliseconds with the remainder
		// dropped, so 12,345 ms gives "12". A null date throws before the request.
		request.addPath(deviceAccount).addPath("setting").addPath("changes").addParameter("since", String.valueOf(changedAfter.getTime() / 1000));
		return (ChangeSet) client.GET(request).getObject();
	}
}

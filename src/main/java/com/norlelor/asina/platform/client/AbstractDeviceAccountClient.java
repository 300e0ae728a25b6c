package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.DeviceAccountFilter;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.DeviceAccount;
import com.norlelor.asina.platform.model.PageableList;

import java.io.IOException;
import java.util.Date;
import java.util.List;

/**
 * Thin wrapper over the deviceAccount endpoints. Every call builds its own request from baseUrl
 * and shares only the client.
 */
public class AbstractDeviceAccountClient {

	/**
	 * Reference to the web service provider client used for authenticated API calls
	 */
	protected final RestServiceClient client;
	/**
	 * Used only to look up baseUrl. Requests here go to "deviceAccount" paths without this value
	 * as a prefix.
	 */
	protected final String deviceAccount;
	protected final String baseUrl;

	/**
	 * Construction goes through the client and can fail with the same exceptions as a request, so
	 * a constructed instance always has a base URL.
	 */
	public AbstractDeviceAccountClient(RestServiceClient client, String deviceAccount)
            throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		this.client = client;
		this.deviceAccount = deviceAccount;
		// Looked up once and reused. A new instance is needed to pick up a different base URL.
		this.baseUrl = client.getWebservice(deviceAccount, "com.norlelor.asina.platform").getBaseUrl();
	}

	// *********************************************************************************************
	// WEBSERVICES
	// *********************************************************************************************
	/**
	 * Get the DeviceAccount by id
	 * 
	 * @param id
	 * @return the DeviceAccount
	 * @throws IOException
	 * @throws GenericHttpRequestException 
	 * @throws AccessTokenExpiredException 
	 */
	public DeviceAccount get(String id) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest req = new RestRequest(baseUrl);
		// String.valueOf turns a null id into the segment "null" instead of throwing.
		req.addPath("deviceAccount").addPath(String.valueOf(id));

		// Unchecked cast: a response of another type throws ClassCastException here.
		return (DeviceAccount) this.client.GET(req).getObject();
	}

	/**
	 * Get the DeviceAccount by username
	 * 
	 * @param username
	 * @return the DeviceAccount
	 * @throws IOException
	 * @throws GenericHttpRequestException 
	 * @throws AccessTokenExpiredException 
	 */
	public DeviceAccount getByUsername(String username) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest req = new RestRequest(baseUrl);
		// The fixed "byUsername" segment keeps this apart from get(id), so a username is never
		// taken for an id.
		req.addPath("deviceAccount").addPath("byUsername").addPath(username);

		return (DeviceAccount) this.client.GET(req).getObject();
	}
	
	/**
	 * Get all DeviceAccounts
	 * 
	 * @return the DeviceAccounts
	 * @throws IOException
	 * @throws GenericHttpRequestException 
	 * @throws AccessTokenExpiredException 
	 */
	public List<DeviceAccount> list() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest req = new RestRequest(baseUrl);
		req.addPath("deviceAccount");

		// Because of erasure, only the List is checked; a wrong element type fails when an element
		// is used.
		return (List<DeviceAccount>) this.client.GET(req).getObject();
	}

	/**
	 * Get a pageable list of DeviceAccounts matching the given filter
	 * 
	 * @param filter
	 * @return the matching DeviceAccounts
	 * @throws IOException
	 * @throws GenericHttpRequestException 
	 * @throws AccessTokenExpiredException 
	 */
	public PageableList<DeviceAccount> list(DeviceAccountFilter filter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest req = new RestRequest(baseUrl);
		// Filtering is a POST carrying the filter as body. The "filter" segment separates it from
		// single create.
		req.addPath("deviceAccount").addPath("filter");
		req.setPayload(filter);

		return (PageableList<DeviceAccount>) this.client.POST(req).getObject();
	}

	/**
	 * Create a list of DeviceAccounts
	 * 
	 * @param list
	 *            the DeviceAccounts to create
	 * @throws IOException
	 * @throws GenericHttpRequestException 
	 * @throws AccessTokenExpiredException 
	 */
	public CreateItemsResponse<DeviceAccount> create(List<DeviceAccount> list) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest req = new RestRequest(baseUrl);
		// The "list" segment selects bulk creation, answered by a CreateItemsResponse.
		req.addPath("deviceAccount").addPath("list");
		req.setPayload(list);

		return (CreateItemsResponse<DeviceAccount>) this.client.POST(req).getObject();
	}

	/**
	 * Create a DeviceAccount
	 * 
	 * @param item
	 *            the DeviceAccount to create
	 * @throws IOException
	 * @throws GenericHttpRequestException 
	 * @throws AccessTokenExpiredException 
	 */
	public DeviceAccount create(DeviceAccount item) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest req = new RestRequest(baseUrl);
		req.addPath("deviceAccount");
		req.setPayload(item);

		return (DeviceAccount) this.client.POST(req).getObject();
	}

	/**
	 * Update the given DeviceAccount
	 * 
	 * @param item
	 * @throws IOException
	 * @throws GenericHttpRequestException 
	 * @throws AccessTokenExpiredException 
	 */
	public DeviceAccount update(DeviceAccount item) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest req = new RestRequest(baseUrl);
		// The path id comes from the item, so the item must already hold its id. A null item
		// throws NullPointerException before sending.
		req.addPath("deviceAccount").addPath(String.valueOf(item.getId()));
		req.setPayload(item);

		return (DeviceAccount) this.client.PUT(req).getObject();
	}

	/**
	 * Delete a DeviceAccount
	 * 
	 * @param id
	 *            the id of the DeviceAccount to delete
	 * @throws IOException
	 * @throws GenericHttpRequestException 
	 * @throws AccessTokenExpiredException 
	 */
	public void delete(String id) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest req = new RestRequest(baseUrl);
		req.addPath("deviceAccount").addPath(id);

		// Whatever DELETE returns is dropped.
		this.client.DELETE(req);
	}
	
	/**
     * Get all creates, updates and deletes of DeviceAccounts after a given
     * timestamp.
     * 
     * @param since
     *            the timestamp for which the changes should be returned
     * @return the changes since the given timestamp
     * @throws IOException
     * @throws GenericHttpRequestException 
     * @throws AccessTokenExpiredException 
     */
    public ChangeSet changes(Date since) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest req = new RestRequest(baseUrl);
        req.addPath("deviceAccount").addPath("changes");
        // Milliseconds are cut to whole seconds: 1500000000999 becomes "1500000000", and -1500
        // becomes "-1" as division truncates toward zero. A null since throws
        // NullPointerException.
        req.addParameter("since", String.valueOf(since.getTime() / 1000l));

        return (ChangeSet) this.client.GET(req).getObject();
    }
	
}

package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.ConfiguratorAccountFilter;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.ConfiguratorAccount;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.PageableList;

import java.io.IOException;
import java.util.Date;
import java.util.List;

/**
 * Thin wrapper over the configuratorAccount endpoints. Every method builds a fresh RestRequest
 * from baseUrl, so calls share nothing but the client and the resolved base URL.
 */
public class AbstractConfiguratorAccountClient {

	/**
	 * Reference to the web service provider client used for authenticated API calls
	 */
	protected final RestServiceClient client;
	/**
	 * Used only to look up baseUrl in the constructor. Unlike the Device client, no request path
	 * here includes it.
	 */
	protected final String deviceAccount;
	protected final String baseUrl;

	/**
	 * Construction goes through the client and can fail with the same exceptions as any request,
	 * so an instance never exists without a resolved base URL.
	 */
	public AbstractConfiguratorAccountClient(RestServiceClient client, String deviceAccount)
	        throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		this.client = client;
		this.deviceAccount = deviceAccount;
		// Resolved once here and reused by every later request. A base URL that changes afterwards
		// is seen only by a new instance.
		this.baseUrl = client.getWebservice(deviceAccount, "com.norlelor.asina.platform").getBaseUrl();
	}

	// *********************************************************************************************
	// WEBSERVICES
	// *********************************************************************************************
	/**
	 * Get the ConfiguratorAccount by id
	 * 
	 * @param id
	 * @return the ConfiguratorAccount
	 * @throws IOException
	 * @throws GenericHttpRequestException 
	 * @throws AccessTokenExpiredException 
	 */
	public ConfiguratorAccount get(String id) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest req = new RestRequest(baseUrl);
		// String.valueOf turns a null id into the path segment "null" instead of throwing.
		req.addPath("configuratorAccount").addPath(String.valueOf(id));

		// Unchecked cast: a response holding another type fails here with ClassCastException.
		return (ConfiguratorAccount) this.client.GET(req).getObject();
	}

	/**
	 * Get the ConfiguratorAccount by username
	 * 
	 * @param username
	 * @return the ConfiguratorAccount
	 * @throws IOException
	 * @throws GenericHttpRequestException 
	 * @throws AccessTokenExpiredException 
	 */
	public ConfiguratorAccount getByUsername(String username) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest req = new RestRequest(baseUrl);
		// The literal "byUsername" segment keeps this path apart from get(id), which would
		// otherwise read the username as an id.
		req.addPath("configuratorAccount").addPath("byUsername").addPath(username);

		return (ConfiguratorAccount) this.client.GET(req).getObject();
	}
	
	/**
	 * Get all ConfiguratorAccounts
	 * 
	 * @return the ConfiguratorAccounts
	 * @throws IOException
	 * @throws GenericHttpRequestException 
	 * @throws AccessTokenExpiredException 
	 */
	public List<ConfiguratorAccount> list() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest req = new RestRequest(baseUrl);
		req.addPath("configuratorAccount");

		// Because of erasure, this cast does not check the element type. A wrong element type
		// fails only when an element is read.
		return (List<ConfiguratorAccount>) this.client.GET(req).getObject();
	}

	/**
	 * Get a pageable list of ConfiguratorAccounts matching the given filter
	 * 
	 * @param filter
	 * @return the matching ConfiguratorAccounts
	 * @throws IOException
	 * @throws GenericHttpRequestException 
	 * @throws AccessTokenExpiredException 
	 */
	public PageableList<ConfiguratorAccount> list(ConfiguratorAccountFilter filter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest req = new RestRequest(baseUrl);
		// Filtering is a POST with the filter as body. The "filter" segment separates it from
		// single create, which posts to the bare collection path.
		req.addPath("configuratorAccount").addPath("filter");
		req.setPayload(filter);

		return (PageableList<ConfiguratorAccount>) this.client.POST(req).getObject();
	}

	/**
	 * Create a list of ConfiguratorAccounts
	 * 
	 * @param list
	 *            the ConfiguratorAccounts to create
	 * @throws IOException
	 * @throws GenericHttpRequestException 
	 * @throws AccessTokenExpiredException 
	 */
	public CreateItemsResponse<ConfiguratorAccount> create(List<ConfiguratorAccount> list) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest req = new RestRequest(baseUrl);
		// The "list" segment selects bulk creation. Its result is a CreateItemsResponse rather
		// than the created items themselves.
		req.addPath("configuratorAccount").addPath("list");
		req.setPayload(list);

		return (CreateItemsResponse<ConfiguratorAccount>) this.client.POST(req).getObject();
	}

	/**
	 * Create a ConfiguratorAccount
	 * 
	 * @param item
	 *            the ConfiguratorAccount to create
	 * @throws IOException
	 * @throws GenericHttpRequestException 
	 * @throws AccessTokenExpiredException 
	 */
	public ConfiguratorAccount create(ConfiguratorAccount item) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest req = new RestRequest(baseUrl);
		req.addPath("configuratorAccount");
		req.setPayload(item);

		return (ConfiguratorAccount) this.client.POST(req).getObject();
	}

	/**
	 * Update the given ConfiguratorAccount
	 * 
	 * @param item
	 * @throws IOException
	 * @throws GenericHttpRequestException 
	 * @throws AccessTokenExpiredException 
	 */
	public ConfiguratorAccount update(ConfiguratorAccount item) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest req = new RestRequest(baseUrl);
		// The target id comes from the item itself, so the item must already carry its id. A null
		// item throws NullPointerException here, before any request is sent.
		req.addPath("configuratorAccount").addPath(String.valueOf(item.getId()));
		req.setPayload(item);

		return (ConfiguratorAccount) this.client.PUT(req).getObject();
	}

	/**
	 * Delete a ConfiguratorAccount
	 * 
	 * @param id
	 *            the id of the ConfiguratorAccount to delete
	 * @throws IOException
	 * @throws GenericHttpRequestException 
	 * @throws AccessTokenExpiredException 
	 */
	public void delete(String id) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest req = new RestRequest(baseUrl);
		req.addPath("configuratorAccount").addPath(id);

		// Whatever DELETE returns is ignored.
		this.client.DELETE(req);
	}
	
	/**
     * Get all creates, updates and deletes of ConfiguratorAccounts after a given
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
        req.addPath("configuratorAccount").addPath("changes");
        // Date is in milliseconds, and dividing by 1000 sends whole seconds with the fraction
        // dropped, so 1500000000999 ms becomes "1500000000". Pre-1970 dates truncate toward zero:
        // -1500 ms becomes "-1". A null since throws NullPointerException before the request is
        // sent.
        req.addParameter("since", String.valueOf(since.getTime() / 1000l));

        return (ChangeSet) this.client.GET(req).getObject();
    }
	
}

package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.DeletedObjectFilter;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.DeletedObject;
import com.norlelor.asina.platform.model.PageableList;

import java.io.IOException;
import java.util.Date;
import java.util.List;

/**
 * Thin wrapper over the deletedObject endpoints. Every method builds a fresh request from baseUrl.
 */
public class AbstractDeletedObjectClient {

	/**
	 * Reference to the web service provider client used for authenticated API calls
	 */
	protected final RestServiceClient client;
	/**
	 * Used only to look up baseUrl; no deletedObject path includes it.
	 */
	protected final String deviceAccount;
	protected final String baseUrl;

	/**
	 * Construction goes through the client and may throw the declared exceptions, so no instance
	 * exists without a base URL.
	 */
	public AbstractDeletedObjectClient(RestServiceClient client, String deviceAccount)
            throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		this.client = client;
		this.deviceAccount = deviceAccount;
		// Resolved once and reused by every request of this instance.
		this.baseUrl = client.getWebservice(deviceAccount, "com.norlelor.asina.platform").getBaseUrl();
	}

	// *********************************************************************************************
	// WEBSERVICES
	// *********************************************************************************************
	/**
	 * Get the DeletedObject by id
	 * 
	 * @param id
	 * @return the DeletedObject
	 * @throws IOException
	 * @throws GenericHttpRequestException 
	 * @throws AccessTokenExpiredException 
	 */
	public DeletedObject get(String id) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest req = new RestRequest(baseUrl);
		// String.valueOf maps a null id to the segment "null" rather than throwing.
		req.addPath("deletedObject").addPath(String.valueOf(id));

		// Unchecked cast: a response holding another type fails here with ClassCastException.
		return (DeletedObject) this.client.GET(req).getObject();
	}

	/**
	 * Get all DeletedObjects
	 * 
	 * @return the DeletedObjects
	 * @throws IOException
	 * @throws GenericHttpRequestException 
	 * @throws AccessTokenExpiredException 
	 */
	public List<DeletedObject> list() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest req = new RestRequest(baseUrl);
		req.addPath("deletedObject");

		// Erasure leaves element types unchecked, so a mismatch appears only when an element is
		// read.
		return (List<DeletedObject>) this.client.GET(req).getObject();
	}

	/**
	 * Get a pageable list of DeletedObjects matching the given filter
	 * 
	 * @param filter
	 * @return the matching DeletedObjects
	 * @throws IOException
	 * @throws GenericHttpRequestException 
	 * @throws AccessTokenExpiredException 
	 */
	public PageableList<DeletedObject> list(DeletedObjectFilter filter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest req = new RestRequest(baseUrl);
		// The filter is sent as a POST body. The "filter" segment separates this from single
		// create on the same base path.
		req.addPath("deletedObject").addPath("filter");
		req.setPayload(filter);

		return (PageableList<DeletedObject>) this.client.POST(req).getObject();
	}

	/**
	 * Create a list of DeletedObjects
	 * 
	 * @param list
	 *            the DeletedObjects to create
	 * @throws IOException
	 * @throws GenericHttpRequestException 
	 * @throws AccessTokenExpiredException 
	 */
	public CreateItemsResponse<DeletedObject> create(List<DeletedObject> list) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest req = new RestRequest(baseUrl);
		// The "list" segment routes to bulk creation, with a CreateItemsResponse as result.
		req.addPath("deletedObject").addPath("list");
		req.setPayload(list);

		return (CreateItemsResponse<DeletedObject>) this.client.POST(req).getObject();
	}

	/**
	 * Create a DeletedObject
	 * 
	 * @param item
	 *            the DeletedObject to create
	 * @throws IOException
	 * @throws GenericHttpRequestException 
	 * @throws AccessTokenExpiredException 
	 */
	public DeletedObject create(DeletedObject item) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest req = new RestRequest(baseUrl);
		req.addPath("deletedObject");
		req.setPayload(item);

		return (DeletedObject) this.client.POST(req).getObject();
	}

	/**
	 * Update the given DeletedObject
	 * 
	 * @param item
	 * @throws IOException
	 * @throws GenericHttpRequestException 
	 * @throws AccessTokenExpiredException 
	 */
	public DeletedObject update(DeletedObject item) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest req = new RestRequest(baseUrl);
		// The id is taken from the item itself, so the item must already carry one. A null item
		// throws NullPointerException before any request is sent.
		req.addPath("deletedObject").addPath(String.valueOf(item.getId()));
		req.setPayload(item);

		return (DeletedObject) this.client.PUT(req).getObject();
	}

	/**
	 * Delete a DeletedObject
	 * 
	 * @param id
	 *            the id of the DeletedObject to delete
	 * @throws IOException
	 * @throws GenericHttpRequestException 
	 * @throws AccessTokenExpiredException 
	 */
	public void delete(String id) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest req = new RestRequest(baseUrl);
		req.addPath("deletedObject").addPath(id);

		// The DELETE result is ignored.
		this.client.DELETE(req);
	}
	
	/**
     * Get all creates, updates and deletes of DeletedObjects after a given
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
        req.addPath("deletedObject").addPath("changes");
        // Milliseconds become whole seconds with the fraction dropped: 1500000000999 sends
        // "1500000000", and -1500 sends "-1". A null since throws NullPointerException.
        req.addParameter("since", String.valueOf(since.getTime() / 1000l));

        return (ChangeSet) this.client.GET(req).getObject();
    }
	
}

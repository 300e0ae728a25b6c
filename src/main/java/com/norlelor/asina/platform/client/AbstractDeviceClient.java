package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.DeviceFilter;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.Device;
import com.norlelor.asina.platform.model.PageableList;

import java.io.IOException;
import java.util.Date;
import java.util.List;

/**
 * Thin wrapper over the device endpoints. Unlike the other clients, every path here is nested
 * under the deviceAccount given at construction.
 */
public class AbstractDeviceClient {

	/**
	 * Reference to the web service provider client used for authenticated API calls
	 */
	protected final RestServiceClient client;
	/**
	 * Used twice: once to resolve baseUrl, and as the first path segment of every device request.
	 */
	protected final String deviceAccount;
	protected final String baseUrl;

	/**
	 * Construction goes through the client and may throw the declared exceptions, so baseUrl is
	 * always set on a usable instance.
	 */
	public AbstractDeviceClient(RestServiceClient client, String deviceAccount)
            throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		this.client = client;
		this.deviceAccount = deviceAccount;
		// Resolved once for this deviceAccount and reused. Working with another account needs a
		// new instance.
		this.baseUrl = client.getWebservice(deviceAccount, "com.norlelor.asina.platform").getBaseUrl();
	}

	// *********************************************************************************************
	// WEBSERVICES
	// *********************************************************************************************
	/**
	 * Get the Device by uuid
	 * 
	 * @param uuid
	 * @return the Device
	 * @throws IOException
	 * @throws GenericHttpRequestException 
	 * @throws AccessTokenExpiredException 
	 */
	public Device get(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest req = new RestRequest(baseUrl);
		// The deviceAccount segment comes first, so a call can reach only devices of that one
		// account.
		req.addPath(deviceAccount).addPath("device").addPath(uuid);

		// Unchecked cast: a response of another type fails here with ClassCastException.
		return (Device) this.client.GET(req).getObject();
	}

    /**
     * Get the Device by serialNo
     * 
     * @param serialNo
     * @return the Device
     * @throws IOException
     * @throws GenericHttpRequestException 
     * @throws AccessTokenExpiredException 
     */
    public Device getBySerialNo(String serialNo) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest req = new RestRequest(baseUrl);
        // The "bySerialNo" segment keeps this path distinct from get(uuid) under the same "device"
        // prefix.
        req.addPath(deviceAccount).addPath("device").addPath("bySerialNo").addPath(serialNo);

        return (Device) this.client.GET(req).getObject();
    }
	
	/**
	 * Get all Devices of the current deviceAccount
	 * 
	 * @return the Devices
	 * @throws IOException
	 * @throws GenericHttpRequestException 
	 * @throws AccessTokenExpiredException 
	 */
	public List<Device> list() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest req = new RestRequest(baseUrl);
		req.addPath(deviceAccount).addPath("device");

		// Erasure leaves element types unchecked, so a mismatch shows up only when an element is
		// read.
		return (List<Device>) this.client.GET(req).getObject();
	}

	/**
	 * Get a pageable list of Devices of the current deviceAccount matching the given filter
	 * 
	 * @param filter
	 * @return the matching Devices
	 * @throws IOException
	 * @throws GenericHttpRequestException 
	 * @throws AccessTokenExpiredException 
	 */
	public PageableList<Device> list(DeviceFilter filter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest req = new RestRequest(baseUrl);
		// The filter is sent as a POST body. The "filter" segment separates it from single create,
		// which posts to the same prefix.
		req.addPath(deviceAccount).addPath("device").addPath("filter");
		req.setPayload(filter);

		return (PageableList<Device>) this.client.POST(req).getObject();
	}

	/**
	 * Create a list of Devices into the current deviceAccount
	 * 
	 * @param list
	 *            the Devices to create
	 * @throws IOException
	 * @throws GenericHttpRequestException 
	 * @throws AccessTokenExpiredException 
	 */
	public CreateItemsResponse<Device> create(List<Device> list) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest req = new RestRequest(baseUrl);
		// The "list" segment routes to bulk creation, which returns a CreateItemsResponse.
		req.addPath(deviceAccount).addPath("device").addPath("list");
		req.setPayload(list);

		return (CreateItemsResponse<Device>) this.client.POST(req).getObject();
	}

	/**
	 * Create a Device into the current deviceAccount
	 * 
	 * @param device
	 *            the Device to create
	 * @throws IOException
	 * @throws GenericHttpRequestException 
	 * @throws AccessTokenExpiredException 
	 */
	public Device create(Device device) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest req = new RestRequest(baseUrl);
		req.addPath(deviceAccount).addPath("device");
		req.setPayload(device);

		return (Device) this.client.POST(req).getObject();
	}

	/**
	 * Update the given Device
	 * 
	 * @param device
	 * @throws IOException
	 * @throws GenericHttpRequestException 
	 * @throws AccessTokenExpiredException 
	 */
	public Device update(Device device) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest req = new RestRequest(baseUrl);
		// The uuid is read from the device, so it must already be set. A null device throws
		// NullPointerException before any request is sent.
		req.addPath(deviceAccount).addPath("device").addPath(device.getUuid());
		req.setPayload(device);

		return (Device) this.client.PUT(req).getObject();
	}

	/**
	 * Delete a Device
	 * 
	 * @param uuid
	 *            the uuid of the Device to delete
	 * @throws IOException
	 * @throws GenericHttpRequestException 
	 * @throws AccessTokenExpiredException 
	 */
	public void delete(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		RestRequest req = new RestRequest(baseUrl);
		req.addPath(deviceAccount).addPath("device").addPath(uuid);

		// The DELETE result is not used.
		this.client.DELETE(req);
	}
	
	/**
     * Get all creates, updates and deletes of Devices in the current deviceAccount after a given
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
        req.addPath(deviceAccount).addPath("device").addPath("changes");
        // Date.getTime() is in milliseconds, and dividing by 1000 sends whole seconds:
        // 1500000000999 becomes "1500000000", and -1500 becomes "-1". A null since throws
        // NullPointerException.
        req.addParameter("since", String.valueOf(since.getTime() / 1000l));

        return (ChangeSet) this.client.GET(req).getObject();
    }
	
	
}

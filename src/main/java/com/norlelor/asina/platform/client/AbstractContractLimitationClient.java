package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.ContractLimitationFilter;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.ContractLimitation;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.PageableList;

import java.io.IOException;
import java.util.Date;
import java.util.List;

/**
 * Thin wrapper over the contractLimitation endpoints. Items are addressed by uuid, and every call
 * starts a new request from baseUrl.
 */
public class AbstractContractLimitationClient {

    /**
     * Reference to the web service provider client used for authenticated API calls
     */
    protected final RestServiceClient client;
    /**
     * Used only to look up baseUrl. No contractLimitation path contains it.
     */
    protected final String deviceAccount;
    protected final String baseUrl;

    /**
     * Construction goes through the client and may throw any of the declared exceptions, so a
     * usable instance always has its base URL.
     */
    public AbstractContractLimitationClient(RestServiceClient client, String deviceAccount)
            throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        this.client = client;
        this.deviceAccount = deviceAccount;
        // Fetched once and reused by every request. A later change is picked up only by
        // constructing a new instance.
        this.baseUrl = client.getWebservice(deviceAccount, "com.norlelor.asina.platform").getBaseUrl();
    }

    // *********************************************************************************************
    // WEBSERVICES
    // *********************************************************************************************
    /**
     * Get the ContractLimitation by uuid
     * 
     * @param uuid
     * @return the ContractLimitation
     * @throws IOException
     * @throws GenericHttpRequestException 
     * @throws AccessTokenExpiredException 
     */
    public ContractLimitation get(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest req = new RestRequest(baseUrl);
        // The uuid is appended unchanged; there is no String.valueOf conversion here.
        req.addPath("contractLimitation").addPath(uuid);

        // Unchecked cast: a response of a different type fails here with ClassCastException.
        return (ContractLimitation) this.client.GET(req).getObject();
    }

    /**
     * Get all ContractLimitations
     * 
     * @return the ContractLimitations
     * @throws IOException
     * @throws GenericHttpRequestException 
     * @throws AccessTokenExpiredException 
     */
    public List<ContractLimitation> list() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest req = new RestRequest(baseUrl);
        req.addPath("contractLimitation");

        // Erasure means only the List itself is checked. A wrong element type fails later, at the
        // point an element is used.
        return (List<ContractLimitation>) this.client.GET(req).getObject();
    }

    /**
     * Get a pageable list of ContractLimitations matching the given filter
     * 
     * @param filter
     * @return the matching ContractLimitations
     * @throws IOException
     * @throws GenericHttpRequestException 
     * @throws AccessTokenExpiredException 
     */
    public PageableList<ContractLimitation> list(ContractLimitationFilter filter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest req = new RestRequest(baseUrl);
        // Filtering posts the filter as body. The "filter" segment distinguishes this from single
        // create on the bare "contractLimitation" path.
        req.addPath("contractLimitation").addPath("filter");
        req.setPayload(filter);

        return (PageableList<ContractLimitation>) this.client.POST(req).getObject();
    }

    /**
     * Create a list of ContractLimitations
     * 
     * @param list
     *            the ContractLimitations to create
     * @throws IOException
     * @throws GenericHttpRequestException 
     * @throws AccessTokenExpiredException 
     */
    public CreateItemsResponse<ContractLimitation> create(List<ContractLimitation> list) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest req = new RestRequest(baseUrl);
        // The "list" segment selects bulk creation, which answers with a CreateItemsResponse
        // instead of the items.
        req.addPath("contractLimitation").addPath("list");
        req.setPayload(list);

        return (CreateItemsResponse<ContractLimitation>) this.client.POST(req).getObject();
    }

    /**
     * Create a ContractLimitation
     * 
     * @param item
     *            the ContractLimitation to create
     * @throws IOException
     * @throws GenericHttpRequestException 
     * @throws AccessTokenExpiredException 
     */
    public ContractLimitation create(ContractLimitation item) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest req = new RestRequest(baseUrl);
        req.addPath("contractLimitation");
        req.setPayload(item);

        return (ContractLimitation) this.client.POST(req).getObject();
    }

    /**
     * Update the given ContractLimitation item
     * 
     * @param item
     * @throws IOException
     * @throws GenericHttpRequestException 
     * @throws AccessTokenExpiredException 
     */
    public ContractLimitation update(ContractLimitation item) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest req = new RestRequest(baseUrl);
        // The uuid in the path comes from the item, so update needs an item that already has its
        // uuid. A null item throws NullPointerException here.
        req.addPath("contractLimitation").addPath(item.getUuid());
        req.setPayload(item);

        return (ContractLimitation) this.client.PUT(req).getObject();
    }

    /**
     * Delete a ContractLimitation
     * 
     * @param uuid
     *            the uuid of the ContractLimitation to delete
     * @throws IOException
     * @throws GenericHttpRequestException 
     * @throws AccessTokenExpiredException 
     */
    public void delete(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest req = new RestRequest(baseUrl);
        req.addPath("contractLimitation").addPath(uuid);

        // Any value returned by DELETE is not used.
        this.client.DELETE(req);
    }

    /**
     * Get all creates, updates and deletes of ContractLimitations after a given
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
        req.addPath("contractLimitation").addPath("changes");
        // Date.getTime() is in milliseconds, and integer division by 1000 yields whole seconds.
        // For example, 1500000000999 becomes "1500000000", and -1500 becomes "-1" since division
        // truncates toward zero. A null since throws NullPointerException.
        req.addParameter("since", String.valueOf(since.getTime() / 1000l));

        return (ChangeSet) this.client.GET(req).getObject();
    }

}

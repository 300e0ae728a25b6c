package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.filter.ContractFilter;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.ChangeSet;
import com.norlelor.asina.platform.model.Contract;
import com.norlelor.asina.platform.model.CreateItemsResponse;
import com.norlelor.asina.platform.model.PageableList;

import java.io.IOException;
import java.util.Date;
import java.util.List;

/**
 * Thin wrapper over the contract endpoints. Contracts are addressed by uuid, and each call builds
 * its own request from baseUrl.
 */
public class AbstractContractClient {

    /**
     * Reference to the web service provider client used for authenticated API calls
     */
    protected final RestServiceClient client;
    /**
     * Used only to look up baseUrl; no contract path includes it.
     */
    protected final String deviceAccount;
    protected final String baseUrl;

    /**
     * Construction goes through the client and may throw the same exceptions as a request, so the
     * base URL is always set once an instance exists.
     */
    public AbstractContractClient(RestServiceClient client, String deviceAccount)
            throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        this.client = client;
        this.deviceAccount = deviceAccount;
        // Looked up once; all methods reuse this value for the life of the instance.
        this.baseUrl = client.getWebservice(deviceAccount, "com.norlelor.asina.platform").getBaseUrl();
    }

    // *********************************************************************************************
    // WEBSERVICES
    // *********************************************************************************************
    /**
     * Get the Contract by uuid
     * 
     * @param uuid
     * @return the Contract
     * @throws IOException
     * @throws GenericHttpRequestException 
     * @throws AccessTokenExpiredException 
     */
    public Contract get(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest req = new RestRequest(baseUrl);
        // The uuid is appended as given, with no String.valueOf conversion as in the id-based
        // clients.
        req.addPath("contract").addPath(uuid);

        // Unchecked cast: a response of another type fails here with ClassCastException.
        return (Contract) this.client.GET(req).getObject();
    }

    /**
     * Get all Contracts
     * 
     * @return the Contracts
     * @throws IOException
     * @throws GenericHttpRequestException 
     * @throws AccessTokenExpiredException 
     */
    public List<Contract> list() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest req = new RestRequest(baseUrl);
        req.addPath("contract");

        // Erasure leaves the element type unchecked, so a mismatch surfaces only when elements are
        // read.
        return (List<Contract>) this.client.GET(req).getObject();
    }

    /**
     * Get a pageable list of Contracts matching the given filter
     * 
     * @param filter
     * @return the matching Contracts
     * @throws IOException
     * @throws GenericHttpRequestException 
     * @throws AccessTokenExpiredException 
     */
    public PageableList<Contract> list(ContractFilter filter) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest req = new RestRequest(baseUrl);
        // The filter travels as a POST body. The "filter" segment keeps this apart from create,
        // which also posts to "contract".
        req.addPath("contract").addPath("filter");
        req.setPayload(filter);

        return (PageableList<Contract>) this.client.POST(req).getObject();
    }

    /**
     * Create a list of Contracts
     * 
     * @param list
     *            the Contracts to create
     * @throws IOException
     * @throws GenericHttpRequestException 
     * @throws AccessTokenExpiredException 
     */
    public CreateItemsResponse<Contract> create(List<Contract> list) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest req = new RestRequest(baseUrl);
        // The "list" segment routes to bulk creation, whose response type differs from single
        // create.
        req.addPath("contract").addPath("list");
        req.setPayload(list);

        return (CreateItemsResponse<Contract>) this.client.POST(req).getObject();
    }

    /**
     * Create a Contract
     * 
     * @param item
     *            the Contract to create
     * @throws IOException
     * @throws GenericHttpRequestException 
     * @throws AccessTokenExpiredException 
     */
    public Contract create(Contract item) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest req = new RestRequest(baseUrl);
        req.addPath("contract");
        req.setPayload(item);

        return (Contract) this.client.POST(req).getObject();
    }

    /**
     * Update the given Contract item
     * 
     * @param item
     * @throws IOException
     * @throws GenericHttpRequestException 
     * @throws AccessTokenExpiredException 
     */
    public Contract update(Contract item) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest req = new RestRequest(baseUrl);
        // The path uuid is read from the item, so the item must already have one. A null item
        // throws NullPointerException before any request is sent.
        req.addPath("contract").addPath(item.getUuid());
        req.setPayload(item);

        return (Contract) this.client.PUT(req).getObject();
    }

    /**
     * Delete a Contract
     * 
     * @param uuid
     *            the uuid of the Contract to delete
     * @throws IOException
     * @throws GenericHttpRequestException 
     * @throws AccessTokenExpiredException 
     */
    public void delete(String uuid) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest req = new RestRequest(baseUrl);
        req.addPath("contract").addPath(uuid);

        // The result of DELETE is discarded.
        this.client.DELETE(req);
    }

    /**
     * Get all creates, updates and deletes of Contracts after a given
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
        req.addPath("contract").addPath("changes");
        // Milliseconds are divided down to whole seconds, dropping the remainder: 1500000000999
        // becomes "1500000000", and -1500 becomes "-1" because division truncates toward zero. A
        // null since throws NullPointerException.
        req.addParameter("since", String.valueOf(since.getTime() / 1000l));

        return (ChangeSet) this.client.GET(req).getObject();
    }

}

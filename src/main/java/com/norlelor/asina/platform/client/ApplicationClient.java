/*
 * Extends AbstractApplicationClient with one read call. The constructor forwards the REST client
 * and device account to super. listByUser then builds its request from the inherited baseUrl,
 * deviceAccount and client fields.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.Application;

import java.io.IOException;
import java.util.List;

public class ApplicationClient extends AbstractApplicationClient {

    public ApplicationClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        super(client, deviceAccount);
    }

    /**
     * Returns the applications listed for the device account
     *
     * @return
     * @throws IOException
     * @throws GenericHttpRequestException
     * @throws AccessTokenExpiredException
     */
    public List<Application> listByUser() throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // The path is application/{deviceAccount}/list, with the account after the resource name.
        // The instance and status clients instead start their paths with the account.
        request.addPath("application").addPath(deviceAccount).addPath("list");

        // A single GET whose response object is returned as the list of applications.
        return client.GET(request).getObject();
    }
}

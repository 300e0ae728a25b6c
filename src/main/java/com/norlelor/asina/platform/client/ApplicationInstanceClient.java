/*
 * Extends AbstractApplicationInstanceClient with an order call. The inherited client POSTs a list
 * of ICCID strings for the configured device account and returns the instances from the response.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.ApplicationInstance;

import java.io.IOException;
import java.util.List;

public class ApplicationInstanceClient extends AbstractApplicationInstanceClient {

    public ApplicationInstanceClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        super(client, deviceAccount);
    }

    public List<ApplicationInstance> order(List<String> iccids) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // The path starts with the device account: {deviceAccount}/applicationInstance/order under
        // the inherited baseUrl.
        request.addPath(deviceAccount).addPath("applicationInstance").addPath("order");

        // The whole ICCID list is sent as one request body, so an empty list still produces a
        // request.
        request.setPayload(iccids);

        return client.POST(request).getObject();
    }
}

/*
 * Extends AbstractApplicationStatusClient with a bulk update. The whole status list is POSTed in
 * one request, and the list from the response is handed back to the caller.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.ApplicationStatus;

import java.io.IOException;
import java.util.List;

public class ApplicationStatusClient extends AbstractApplicationStatusClient {

    public ApplicationStatusClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        super(client, deviceAccount);
    }

    public List<ApplicationStatus> update(List<ApplicationStatus> appStatusList) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        RestRequest request = new RestRequest(baseUrl);
        // The path is {deviceAccount}/applicationStatus with no action segment, so the HTTP method
        // alone marks this as the update.
        request.addPath(deviceAccount).addPath("applicationStatus");

        request.setPayload(appStatusList);

        // The result comes from the server's response, not from the input list.
        return client.POST(request).getObject();
    }
}

/*
 * Concrete subclass of AbstractApplicationChangeLogItemClient that adds nothing. The constructor
 * forwards the REST client and device account unchanged, and construction can raise any of the
 * three declared checked exceptions.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.http.RestServiceClient;

import java.io.IOException;

public class ApplicationChangeLogItemClient extends AbstractApplicationChangeLogItemClient {

    public ApplicationChangeLogItemClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        super(client, deviceAccount);
    }
}

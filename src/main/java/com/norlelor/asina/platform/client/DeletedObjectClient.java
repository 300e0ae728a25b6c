/*
 * Concrete subclass of AbstractDeletedObjectClient with no behaviour of its own. The constructor
 * forwards the REST client and device account, so callers must handle three checked exceptions.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.http.RestServiceClient;

import java.io.IOException;

public class DeletedObjectClient extends AbstractDeletedObjectClient {

    public DeletedObjectClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        super(client, deviceAccount);
    }
}

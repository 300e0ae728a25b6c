/*
 * Gives AbstractAccessRightClient a concrete name, adding no members beyond a constructor.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.http.RestServiceClient;

import java.io.IOException;

public class AccessRightClient extends AbstractAccessRightClient {
    
    /**
     * Passes both arguments unchanged to the superclass constructor and declares the same
     * exceptions it can raise.
     */
    public AccessRightClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        super(client, deviceAccount);
    }
}

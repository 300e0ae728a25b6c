/*
 * Gives AbstractAccessoryStatusClient a concrete name, adding no members beyond a constructor.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.http.RestServiceClient;

import java.io.IOException;

public class AccessoryStatusClient extends AbstractAccessoryStatusClient {
    
    /**
     * Both arguments go unchanged to the superclass constructor, whose declared exceptions this
     * constructor also declares.
     */
    public AccessoryStatusClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        super(client, deviceAccount);
    }
}

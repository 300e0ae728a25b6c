/*
 * Concrete subclass of AbstractMailLocalizedContentClient that adds nothing. The constructor
 * passes the REST client and device account to super, so construction can raise any of three
 * checked exceptions.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.http.RestServiceClient;

import java.io.IOException;

public class MailLocalizedContentClient extends AbstractMailLocalizedContentClient {

    public MailLocalizedContentClient(RestServiceClient client, String deviceAccount) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
        super(client, deviceAccount);
    }
}

/*
 * Gives AbstractSubscriptionScreenClient a public concrete type; construction only delegates the
 * RestServiceClient and platform URL upward, so every operation and every thrown exception comes
 * from the parent class.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.http.RestServiceClient;

import java.io.IOException;

public class SubscriptionScreenClient extends AbstractSubscriptionScreenClient {

	public SubscriptionScreenClient(final RestServiceClient client, final String platformUrl) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		super(client, platformUrl);
	}
}

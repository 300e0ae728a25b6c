/*
 * Runs the two setup calls that return an AccessToken. Both signup and login build a RestRequest
 * on the platform URL under the path setup, add their values as request parameters, attach the
 * Device as payload, POST it through the shared RestServiceClient and cast the response object.
 * The instance holds only the client and URL, so the two calls need no set order and share no
 * other state.
 */
package com.norlelor.asina.platform.client;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.http.RestRequest;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.AccessToken;
import com.norlelor.asina.platform.model.Device;

import java.io.IOException;

public class SetupClient {

	private final RestServiceClient client;
	private final String platformUrl;

	public SetupClient(final RestServiceClient client, final String platformUrl) {
		this.client = client;
		this.platformUrl = platformUrl;
	}

	/**
	 * Sends the names and passwords for both the account and the maintainer, plus the maintainer
	 * email, as parameters; the cast throws ClassCastException if the response object is not an
	 * AccessToken.
	 */
	public AccessToken signup(final String hash, final String firstname, final String lastname, final String password, final String firstnameMaintainer, final String lastnameMaintainer, final String emailMaintainer, final String passwordMaintainer, final Device device) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		final RestRequest request = new RestRequest(this.platformUrl);
		request.addPath("setup").addPath("signup").addParameter("hash", hash).addParameter("firstname", firstname).addParameter("lastname", lastname).addParameter("password", password).addParameter("firstnameMaintainer", firstnameMaintainer).addParameter("lastnameMaintainer", lastnameMaintainer).addParameter("emailMaintainer", emailMaintainer).addParameter("passwordMaintainer", passwordMaintainer);
		request.setPayload(device);
		return (AccessToken) this.client.POST(request).getObject();
	}

	/**
	 * Same request shape as signup, but under setup/login and with only hash, username and
	 * password as parameters.
	 */
	public AccessToken login(final String hash, final String username, final String password, final Device device) throws IOException, GenericHttpRequestException, AccessTokenExpiredException {
		final RestRequest request = new RestRequest(this.platformUrl);
		request.addPath("setup").addPath("login").addParameter("hash", hash).addParameter("username", username).addParameter("password", password);
		request.setPayload(device);
		return (AccessToken) this.client.POST(request).getObject();
	}
}

package com.norlelor.asina.platform.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.UnauthorizedException;
import com.norlelor.asina.platform.model.AccessToken;
import com.norlelor.asina.platform.model.DeviceAccount;
import com.norlelor.asina.platform.model.Webservice;
import com.norlelor.asina.platform.stub.PlatformStandIn;

import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AccessTest {

	private PlatformStandIn platform;

	@Before
	public void startPlatform() throws Exception {
		// The account is registered before any test logs in; a wrong password or unknown token
		// then answers 401.
		platform = new PlatformStandIn(0).start();
		DeviceAccount account = new DeviceAccount();
		account.setUsername("100001");
		platform.addAccount(account, "secret");
	}

	@After
	public void stopPlatform() {
		platform.close();
	}

	@Test
	public void logsInValidatesAndFindsThePersonalWebservice() throws Exception {
		String url = platform.getUrl();
		// This constructor logs in while it is built, so a failed login throws from the
		// constructor, as the wrong-password case below expects.
		AccessToken token = new RestServiceClient(url, "100001", "secret").getAccessToken();
		assertEquals("100001", token.getAccount().getUsername());

		// Given only a token string, the client validates it with the platform and keeps the same
		// token.
		RestServiceClient client = new RestServiceClient(url, token.getToken());
		assertEquals(token.getToken(), client.getAccessToken().getToken());
		Webservice webservice = client.getWebservice("100001", "com.norlelor.asina.platform");
		assertEquals(platform.getBaseUrl(), webservice.getBaseUrl());

		try {
			new RestServiceClient(url, "100001", "wrong");
			fail("a wrong password must not log in");
		} catch (UnauthorizedException e) {
			assertEquals(401, e.getStatusCode());
		}
		try {
			new RestServiceClient(url, "unknown token");
			fail("an unknown token must not validate");
		} catch (UnauthorizedException e) {
			assertEquals(401, e.getStatusCode());
		}

		// The stand-in still accepts the token; only the client sees it as expired.
		token.setExpiry(new Date(System.currentTimeMillis() - 1000));
		// Built from a token object, the client does not check it at construction; it throws
		// AccessTokenExpiredException only when a request is made.
		RestServiceClient expired = new RestServiceClient(url, token);
		try {
			expired.getWebservice("other", "com.norlelor.asina.platform");
			fail("an expired token must stop the request");
		} catch (AccessTokenExpiredException e) {
			// The failed request leaves the client holding the same token object.
			assertEquals(token, expired.getAccessToken());
		}
	}
}

package com.norlelor.asina.platform.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.AccessToken;
import com.norlelor.asina.platform.model.Device;
import com.norlelor.asina.platform.model.DeviceAccount;
import com.norlelor.asina.platform.model.DeviceType;
import com.norlelor.asina.platform.stub.PlatformStandIn;
import com.norlelor.asina.platform.tools.PasswordHash;
import com.norlelor.asina.platform.tools.SecretCreator;

import org.junit.Test;

public class SetupClientTest {

	@Test
	public void signsUpAndLogsInADevice() throws Exception {
		try (PlatformStandIn platform = new PlatformStandIn(0).start()) {
			String url = platform.getUrl();
			Device device = new Device();
			device.setSerialNo("a1b2c3");
			DeviceType type = new DeviceType();
			type.setScreenDensity(320);
			device.setDeviceType(type);
			// As NetworkUtil makes it.
			String hash = PasswordHash.createHash(SecretCreator.create(9, 1, 12) + device.getSerialNo());
			SetupClient setup = new SetupClient(new RestServiceClient(url), url);

			// The first name and password belong to the device account, as the first-name assert
			// shows; the second name, e-mail and password go with the maintainer.
			AccessToken signedUp = setup.signup(hash, "Erika", "Muster", "device-pw", "Max", "Muster", "max@example.org", "maintainer-pw", device);
			// The device has no username set, so the one assigned at signup is read here and used
			// for the login.
			String username = signedUp.getAccount().getUsername();
			assertTrue(signedUp.getAccount() instanceof DeviceAccount);
			assertEquals("Erika", signedUp.getAccount().getFirstname());

			// Login takes the same hash and device that signup used.
			AccessToken loggedIn = setup.login(hash, username, "device-pw", device);
			assertEquals(username, loggedIn.getAccount().getUsername());
		}
	}
}

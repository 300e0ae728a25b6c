package com.norlelor.asina.platform.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.norlelor.asina.platform.exception.AccessDeniedException;
import com.norlelor.asina.platform.exception.InvalidDataException;
import com.norlelor.asina.platform.exception.ResourceNotFoundException;
import com.norlelor.asina.platform.http.RestServiceClient;
import com.norlelor.asina.platform.model.Account;
import com.norlelor.asina.platform.model.ApplicationInstance;
import com.norlelor.asina.platform.model.Device;
import com.norlelor.asina.platform.model.DeviceAccount;
import com.norlelor.asina.platform.model.DeviceNotification;
import com.norlelor.asina.platform.model.Webservice;
import com.norlelor.asina.platform.stub.ClientPaths;
import com.norlelor.asina.platform.stub.PlatformStandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * NotifyClient's calls, MailTemplateClient.send and CopyProfileClient against the stand-in, which
 * records what each delivers.
 */
public class NotifyClientTest {

	/**
	 * Set at the start of the test; sentTo reads it.
	 */
	private PlatformStandIn platform;

	/**
	 * Returns the recipient of each recorded delivery, in recorded order.
	 */
	private List<String> sentTo() {
		List<String> to = new ArrayList<>();
		for (ClientPaths.Sent sent : platform.getClientPaths().getSent()) {
			to.add(sent.to);
		}
		return to;
	}

	/**
	 * Creates a device with the given IMEI under the account the client is bound to and returns
	 * the stored device, which carries its uuid.
	 */
	private static Device device(DeviceClient client, String imei) throws Exception {
		Device device = new Device();
		device.setImei(imei);
		return client.create(device);
	}

	@Test
	public void notifiesDevicesAndUsersAndCopiesProfiles() throws Exception {
		try (PlatformStandIn platform = new PlatformStandIn(0).start()) {
			this.platform = platform;
			for (String username : new String[] { "100001", "100002" }) {
				DeviceAccount account = new DeviceAccount();
				account.setUsername(username);
				platform.addAccount(account, "secret");
			}
			RestServiceClient rest = new RestServiceClient(platform.getUrl(), "100001", "secret");
			// Two devices belong to 100001 and one to 100002; all three are created over 100001's
			// login.
			String first = device(new DeviceClient(rest, "100001"), "111").getUuid();
			String second = device(new DeviceClient(rest, "100001"), "222").getUuid();
			String other = device(new DeviceClient(rest, "100002"), "333").getUuid();
			DeviceNotification notification = new DeviceNotification();
			notification.setSender("com.norlelor.asina.platform");
			notification.setTargetApplication("com.norlelor.asina.apps.deviceapplauncher");
			notification.setCommand("sync");

			NotifyClient notify = new NotifyClient(rest, platform.getUrl());
			notify.broadcast(notification);
			// A broadcast reaches all three devices in creation order.
			assertEquals(Arrays.asList(first, second, other), sentTo());
			notify.notifyAllDevices("100001", notification);
			notify.notifySingleDevice("100001", "222", notification);
			// notifyAllDevices adds the two devices of 100001, and notifySingleDevice adds the one
			// with IMEI 222, so the list grows from three entries to six.
			assertEquals(Arrays.asList(first, second, other, first, second, second), sentTo());
			try {
				// IMEI 333 belongs to 100002, so addressing it under 100001 must raise
				// ResourceNotFoundException.
				notify.notifySingleDevice("100001", "333", notification);
				fail("device of another account reached");
			} catch (ResourceNotFoundException e) {
				// expected
			}
			// A command of only a space is rejected as missing, and the error key is reported
			// under the "command" field.
			notification.setCommand(" ");
			try {
				notify.notifyAllDevices("100001", notification);
				fail("notification without command sent");
			} catch (InvalidDataException e) {
				assertEquals(Collections.singletonList("deviceNotification.command.errors.required"), e.getErrors().get("command"));
			}

			// Six deliveries came before this call, so it is recorded at index 6 with the address
			// as recipient and the map as message.
			notify.notifyUser("100001", "anna@example.org", Collections.<String, Object>singletonMap("code", "42"));
			Account recipient = new AccountClient(rest, "100001").getByUsername("100002");
			// Called with an Account and a template name, the delivery is recorded with the
			// template name as recipient and the account under "recipient" in the message map.
			notify.notifyUser("100001", recipient, "welcome", null);
			new MailTemplateClient(rest, "100001").send("reminder", Collections.<String, Object>singletonMap("day", "Monday"));
			List<ClientPaths.Sent> sent = platform.getClientPaths().getSent();
			assertEquals("anna@example.org", sent.get(6).to);
			assertEquals("42", ((Map<?, ?>) sent.get(6).message).get("code"));
			assertEquals("welcome", sent.get(7).to);
			assertEquals("100002", ((Account) ((Map<?, ?>) sent.get(7).message).get("recipient")).getUsername());
			assertEquals("reminder", sent.get(8).to);
			try {
				// Neither throwaway client carries credentials, so notifyUser and broadcast must
				// each raise AccessDeniedException.
				new NotifyClient(new RestServiceClient(platform.getUrl()), platform.getUrl()).notifyUser("100001", "anna@example.org", null);
				fail("sent without a token");
			} catch (AccessDeniedException e) {
				// expected
			}
			try {
				new NotifyClient(new RestServiceClient(platform.getUrl()), platform.getUrl()).broadcast(notification);
				fail("broadcast without a token");
			} catch (AccessDeniedException e) {
				// expected
			}

			// CopyProfileClient: each webservice copies what 100001 owns to 100002.
			ApplicationInstance instance = new ApplicationInstance();
			instance.setDisplayName("Launcher");
			new ApplicationInstanceClient(rest, "100001").create(instance);
			Webservice webservice = new Webservice();
			webservice.setNamespace("org.example.other");
			webservice.setBaseUrl(platform.getBaseUrl());
			new WebserviceClient(rest, "100001").create(webservice);
			new CopyProfileClient(rest).copyProfile("100001", "100002");
			// Polls every 20 ms for up to ten seconds until eleven deliveries exist, so the copy's
			// deliveries are waited for rather than assumed present when copyProfile returns.
			long end = System.currentTimeMillis() + 10000;
			while (sentTo().size() < 11 && System.currentTimeMillis() < end) {
				Thread.sleep(20);
			}
			// The entries after the first nine are two deliveries, both to 100002.
			assertEquals(Arrays.asList("100002", "100002"), sentTo().subList(9, sentTo().size()));
			List<ApplicationInstance> copied = new ApplicationInstanceClient(rest, "100002").list();
			assertEquals(2, copied.size());
			// The copied "Launcher" instance is the second in 100002's list and is owned by
			// 100002.
			assertEquals("Launcher", copied.get(1).getDisplayName());
			assertEquals("100002", copied.get(1).getDeviceAccount());
		}
	}
}

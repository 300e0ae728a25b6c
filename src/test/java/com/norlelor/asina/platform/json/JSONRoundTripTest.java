package com.norlelor.asina.platform.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norlelor.asina.platform.model.AccessRight;
import com.norlelor.asina.platform.model.AccessToken;
import com.norlelor.asina.platform.model.AccessType;
import com.norlelor.asina.platform.model.AccessoryStatus;
import com.norlelor.asina.platform.model.ConfiguratorAccount;
import com.norlelor.asina.platform.model.DeviceAccount;
import com.norlelor.asina.platform.model.DeviceStatus;
import com.norlelor.asina.platform.model.DeviceType;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class JSONRoundTripTest {

	@Test
	public void aModelGraphComesBackEqual() throws Exception {
		Date expiry = new Date(1700000000000L);
		ConfiguratorAccount maintainer = new ConfiguratorAccount();
		maintainer.setUsername("max@example.org");
		maintainer.setPasswordResetCode("R3537");
		DeviceAccount account = new DeviceAccount();
		account.setId(3000000000L);
		account.setUsername("100001");
		account.setFirstname("Grüße \"Erika\"\n\\ / \u0001");
		account.setIsActive(true);
		account.setSubscriptionExpiry(expiry);
		account.setRepresentative(maintainer);
		AccessRight right = new AccessRight();
		right.setUuid("r-1");
		right.setDeviceAccount(account);
		right.setNamespace("ALL");
		right.setName("ALL");
		right.setAccessType(AccessType.REVOKE);
		AccessToken token = new AccessToken();
		token.setId(7L);
		token.setToken("t0k3n");
		token.setExpiry(expiry);
		token.setAccount(account);
		token.setAccessRights(Arrays.asList(right));

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new JSONWriter().write(token, out);
		assertFalse(out.toString("UTF-8").contains("R3537"));
		AccessToken read = (AccessToken) JSONDeserializer.fromJSON(out.toString("UTF-8"));

		assertEquals(Long.valueOf(7), read.getId());
		assertEquals("t0k3n", read.getToken());
		assertEquals(expiry, read.getExpiry());
		DeviceAccount readAccount = (DeviceAccount) read.getAccount();
		assertEquals(Long.valueOf(3000000000L), readAccount.getId());
		assertEquals(account.getFirstname(), readAccount.getFirstname());
		assertEquals(Boolean.TRUE, readAccount.isActive());
		assertEquals(expiry, readAccount.getSubscriptionExpiry());
		assertEquals("max@example.org", readAccount.getRepresentative().getUsername());
		assertTrue(readAccount.getRepresentative() instanceof ConfiguratorAccount);
		AccessRight readRight = read.getAccessRights().get(0);
		assertEquals(AccessType.REVOKE, readRight.getAccessType());
		assertEquals("r-1", readRight.getUuid());
		assertEquals("100001", readRight.getDeviceAccount().getUsername());
	}

	@Test
	public void statusFlagsComeBackAndJSONStaysValidWithoutClassNamesOrWithOtherKeys() throws Exception {
		DeviceStatus deviceStatus = new DeviceStatus();
		deviceStatus.setUpdateRequested(true);
		AccessoryStatus accessoryStatus = new AccessoryStatus();
		accessoryStatus.setBatteryLow(true);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new JSONWriter().write(Arrays.asList(deviceStatus, accessoryStatus), out);
		List<?> read = (List<?>) JSONDeserializer.fromJSON(out.toString("UTF-8"));
		assertEquals(Boolean.TRUE, ((DeviceStatus) read.get(0)).getUpdateRequested());
		assertEquals(Boolean.TRUE, ((AccessoryStatus) read.get(1)).getBatteryLow());

		DeviceType type = new DeviceType();
		type.setModel("T-10");
		out = new ByteArrayOutputStream();
		new JSONWriter(false).write(type, out);
		assertEquals("T-10", ((DeviceType) JSONDeserializer.fromJSON(out.toString("UTF-8"))).getModel());

		out = new ByteArrayOutputStream();
		new JSONWriter().write(Collections.singletonMap(5, "five"), out);
		assertEquals("{\"5\":\"five\"}", out.toString("UTF-8"));
	}
}

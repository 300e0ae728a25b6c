/*
 * Checks AccessToken.hasAccess(username, namespace, name). The account type decides first; then
 * the token's rights decide, and a matching revoke denies whatever the order of the list. ALL in a
 * right covers any namespace or name, and ANY in a request matches any right the user holds. A
 * user with no matching grant is denied.
 */
package com.norlelor.asina.platform.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class AccessTokenTest {

	/**
	 * The token's own account always gets username 100, so the rights test access to other users'
	 * data.
	 */
	private static AccessToken tokenOf(Account account, AccessRight... rights) {
		account.setUsername("100");
		AccessToken token = new AccessToken();
		token.setAccount(account);
		token.setAccessRights(new ArrayList<>(Arrays.asList(rights)));
		return token;
	}

	/**
	 * Builds a right for the device account with the given username.
	 */
	private static AccessRight right(String username, String namespace, String name, AccessType type) {
		DeviceAccount account = new DeviceAccount();
		account.setUsername(username);
		AccessRight right = new AccessRight();
		right.setDeviceAccount(account);
		right.setNamespace(namespace);
		right.setName(name);
		right.setAccessType(type);
		return right;
	}

	@Test
	public void accountTypesDecideBeforeTheRights() {
		// An admin may do anything, even ADMIN actions on another user.
		assertTrue(tokenOf(new AdminAccount()).hasAccess("200", "contacts", "ADMIN"));
		AccessToken configurator = tokenOf(new ConfiguratorAccount());
		assertTrue(configurator.hasAccess("ALL", "contacts", "read"));
		assertFalse(configurator.hasAccess("ALL", "contacts", "ADMIN"));
		// A configurator may act on ALL except ADMIN, but gets nothing for a single user it holds
		// no right for.
		assertFalse(configurator.hasAccess("200", "contacts", "read"));
		AccessToken device = tokenOf(new DeviceAccount());
		// A device account may act on its own username and on ALL, but never ADMIN.
		assertTrue(device.hasAccess("100", "contacts", "read"));
		assertTrue(device.hasAccess("ALL", "contacts", "read"));
		assertFalse(device.hasAccess("100", "contacts", "ADMIN"));
	}

	@Test
	public void aRevokeWinsOverGrantsWhateverTheirOrder() {
		AccessToken token = tokenOf(new DeviceAccount(),
				right("200", "ALL", "ALL", AccessType.GRANT),
				right("300", "calendar", "ALL", AccessType.GRANT),
				right("200", "contacts", "read", AccessType.REVOKE));
		// The revoke for 200 contacts/read beats the ALL/ALL grant listed before it. Other actions
		// in contacts stay granted.
		assertFalse(token.hasAccess("200", "contacts", "read"));
		assertTrue(token.hasAccess("200", "contacts", "write"));
		assertTrue(token.hasAccess("300", "calendar", "write"));
		assertTrue(token.hasAccess("300", "calendar", "ANY"));
		// The calendar/ALL grant covers a request for any action, and even for any namespace,
		// because a matching grant exists.
		assertTrue(token.hasAccess("300", "ANY", "ANY"));
		// 300 holds nothing in contacts, so that request is denied.
		assertFalse(token.hasAccess("300", "contacts", "read"));
		assertFalse(token.hasAccess("400", "ANY", "ANY"));
	}

	@Test
	public void aRevokeCoveringAllActionsOrEverythingDeniesAndNoRevokeGrants() {
		AccessToken token = tokenOf(new DeviceAccount(),
				right("200", "ALL", "ALL", AccessType.GRANT),
				right("200", "contacts", "ALL", AccessType.REVOKE),
				right("300", "ALL", "ALL", AccessType.REVOKE),
				right("400", "calendar", "read", AccessType.REVOKE));
		assertFalse(token.hasAccess("200", "contacts", "write"));
		// The contacts/ALL revoke denies every contacts action, while calendar stays granted
		// through ALL/ALL.
		assertFalse(token.hasAccess("200", "contacts", "ANY"));
		assertTrue(token.hasAccess("200", "calendar", "write"));
		assertFalse(token.hasAccess("300", "calendar", "read"));
		// An ALL/ALL revoke with no grant denies everything for 300.
		assertFalse(token.hasAccess("300", "ANY", "ANY"));
		assertFalse(token.hasAccess("400", "ANY", "ANY"));
		// 400 has only a revoke and no grant, so even requests outside calendar/read are denied.
		assertFalse(token.hasAccess("400", "calendar", "ANY"));
	}

	@Test
	public void aReplacedRightsListIsSortedRevokesFirst() {
		AccessToken token = tokenOf(new DeviceAccount(), right("200", "calendar", "read", AccessType.GRANT));
		assertTrue(token.hasAccess("200", "calendar", "read"));
		token.setAccessRights(new ArrayList<>(Arrays.asList(
				right("200", "contacts", "read", AccessType.GRANT),
				right("200", "contacts", "read", AccessType.REVOKE))));
		// In a list set after the token was made, the revoke still wins over an equal grant placed
		// before it.
		assertFalse(token.hasAccess("200", "contacts", "read"));
	}
}

package com.norlelor.asina.platform.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ToolsTest {

	@Test
	public void secretsStayTheSameAcrossRunsAndVersions() {
		// The credentials backup is encrypted with create(4, 1, 5): a different value after an
		// update could not decrypt the backups made before it.
		assertEquals("Aebci", SecretCreator.create(4, 1, 5));
		assertEquals("6Dbrxf8H4Wue", SecretCreator.create(9, 1, 12));
		assertEquals(40, SecretCreator.create(9, 1, 40).length());
	}

	@Test
	public void hashesAreSaltedAndStillValidate() {
		String hash = PasswordHash.createHash("secret" + "a1b2c3");
		assertNotEquals(hash, PasswordHash.createHash("secret" + "a1b2c3"));
		assertTrue(PasswordHash.validatePassword("secret" + "a1b2c3", hash));
		assertFalse(PasswordHash.validatePassword("secret" + "a1b2c4", hash));
		assertFalse(PasswordHash.validatePassword("secret" + "a1b2c3", "not a hash"));
	}
}

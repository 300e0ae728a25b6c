package com.norlelor.asina.platform.tools;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Salted PBKDF2 hashes of passwords and secrets. A hash has the form "iterations:salt:hash" with
 * salt and hash in hex, so it can be checked without knowing how it was made.
 */
public final class PasswordHash {

	private static final String ALGORITHM = "PBKDF2WithHmacSHA1";
	private static final int ITERATIONS = 1000;
	private static final int SALT_BYTES = 24;
	private static final int HASH_BYTES = 24;

	private PasswordHash() {
	}

	/**
	 * Every call uses a new random salt, so the same password gives a different hash each time.
	 */
	public static String createHash(String password) {
		byte[] salt = new byte[SALT_BYTES];
		new SecureRandom().nextBytes(salt);
		byte[] hash = pbkdf2(password, salt, ITERATIONS, HASH_BYTES);
		return ITERATIONS + ":" + toHex(salt) + ":" + toHex(hash);
	}

	/**
	 * @return whether the password gives the hash with the hash's salt and iterations; a malformed
	 *         hash gives false
	 */
	public static boolean validatePassword(String password, String correctHash) {
		String[] parts = correctHash == null ? new String[0] : correctHash.split(":");
		if (password == null || parts.length != 3) {
			return false;
		}
		try {
			byte[] salt = fromHex(parts[1]);
			byte[] hash = fromHex(parts[2]);
			byte[] testHash = pbkdf2(password, salt, Integer.parseInt(parts[0]), hash.length);
			// Compares every byte, so the time taken does not tell where a difference is.
			int diff = hash.length ^ testHash.length;
			for (int i = 0; i < hash.length && i < testHash.length; i++) {
				diff |= hash[i] ^ testHash[i];
			}
			return diff == 0;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	private static byte[] pbkdf2(String password, byte[] salt, int iterations, int bytes) {
		try {
			PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, iterations, bytes * 8);
			return SecretKeyFactory.getInstance(ALGORITHM).generateSecret(spec).getEncoded();
		} catch (GeneralSecurityException e) {
			// PBKDF2WithHmacSHA1 is provided by every Java runtime and by Android.
			throw new IllegalStateException(e);
		}
	}

	private static String toHex(byte[] bytes) {
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	private static byte[] fromHex(String hex) {
		if (hex.length() % 2 != 0) {
			throw new IllegalArgumentException("odd number of hex digits");
		}
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}

package com.norlelor.asina.platform.tools;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Creates the fixed secrets the apps build keys and device hashes from. The string is built from
 * the arguments alone (no device data, clock or randomness), so the same arguments give the same
 * string on every device and every run: a key made from it can be made again later, e.g. to
 * decrypt the credentials backup.
 */
public final class SecretCreator {

	private static final char[] ALPHABET = "abcdefghijkmnopqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789".toCharArray();

	private SecretCreator() {
	}

	/**
	 * @param seed   selects the secret
	 * @param rounds how often the SHA-256 digest of seed and length is digested again
	 * @param length the number of characters of the secret
	 * @return a secret of length characters from letters and digits
	 */
	public static String create(int seed, int rounds, int length) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			byte[] bytes = digest.digest((seed + ":" + length).getBytes(Charset.forName("UTF-8")));
			for (int i = 0; i < rounds; i++) {
				bytes = digest.digest(bytes);
			}
			StringBuilder secret = new StringBuilder();
			int index = 0;
			while (secret.length() < length) {
				// Longer secrets continue with the digest of the bytes used so far.
				if (index == bytes.length) {
					bytes = digest.digest(bytes);
					index = 0;
				}
				secret.append(ALPHABET[(bytes[index++] & 0xff) % ALPHABET.length]);
			}
			return secret.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java and Android runtime has to provide SHA-256.
			throw new IllegalStateException(e);
		}
	}
}

package com.norlelor.asina.platform.tools;

import java.security.SecureRandom;

/**
 * Random codes such as generated passwords, from letters and digits without the look-alikes
 * 0, O, 1, l and I.
 */
public final class RandomCodeGenerator {

	private static final char[] ALPHABET = "abcdefghijkmnopqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789".toCharArray();
	private static final SecureRandom RANDOM = new SecureRandom();

	private RandomCodeGenerator() {
	}

	public static String generate(int length) {
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < length; i++) {
			code.append(ALPHABET[RANDOM.nextInt(ALPHABET.length)]);
		}
		return code.toString();
	}
}

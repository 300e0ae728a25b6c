/*
 * Encrypts and decrypts strings with AES in CBC mode, using a key stretched from a password by
 * PBKDF2 over a fresh random salt. encrypt returns three Base64 parts joined by a colon: the salt,
 * the IV and the ciphertext. decrypt splits that string, derives the same key again from the
 * stored salt, and reverses the cipher. Both methods wrap every checked failure in a
 * RuntimeException, so callers see only unchecked exceptions.
 */
package com.norlelor.asina.tools.authenticator.utils;

import android.util.Base64;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Password based AES encryption helpers.
 */
public abstract class Crypt {

    /**
     * Used both to encode plaintext before encryption and to decode it afterwards, so round trips
     * give back the same text.
     */
    private static final String CHARSET = "UTF-8";
    /**
     * A colon never occurs in Base64 output, so splitting on it cannot cut a part in two.
     */
    private static final String SEPARATOR = ":";

    private static final String KEY_FACTORY_ALGORITHM = "PBKDF2WithHmacSHA1";
    private static final String CIPHER_TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String KEY_SPEC_ALGORITHM = "AES";

    /**
     * 32 random bytes of salt, and a 256-bit key, which is a 32-byte AES-256 key.
     */
    private static final int SALT_LENGTH = 32;
    /**
     * Iteration count, salt length and key length must stay the same as when a value was stored;
     * otherwise decrypt derives a different key and fails.
     */
    private static final int ITERATION_COUNT = 1000;
    private static final int KEY_LENGTH = 256;

    /**
     * Encrypts passed value with a key derived from the password.
     *
     * @param password to be used for encryption
     * @param value    to be encrypted
     * @return salt, iv and encrypted value, Base64 encoded and separated by {@link #SEPARATOR}
     */
    public static String encrypt(String password, String value) {
        try {
            SecureRandom random = new SecureRandom();
            byte[] salt = new byte[SALT_LENGTH];
            random.nextBytes(salt);

            SecretKey key = deriveKey(password, salt);

            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            // AES has a 16-byte block, so every call draws a fresh 16-byte IV.
            byte[] iv = new byte[cipher.getBlockSize()];
            random.nextBytes(iv);
            IvParameterSpec ivParams = new IvParameterSpec(iv);

            cipher.init(Cipher.ENCRYPT_MODE, key, ivParams);

            byte[] encrypted = cipher.doFinal(value.getBytes(CHARSET));

            // The line breaks that Base64.DEFAULT inserts are tolerated by the matching decode in
            // decrypt.
            return Base64.encodeToString(salt, Base64.DEFAULT)
                    + SEPARATOR
                    + Base64.encodeToString(iv, Base64.DEFAULT)
                    + SEPARATOR
                    + Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Decrypts passed value with a key derived from the password.
     *
     * @param password to be used for decryption
     * @param value    to be decrypted
     * @return decrypted value
     */
    public static String decrypt(String password, String value) {
        try {
            // Exactly three parts are read. Extra parts are ignored, and fewer parts throw an
            // index exception that is wrapped below.
            byte[][] byteValues = {null, null, null};
            String[] stringValues = value.split(SEPARATOR);
            for (int i = 0; i < byteValues.length; i++) {
                byteValues[i] = Base64.decode(stringValues[i], Base64.DEFAULT);
            }

            SecretKey key = deriveKey(password, byteValues[0]);

            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            IvParameterSpec ivParams = new IvParameterSpec(byteValues[1]);

            cipher.init(Cipher.DECRYPT_MODE, key, ivParams);

            // doFinal strips the PKCS5 padding. With a wrong key the padding check usually fails
            // and throws.
            byte[] decrypted = cipher.doFinal(byteValues[2]);

            return new String(decrypted, CHARSET);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs PBKDF2 with HMAC-SHA1 for 1000 iterations to produce 256 bits, then wraps the raw bytes
     * as an AES key; the same password and salt always give the same key.
     */
    private static SecretKey deriveKey(String password, byte[] salt)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray(), salt, ITERATION_COUNT, KEY_LENGTH);
        byte[] keyBytes = SecretKeyFactory.getInstance(KEY_FACTORY_ALGORITHM).generateSecret(keySpec).getEncoded();
        return new SecretKeySpec(keyBytes, KEY_SPEC_ALGORITHM);
    }

}

package com.syleren.android.client.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Symmetric encryption of the query values and of the server's encrypted replies:
 * AES/CBC/PKCS5 with a key made from the key string (SHA-256, first 16 bytes), a random IV
 * before the cipher text, all in Base64.
 */
public class CryptoUtils {
	/**
	 * The same key string must be used to decrypt what was encrypted with it.
	 */
	public static final String inCooldown = "syleren-query-key";

	public static String encrypt(String key, String plain) throws Exception {
		byte[] iv = new byte[16];
		new SecureRandom().nextBytes(iv);
		Cipher cipher = cipher(Cipher.ENCRYPT_MODE, key, iv);
		byte[] data = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
		// Layout is the 16-byte IV, then the cipher text. For example, 5 bytes of text pad to 16,
		// so out is 32 bytes.
		byte[] out = Arrays.copyOf(iv, iv.length + data.length);
		System.arraycopy(data, 0, out, iv.length, data.length);
		return Base64.getEncoder().encodeToString(out);
	}

	public static String decrypt(String key, String encrypted) throws Exception {
		// trim drops surrounding whitespace and newlines, which the basic Base64 decoder rejects.
		byte[] in = Base64.getDecoder().decode(encrypted.trim());
		// The first 16 bytes are the IV and the rest is cipher text.
		Cipher cipher = cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(in, 16));
		return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
	}

	private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
		// Only the first 16 of the 32 hash bytes are used, giving an AES-128 key.
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(hash, 0, 16, "AES"), new IvParameterSpec(iv));
		return cipher;
	}
}

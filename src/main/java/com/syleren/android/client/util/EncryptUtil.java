package com.syleren.android.client.util;

/**
 * Encrypts the request bodies, with the same scheme as {@link CryptoUtils} under its own key.
 */
public class EncryptUtil {
	public static final String key = "syleren-body-key";

	/**
	 * The key parameter is used here; it hides the field of the same name.
	 */
	public static String encrypt(String key, String content) throws Exception {
		return CryptoUtils.encrypt(key, content);
	}

}

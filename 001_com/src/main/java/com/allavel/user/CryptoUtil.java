package com.allavel.user;

import android.util.Base64;

import com.allavel.common.Logger;

import java.io.UnsupportedEncodingException;

/**
 * Transport codec of the account, message and friend servlets: the request body is sent as
 * Base64 of its UTF-8 text and the reply comes back the same way. Failures give null.
 */
public final class CryptoUtil {

	private static String logTag = "CryptoUtil";

	private CryptoUtil() {
	}

	public static String encrypt(String text) {
		if (text == null) {
			return null;
		}
		try {
			return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			Logger.verbose(logTag, "encrypt failed " + e);
			return null;
		}
	}

	public static String decrypt(String b64) {
		if (b64 == null) {
			return null;
		}
		try {
			return new String(Base64.decode(b64.trim(), Base64.DEFAULT), "UTF-8");
		} catch (IllegalArgumentException e) {
			Logger.verbose(logTag, "decrypt failed " + e);
			return null;
		} catch (UnsupportedEncodingException e) {
			Logger.verbose(logTag, "decrypt failed " + e);
			return null;
		}
	}
}

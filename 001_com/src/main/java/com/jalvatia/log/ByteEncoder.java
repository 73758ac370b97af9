package com.jalvatia.log;

import android.util.Base64;

/**
 * Encodes bytes for sending as a request parameter (Base64, one line). There is no decoder: the
 * encoded values are opaque to the SDK.
 */
public final class ByteEncoder {

	private ByteEncoder() {
	}

	public static byte[] encode(byte[] data) {
		return Base64.encode(data, Base64.NO_WRAP);
	}
}

package com.allavel.common;

import android.content.Context;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * String helpers shared by the modules: placeholder replacement, URL encoding and decoding, MD5
 * digests and request keys, site names of page URLs.
 */
public final class StringUtils {

	private static String LOG_TAG = "StringUtils";

	private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

	/** Names of the twelve signs, starting with Capricorn (ends on January 19). */
	private static final String[] CONSTELLATIONS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
		"巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

	/** Last day of each month that still belongs to the sign starting in the month before. */
	private static final int[] CONSTELLATION_EDGE_DAYS = {19, 18, 20, 19, 20, 21, 22, 22, 22, 23, 22, 21};

	private StringUtils() {
	}

	/**
	 * Replaces every occurrence of token, taken literally, with value. A null source is returned
	 * as it is, a null or empty token changes nothing, a null value removes the token.
	 */
	public static String replace(String src, String token, String value) {
		if (src == null || token == null || token.length() == 0) {
			return src;
		}
		return src.replace(token, value == null ? "" : value);
	}

	public static String replacePlaceholder(String src, String token, String value) {
		return replace(src, token, value);
	}

	public static String replaceParam(String src, String token, String value) {
		return replace(src, token, value);
	}

	public static String resolveUrl(String url, String find, String replacement) {
		return replace(url, find, replacement);
	}

	/**
	 * URL-encodes text in the given charset. A null text gives ""; an unknown charset returns the
	 * text unencoded.
	 */
	public static String encode(String text, String charset) {
		if (text == null) {
			return "";
		}
		try {
			return URLEncoder.encode(text, charset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return text;
		}
	}

	/** URL-encodes text in UTF-8. */
	public static String encode(String text) {
		return encode(text, "UTF-8");
	}

	public static String convert(String text, String charset) {
		return encode(text, charset);
	}

	public static String urlEncode(String text, String charset) {
		return encode(text, charset);
	}

	/**
	 * URL-decodes text in the given charset. A null text gives null; text that is not valid
	 * URL-encoding, or an unknown charset, returns the text as it is.
	 */
	public static String decode(String text, String charset) {
		if (text == null) {
			return null;
		}
		try {
			return URLDecoder.decode(text, charset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return text;
		} catch (IllegalArgumentException e) {
			return text;
		}
	}

	public static String decodeText(String text, String charset) {
		return decode(text, charset);
	}

	public static String urlDecode(String text, String charset) {
		return decode(text, charset);
	}

	/** Lower-case hex MD5 digest of the UTF-8 bytes of text; a null text counts as "". */
	public static String md5(String text) {
		if (text == null) {
			text = "";
		}
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(text.getBytes("UTF-8"));
			return toHex(bytes);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	static String toHex(byte[] bytes) {
		char[] chars = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			chars[2 * i] = HEX_DIGITS[(bytes[i] >> 4) & 0x0f];
			chars[2 * i + 1] = HEX_DIGITS[bytes[i] & 0x0f];
		}
		return new String(chars);
	}

	/** Request token: the MD5 of the text. */
	public static String hash(String text) {
		return md5(text);
	}

	/**
	 * Request key the servers check: the MD5 of the plain text followed by the app's package
	 * name.
	 */
	public static String buildKey(Context context, String plain) {
		return md5(plain + context.getPackageName());
	}

	public static String getKey(Context context, String plain) {
		return buildKey(context, plain);
	}

	public static String sign(Context context, String plain) {
		return buildKey(context, plain);
	}

	/**
	 * Site code of a page URL, the label before the top-level domain, e.g. "ku6" for
	 * "http://v.ku6.com/show/x.html"; null when the URL has no known domain suffix or cannot be
	 * parsed.
	 */
	public static String getSiteName(String url) {
		if (url == null) {
			return null;
		}
		try {
			return FlvUrlFetcher.parseSiteName(url);
		} catch (RuntimeException e) {
			return null;
		}
	}

	public static String extractSiteCode(String url) {
		return getSiteName(url);
	}

	/** Host name of a URL, null when it cannot be parsed. */
	public static String getDomain(String url) {
		if (url == null) {
			return null;
		}
		try {
			return new URL(url).getHost();
		} catch (MalformedURLException e) {
			return null;
		}
	}

	public static String extractHost(String url) {
		return getDomain(url);
	}

	/** Reads the whole stream as UTF-8 text and closes it. */
	public static String readStreamToString(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			return new String(out.toByteArray(), "UTF-8");
		} finally {
			in.close();
		}
	}

	/**
	 * Runs a command in workDir and returns its output, each line ended by "\r\n"; "" when it
	 * cannot be run.
	 */
	public static String runCommand(String[] args, String workDir) {
		StringBuilder result = new StringBuilder();
		try {
			ProcessBuilder builder = new ProcessBuilder(args);
			if (workDir != null) {
				builder.directory(new File(workDir));
			}
			builder.redirectErrorStream(true);
			Process process = builder.start();
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			while ((line = reader.readLine()) != null) {
				result.append(line).append("\r\n");
			}
			reader.close();
			process.waitFor();
		} catch (IOException e) {
			Logger.verbose(LOG_TAG, "cannot run " + args[0] + ": " + e.getMessage());
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return result.toString();
	}

	/** Analytics event id of a partner, e.g. "tcltv_1". */
	public static String formatPartnerId(String partner, int index) {
		return (partner == null ? "" : partner.trim()) + "_" + index;
	}

	/**
	 * Star sign of a birthday written "yyyy-MM-dd" (or "MM-dd"); "" when the date cannot be read.
	 */
	public static String getConstellation(String birthday) {
		if (birthday == null) {
			return "";
		}
		String[] parts = birthday.trim().split("-");
		if (parts.length < 2) {
			return "";
		}
		int month = NumberUtils.toInt(parts[parts.length - 2], 0);
		int day = NumberUtils.toInt(parts[parts.length - 1], 0);
		if (month < 1 || month > 12 || day < 1 || day > 31) {
			return "";
		}
		return day <= CONSTELLATION_EDGE_DAYS[month - 1] ? CONSTELLATIONS[month - 1] : CONSTELLATIONS[month];
	}
}

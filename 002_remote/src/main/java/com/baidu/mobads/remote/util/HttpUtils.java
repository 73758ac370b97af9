package com.baidu.mobads.remote.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;

public class HttpUtils {

	/**
	 * Key of a download URL (MD5 in hex), used as file name and as map key.
	 */
	public static String getUrlKey(String url) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(url.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			Logger.log(e);
			return String.valueOf(url.hashCode());
		}
	}

	public static HttpURLConnection openConnection(Context context, String url, int connectTimeout, int readTimeout)
			throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(connectTimeout);
		conn.setReadTimeout(readTimeout);
		return conn;
	}

	/**
	 * URL-encodes a value (UTF-8) for the ad page's JavaScript.
	 */
	public static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * {"k1", "v1", "k2", "v2"} gives "k1=v1&k2=v2".
	 */
	public static String buildParams(String[] pairs) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(encode(pairs[i])).append('=').append(encode(pairs[i + 1]));
		}
		return sb.toString();
	}

	public static String pairsToString(String[] pairs) {
		return buildParams(pairs);
	}

	public static boolean hasPermission(Context context, String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	public static void openBrowser(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Loads an image from a URL (fromUrl) or from a class-path resource such as
	 * "/res/__toolbar_map_tab"; null when it cannot be read.
	 */
	public static Bitmap loadBitmap(String path, boolean fromUrl) {
		InputStream in = null;
		try {
			if (fromUrl) {
				in = new URL(path).openStream();
			} else {
				in = HttpUtils.class.getResourceAsStream(path);
			}
			return in == null ? null : BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			Logger.log(e);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
}

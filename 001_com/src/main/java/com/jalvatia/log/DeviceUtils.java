package com.jalvatia.log;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * Device checks used by the requests and views.
 */
public final class DeviceUtils {

	private DeviceUtils() {
	}

	/**
	 * The "at" parameter of every request: md5 (hex) of app id, cookie id and the request's
	 * random value.
	 */
	public static String buildVerificationCode(String app, String ckid, String rnd) {
		return md5((app == null ? "" : app) + (ckid == null ? "" : ckid) + (rnd == null ? "" : rnd));
	}

	/**
	 * True on large and extra-large screens (tablets), which get the 728x90 banner and the pad
	 * close button.
	 */
	public static boolean isLayoutSizeAtLeastLarge(Context context) {
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * True when the given activity is the top activity of the foreground task.
	 */
	public static boolean isTopActivity(Activity activity, ComponentName component) {
		ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
			return false;
		}
		return tasks.get(0).topActivity.equals(component);
	}

	static String md5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] hash = digest.digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : hash) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}

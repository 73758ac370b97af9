package com.jalvatia.monitor;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's preferences: app, appv, wmac (saved by MonitorUtil.saveAppInfo), the path of each
 * downloaded APK under its package name with '.' replaced by 'x', and the install offer count per
 * APK file name.
 */
public class PreferenceStore {

	private static final String PREFS_NAME = "jalvatia_monitor";

	private static PreferenceStore instance = null;

	private final Context appContext;
	private final SharedPreferences prefs;

	public PreferenceStore(Context context) {
		this.appContext = context.getApplicationContext();
		this.prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized PreferenceStore getInstance(Context context) {
		if (instance == null || instance.appContext != context.getApplicationContext()) {
			instance = new PreferenceStore(context);
		}
		return instance;
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public void remove(String key) {
		prefs.edit().remove(key).commit();
	}
}

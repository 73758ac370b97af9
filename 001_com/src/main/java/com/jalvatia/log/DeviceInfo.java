package com.jalvatia.log;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import com.jalvatia.monitor.MonitorUtil;
import com.jalvatia.monitor.PreferenceStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The device facts sent with every request (the common parameters of BaseRequest and of the
 * download tracking).
 */
public class DeviceInfo {

	private static DeviceInfo instance = null;

	private final Context context;
	private String userAgent;

	private DeviceInfo(Context context) {
		this.context = context;
	}

	/**
	 * @return the device info, or null before {@link #init(Context, boolean)}
	 */
	public static DeviceInfo getInstance() {
		return instance;
	}

	/**
	 * @param readWebViewAgent
	 *            true to take the WebView's user agent (the one ads are shown with), false to take
	 *            the system http agent
	 */
	public static synchronized void init(Context context, boolean readWebViewAgent) {
		DeviceInfo info = new DeviceInfo(context.getApplicationContext());
		String agent = null;
		if (readWebViewAgent) {
			try {
				agent = WebSettings.getDefaultUserAgent(info.context);
			} catch (RuntimeException e) {
				agent = null;
			}
		}
		if (TextUtils.isEmpty(agent)) {
			agent = System.getProperty("http.agent", "");
		}
		info.userAgent = agent;
		instance = info;
	}

	/**
	 * IMEI, or "" when the app may not read it.
	 */
	public String getDeviceId4() {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String id = tm == null ? null : tm.getDeviceId();
			return id == null ? "" : id;
		} catch (SecurityException e) {
			return "";
		}
	}

	/**
	 * Cookie id ("ckid"): ANDROID_ID, or a random id kept in the SDK's preferences.
	 */
	public String getFallbackId() {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (!TextUtils.isEmpty(id)) {
			return id;
		}
		PreferenceStore store = PreferenceStore.getInstance(context);
		id = store.getString("ckid", "");
		if (TextUtils.isEmpty(id)) {
			id = UUID.randomUUID().toString().replace("-", "");
			store.putString("ckid", id);
		}
		return id;
	}

	/**
	 * "uid": md5 of device id, cookie id and wifi MAC.
	 */
	public String getUniqueDeviceId() {
		return DeviceUtils.md5(getDeviceId4() + getFallbackId() + getMacAddress3());
	}

	public boolean isLargeScreen() {
		return DeviceUtils.isLayoutSizeAtLeastLarge(context);
	}

	public String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public String getDeviceModel() {
		return Build.MODEL;
	}

	/**
	 * Screen size in pixels, "widthxheight".
	 */
	public String getScreenSize() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "x" + dm.heightPixels;
	}

	public int getOrientation() {
		return context.getResources().getConfiguration().orientation;
	}

	/**
	 * "wifi", "mobile" or "none".
	 */
	public String getNetworkType() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "none";
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}

	public String getCountry2() {
		return Locale.getDefault().getCountry();
	}

	public String getLanguage2() {
		return Locale.getDefault().getLanguage();
	}

	/**
	 * Wifi MAC without colons.
	 */
	public String getMacAddress3() {
		String mac = MonitorUtil.getWifiMacAddress(context);
		return mac == null ? "" : mac;
	}

	/**
	 * MCC+MNC of the network operator.
	 */
	public String getNetworkOperator2() {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String op = tm == null ? null : tm.getNetworkOperator();
		return op == null ? "" : op;
	}

	public float getDensity() {
		return context.getResources().getDisplayMetrics().density;
	}

	/**
	 * "lac,cid" of the GSM cell, or "" when unknown or not permitted.
	 */
	public String getCellInfo() {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null && tm.getCellLocation() instanceof GsmCellLocation) {
				GsmCellLocation cell = (GsmCellLocation) tm.getCellLocation();
				return cell.getLac() + "," + cell.getCid();
			}
		} catch (SecurityException e) {
			Logger.d("DeviceInfo", "no cell location: " + e.getMessage());
		}
		return "";
	}

	public String getUserAgent() {
		return userAgent;
	}

	/**
	 * The "bt" signature of a request: md5 (hex) of all its parameters but "bt", sorted by name and
	 * joined as name=value&amp;...
	 */
	public String invokeRemote(Bundle params) {
		List<String> keys = new ArrayList<String>(params.keySet());
		keys.remove("bt");
		Collections.sort(keys);
		StringBuilder sb = new StringBuilder();
		for (String key : keys) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			String value = params.getString(key);
			sb.append(key).append('=').append(value == null ? "" : value);
		}
		return DeviceUtils.md5(sb.toString());
	}
}

/*
 * Reports APK download and install events to a tracking endpoint as JSON POST bodies, and keeps a
 * local "statistic" table so that a later install can be matched to its earlier download.
 * recordDownload posts event 1 and inserts a row keyed by file name and package name.
 * reportInstalled and clearRecord look that row up by package name, cancel its notification and
 * set its status to 2. reportInstalled also posts event 2 and deletes the status-2 rows once the
 * server answers with a non-empty body. Ad metadata (coreid, type, storeid) is copied from the
 * "config" table at download time and read back from "statistic" at install time, and every
 * request URL is rebuilt by buildTrackUrl.
 */
package com.jalvatia.monitor;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.jalvatia.debug.DebugFlags;
import com.jalvatia.log.DeviceInfo;
import com.jalvatia.log.DeviceUtils;
import com.jalvatia.log.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ArchiveStatReporter {

	private static final String logTag = ArchiveStatReporter.class.getSimpleName();

	/**
	 * Sends event 1001 when isNotNetwork is true and 1000 otherwise; the "packagename" field
	 * carries a fixed literal here, not a package name. The response is only logged, and a JSON
	 * failure returns before any request is made.
	 */
	public void reportEvent(Context context, boolean isNotNetwork, String apkname) {
		JSONObject rootJson = new JSONObject();
		try {
			rootJson.put("apkname", apkname);
			rootJson.put("packagename", "2G/3G");
			rootJson.put("time", System.currentTimeMillis());
			rootJson.put("event", isNotNetwork ? 1001 : 1000);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}

		HttpRequester nr = new HttpRequester();
		String rsp = nr.request(buildTrackUrl(context), null, false, null, rootJson.toString().getBytes());
		Logger.d(logTag, "rsp : " + rsp);
	}

	/**
	 * Returns false only when building the JSON fails; the request outcome only decides the stored
	 * status, so true does not mean the server accepted the event.
	 */
	public boolean recordDownload(Context context, File file, int notificationId) {
		PackageManager pm = context.getPackageManager();
		PackageInfo info = null;
		try {
			info = pm.getPackageArchiveInfo(file.getAbsolutePath(), 4096);
		} catch (Exception e) {
			e.printStackTrace();
		}

		JSONObject rootJson = new JSONObject();
		// When the archive cannot be parsed, the package name is "" and the duplicate check below
		// then also matches any stored row whose packagename is empty.
		String packagename = info != null ? info.packageName : "";
		AdRecord adRecord = null;
		try {
			rootJson.put("apkname", file.getName());
			rootJson.put("packagename", packagename);
			rootJson.put("time", System.currentTimeMillis());
			rootJson.put("event", 1);
			rootJson.put("adtype", getAdType(context, file.getName()));

			// findRecord filters the "config" table by file name; only the first matching row's
			// metadata is used.
			adRecord = findRecord(context, "config", file.getName());
			if (adRecord != null) {
				rootJson.put("coreid", adRecord.coreId);
				rootJson.put("type", adRecord.type);
				rootJson.put("storeid", adRecord.storeId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}

		HttpRequester requester = new HttpRequester();
		String rsp = requester.request(buildTrackUrl(context), null, false, null, rootJson.toString().getBytes());
		Logger.d(logTag, "rsp : " + rsp);

		// 将下载信息存入数据库， 供之后安装记录使用
		DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
		// Status is 1 when the server returned a body and 0 when the request failed or returned
		// nothing; because the duplicate check includes status, the same file can end up with one
		// row per status.
		int status = TextUtils.isEmpty(rsp) ? 0 : 1;
		Cursor cursor = databaseHelper.query(
				"statistic",
				new String[] { "*" },
				new StringBuilder()
					.append("(filename=?")
					.append(" OR packagename=?")
					.append(") AND status=")
					.append(status).toString(),
				new String[] { file.getName(), packagename }, null, null, null);
		if (cursor != null) {
			if (cursor.getCount() == 0) {
				ContentValues cv = new ContentValues();
				cv.put("filename", file.getName());
				cv.put("packagename", packagename);
				cv.put("status", status);
				// A notificationId of 0 is replaced by the hash code of the absolute path, so
				// cancelNotification later reads back a non-zero id to cancel.
				cv.put("notificationId", notificationId == 0 ? file.getAbsolutePath().hashCode() : notificationId);

				if (adRecord != null) {
					cv.put("coreid", adRecord.coreId);
					cv.put("type", adRecord.type);
					cv.put("storeid", adRecord.storeId);
				}

				databaseHelper.insert("statistic", null, cv);
			}
			cursor.close();
		}
		return true;
	}

	public boolean reportInstalled(Context context, String packagename) {
		// cancelNotification doubles as the lookup: with no "statistic" row for this package it
		// returns null and nothing is reported.
		String filename = cancelNotification(context, packagename);
		if (filename == null) {
			return false;
		}

		// Status must be set to 2 before sending, because the delete after a successful response
		// only matches status-2 rows; if the request fails the rows stay at 2 and false is
		// returned.
		markCompleted(context, filename, packagename);

		JSONObject rootJson = new JSONObject();
		try {
			rootJson.put("apkname", filename);
			rootJson.put("packagename", packagename);
			rootJson.put("time", System.currentTimeMillis());
			rootJson.put("event", 2);
			rootJson.put("adtype", getAdType(context, filename));

			// Any table other than "config" is filtered by packagename, so this reads the metadata
			// stored by recordDownload.
			AdRecord adRecord = findRecord(context, "statistic", packagename);
			if (adRecord != null) {
				rootJson.put("coreid", adRecord.coreId);
				rootJson.put("type", adRecord.type);
				rootJson.put("storeid", adRecord.storeId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}

		String rsp;
		HttpRequester requester = new HttpRequester();
		rsp = requester.request(buildTrackUrl(context), null, false, null, rootJson.toString().getBytes());
		Logger.d(logTag, "rsp : " + rsp);
		if (!TextUtils.isEmpty(rsp)) {
			DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
			databaseHelper.delete(
					"statistic",
					new StringBuilder()
							.append("(filename=?")
							.append(" OR packagename=?")
							.append(") AND status=")
							.append(2).toString(),
					new String[] { filename, packagename });
			return true;
		}
		return false;
	}

	/**
	 * Performs the same notification cancel and status-2 marking as reportInstalled, but posts no
	 * event and deletes no rows.
	 */
	public boolean clearRecord(Context context, String packagename) {
		String filename = cancelNotification(context, packagename);
		if (filename == null) {
			return false;
		}
		markCompleted(context, filename, packagename);
		return true;
	}

	/**
	 * Filters by filename when table is the "config" literal and by packagename otherwise; returns
	 * null for a null or empty cursor, else the first row's coreid, type and storeid.
	 */
	private static AdRecord findRecord(Context context, String table, String filename) {
		DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
		Cursor cursor = databaseHelper.query(
				table,
				new String[]{"*"},
				new StringBuilder()
						.append(table == "config" ? "filename" : "packagename")
						.append("=?").toString(),
				new String[] { filename }, null, null, null);
		if (cursor != null) {
			if (cursor.getCount() == 0) {
				cursor.close();
				return null;
			}

			cursor.moveToNext();
			AdRecord adRecord = new AdRecord();
			adRecord.coreId = cursor.getString(cursor.getColumnIndex("coreid"));
			adRecord.type = cursor.getString(cursor.getColumnIndex("type"));
			adRecord.storeId = cursor.getString(cursor.getColumnIndex("storeid"));
			cursor.close();
			return adRecord;
		}
		return null;
	}

	/**
	 * Defaults to ad type 1 when the query fails or finds no row for the file; otherwise it uses
	 * the first row's adtype.
	 */
	private static int getAdType(Context context, String filename) {
		int adtype = 1;
		DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
		Cursor cur = databaseHelper.query(
				"adType",
				new String[]{"_id", "adtype"},
				new StringBuilder()
						.append("filename=?")
						.toString(),
				new String[] { filename }, null, null, null);
		if (cur == null) {
			return adtype;
		}

		if (cur.getCount() == 0) {
			cur.close();
			return adtype;
		}

		cur.moveToNext();
		adtype = cur.getInt(cur.getColumnIndex("adtype"));
		cur.close();
		return adtype;
	}

	/**
	 * Updates every row whose file name or package name matches, whatever its current status.
	 */
	private static void markCompleted(Context context, String filename, String packageName) {
		DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
		ContentValues values = new ContentValues();
		values.put("status", 2);
		databaseHelper.update(
				"statistic",
				values,
				new StringBuilder()
						.append("filename=?")
						.append(" OR packagename=?")
						.toString(),
				new String[] { filename, packageName });
	}

	/**
	 * Returns the file name of the first row for the package, or null when there is none or the
	 * cursor is null. A missing notificationId column throws IllegalArgumentException, which is
	 * caught so the file name is still returned.
	 */
	private static String cancelNotification(Context context, String packagename) {
		DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
		Cursor cursor = databaseHelper.query(
				"statistic",
				new String[] { "*" },
				new StringBuilder()
						.append("packagename=?").toString(),
				new String[] { packagename }, null, null, null);
		String filename = null;
		if (cursor != null) {
			if (cursor.getCount() == 0) {
				cursor.close();
				return null;
			}

			cursor.moveToNext();
			filename = cursor.getString(cursor.getColumnIndexOrThrow("filename"));
			try {
				int notificationId = cursor.getInt(cursor.getColumnIndexOrThrow("notificationId"));
				NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				manager.cancel(notificationId);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			cursor.close();
		}
		return filename;
	}

	/**
	 * Initializes DeviceInfo on first use, then joins the parameters as "&key=value" pairs with
	 * only the values Uri-encoded. Because a HashMap is iterated, parameter order is unspecified,
	 * and the query part begins with "&" right after the separator.
	 */
	private static String buildTrackUrl(Context context) {
		DeviceInfo info = DeviceInfo.getInstance();
		if (info == null) {
			DeviceInfo.init(context, false);
			info = DeviceInfo.getInstance();
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("v", "3");
		params.put("dvid", info.getDeviceId4());
		params.put("uid", info.getUniqueDeviceId());
		params.put("ckid", info.getFallbackId());
		params.put("dt", info.isLargeScreen() ? "Android_Pad" : "Android");
		params.put("osv", info.getOsVersion());
		params.put("os", info.getDeviceModel());
		params.put("jb", "0");
		params.put("sr", info.getScreenSize());
		params.put("ori", String.valueOf(info.getOrientation()));
		params.put("gps", "0,0");
		params.put("net", info.getNetworkType());

		PreferenceStore ps = new PreferenceStore(context);
		String app = ps.getString("app", "");
		String appv = ps.getString("appv", "");
		params.put("app", app);
		params.put("appv", appv);

		params.put("cc", info.getCountry2());
		params.put("lang", info.getLanguage2());
		params.put("sdk", "3.2.2");
		params.put("dev", "");
		params.put("puid", "");
		params.put("wmac", info.getMacAddress3());
		params.put("isp", info.getNetworkOperator2());
		params.put("fshv", "10");
		// The same timestamp goes into "rnd" and into the "at" code below, so "at" must be
		// computed after "app", "ckid" and "rnd" are in the map.
		long rnd_i = System.currentTimeMillis();
		params.put("rnd", String.valueOf(rnd_i));

		params.put("at", DeviceUtils.buildVerificationCode(params.get("app"), params.get("ckid"), String.valueOf(rnd_i)));
		params.put("test", DebugFlags.enabled ? "1" : "0");
		StringBuilder sb = new StringBuilder();
		for(String key : params.keySet()) {
			sb.append("&").append(key).append("=").append(Uri.encode(params.get(key)));
		}

		return new StringBuilder()
				.append("http://stats.example/?socket/track")
				.append(File.separator)
				.append(sb)
				.toString();
	}
}

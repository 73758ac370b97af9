/*
 * Static helpers for the download pipeline, sharing state through PreferenceStore. saveAppInfo
 * stores the "app" and "appv" values that the tracking URL reads back. installApk records an APK's
 * Uri-encoded path under the package name with '.' replaced by 'x', and removeApk later uses that
 * key to delete the file. checkAndDeleteFile keeps a per-file-name attempt counter, which
 * installApk and removeApk also clear. The rest check storage, network, locale and Wi-Fi MAC, and
 * inflate zlib streams.
 */
package com.jalvatia.monitor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.jalvatia.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class MonitorUtil {

	private static final String serviceName = ArchiveMonitorDownloadService.class.getName();

	public static void saveAppInfo(Context context, String appId, String appv) {
		PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
		preferenceStore.putString("app", appId);
		preferenceStore.putString("appv", appv);
		preferenceStore.putString("wmac", getWifiMacAddress(context));
	}

	/**
	 * Nothing happens when the archive cannot be parsed. With ignoreVerification true, the
	 * short-circuit skips isValidApkFile and flag stays true; otherwise an invalid file sets flag
	 * false, which clears the file's counter and path key instead of launching the installer.
	 */
	public static void installApk(Context context, String path, boolean ignoreVerification) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = packageManager.getPackageArchiveInfo(path, 4096);
		} catch(Exception e) {
			packageInfo = null;
		}

		if (packageInfo != null) {
			boolean flag = true;
			if (ignoreVerification || (flag = isValidApkFile(context, path))) {
				PreferenceStore.getInstance(context).putString(packageInfo.applicationInfo.packageName.replace('.', 'x'), Uri.encode(path));
			}

			Logger.d("ArchiveMonitorUtil", " path : " + PreferenceStore.getInstance(context).getString(packageInfo.applicationInfo.packageName.replace('.', 'x'), ""));
			if (!flag) {
				PreferenceStore.getInstance(context).remove(path.substring(path.lastIndexOf(File.separator) + 1));
				PreferenceStore.getInstance(context).remove(packageInfo.applicationInfo.packageName.replace('.', 'x'));
			} else {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(268435456);
				intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
				context.startActivity(intent);
			}
		}
	}

	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	public static boolean isNetworkConnected(Context context)
	{
		boolean flag = false;
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(connectivityManager != null) {
			NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
			if(networkinfo != null) {
				flag = networkinfo.isConnected();
			}
		}
		return flag;
	}

	/**
	 * Counter keyed by file name: the first two calls store 1 and 2 and return true, and the third
	 * call (count 2) deletes the file and returns false without resetting the counter.
	 */
	public static boolean checkAndDeleteFile(Context context, String path) {
		boolean result = false;
		String tmp = path.substring(path.lastIndexOf(File.separator) + 1);
		int count = PreferenceStore.getInstance(context).getInt(tmp, 0);
		if (count >= 2) {
			Logger.d("ArchiveMonitorUtil", "delete");
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
		} else {
			PreferenceStore.getInstance(context).putInt(tmp, count + 1);
			Logger.d("ArchiveMonitorUtil", "set count : " + PreferenceStore.getInstance(context).getInt(tmp, 0));
			result = true;
		}
		return result;
	}

	/**
	 * Free space is block size times available blocks in long arithmetic; a null path returns
	 * false.
	 */
	public static boolean hasEnoughSpace(String path, long needSize) {
		boolean result = false;
		if (path == null) {
			Logger.d("ArchiveMonitorUtil", "path == null");
		} else {
			StatFs statFs = new StatFs(path);
			long blockSize = statFs.getBlockSize();
			long availableBlocks = statFs.getAvailableBlocks();
			long sdSpace = blockSize * availableBlocks;
			Logger.d("ArchiveMonitorUtil", "pathSpace : " + sdSpace + ", size : " + needSize);
			if (sdSpace >= needSize) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Reads the whole stream into memory and then inflates it in one pass; empty input, an
	 * IOException or corrupt data all return null. The stream is not closed here.
	 */
	public static byte[] unzlib(InputStream in) {
		Logger.d("ArchiveMonitorUtil", "unZlib --- start");
		int BUFSIZ = 8 * 1024;
		byte[] buf = new byte[BUFSIZ];
		int bytesRead = 0;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] ret = null;
		try {
			while ((bytesRead = in.read(buf)) != -1) {
				out.write(buf, 0, bytesRead);
			}

			byte[] zlibData = out.toByteArray();
			out.flush();
			out.close();

			if (zlibData.length == 0) {
				Logger.d("ArchiveMonitorUtil", "unZlib --- end : zlibData size == 0");
			} else {
				Inflater decompressor = new Inflater();
				decompressor.reset();
				decompressor.setInput(zlibData);
				out = new ByteArrayOutputStream(zlibData.length);
				try {
					byte[] buffer = new byte[BUFSIZ];
					while (!decompressor.finished()) {
						int count = decompressor.inflate(buffer);
						// Without this check, truncated data or data needing a dictionary would
						// make inflate return 0 forever and the loop would never end.
						if (count == 0 && !decompressor.finished() && (decompressor.needsInput() || decompressor.needsDictionary())) {
							throw new DataFormatException("incomplete zlib data");
						}
						out.write(buffer, 0, count);
					}
					ret = out.toByteArray();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						out.close();
					} catch (IOException ie) {
						ie.printStackTrace();
					}
				}
				Logger.d("ArchiveMonitorUtil", "unZlib --- end");
				decompressor.end();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Logger.d("ArchiveMonitorUtil", "unZlib --- end : IOException");
		}
		return ret;
	}

	/**
	 * Returns the Download directory on external storage, creating it if missing, or null when
	 * storage is not mounted; the mkdir result is not checked.
	 */
	public static String getDownloadDir() {
		String path = null;
		if (isExternalStorageMounted()) {
			StringBuilder sb = new StringBuilder();
			sb.append(Environment.getExternalStorageDirectory());
			sb.append(File.separator).append("Download");

			File file = new File(sb.toString());
			if (!file.exists()) {
				file.mkdir();
			}

			path = file.getPath();
		} else {
			Logger.d("ArchiveMonitorUtil", "no external sd card");
		}
		return path;
	}

	/**
	 * Strips colons, so "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff"; returns "" when no MAC is
	 * reported and null when WifiInfo is null.
	 */
	public static String getWifiMacAddress(Context context) {
		String wifiMac = null;
		WifiManager wifiManager= (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wi = wifiManager.getConnectionInfo();
		if (wi == null) {
			Logger.d("ArchiveMonitorUtil", "WifiInfo is null.");
		} else {
			wifiMac = wi.getMacAddress();
			StringBuilder macBuilder = new StringBuilder();
			if (!TextUtils.isEmpty(wifiMac)) {
				String[] items = wifiMac .split(":");
				for (String item : items) {
					macBuilder .append(item);
				}
				wifiMac = macBuilder.toString();
			} else {
				wifiMac = "";
			}
		}
		return wifiMac;
	}

	/**
	 * Works only for an installed package; otherwise NameNotFoundException is caught and nothing
	 * is removed. It decodes the path stored by installApk, deletes that file, then clears its
	 * counter and path keys.
	 */
	public static void removeApk(Context context, String pkgName) {
		try {
			PackageInfo packageInfo  = context.getPackageManager().getPackageInfo(pkgName, 4096);
			PreferenceStore mPreferenceStore = new PreferenceStore(context);
			String path = Uri.decode(mPreferenceStore.getString(packageInfo.applicationInfo.packageName.replace('.', 'x'), ""));
			Logger.d("ArchiveMonitorUtil", packageInfo.applicationInfo.packageName + ", path : " + path);
			if (!TextUtils.isEmpty(path)) {
				File file = new File(path);
				if (file.exists()) {
					file.delete();
				}
				mPreferenceStore.remove(path.substring(path.lastIndexOf(File.separator) + 1));
				mPreferenceStore.remove(packageInfo.applicationInfo.packageName.replace('.', 'x'));
				Logger.d("ArchiveMonitorUtil", "remove : " + packageInfo.applicationInfo.packageName.replace('.', 'x'));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * True only for the CN and TW country codes.
	 */
	public static boolean isChineseLocale() {
		if (Locale.getDefault().getCountry().equals("CN") || Locale.getDefault().getCountry().equals("TW")) {
			return true;
		}
		return false;
	}

	/**
	 * True only when the file exists and its archive info can be parsed; parsing exceptions are
	 * swallowed as false.
	 */
	public static boolean isValidApkFile(Context context, String path) {
		boolean result = false;
		File file = new File(path);
		if (!file.exists())  {
			return false;
		}

		PackageManager manager = context.getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageArchiveInfo(path, 4096);
			if (info != null) {
				result = true;
			}
		} catch (Exception e) {
		}
		return result;
	}
}

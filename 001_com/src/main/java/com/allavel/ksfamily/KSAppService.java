/*
 * Static helpers for ks apps. fetchApps downloads a JSON array, maps each element to a KSAppInfo
 * and keeps a fully parsed list in cachedApps. getInstalledKsApps builds a map, keyed by package
 * name, of installed packages under a fixed prefix. findLauncherActivity picks a launcher activity
 * by the prefix of its class name.
 */
package com.allavel.ksfamily;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.allavel.common.HttpUtils;
import com.allavel.common.Logger;
import com.allavel.common.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Gets the ks apps from a web service and the ks apps installed on the device
 */
public final class KSAppService {

	private static String tag = "KSAppDataService";
	public static List<KSAppInfo> cachedApps = null;
	public static Map<String, String> packageLabels = null;
	
	/**
	 * Find the launcher activity whose name starts with the packagePrefix you specified
	 * @param context
	 * @param packagePrefix
	 * @return the activity name, or null if none is found
	 */
	public static String findLauncherActivity(Context context,
			String packagePrefix) {
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		
		// Takes every activity that answers MAIN with LAUNCHER and returns the first, in
		// PackageManager's order, whose class name (not package name) starts with the prefix;
		// returns null when none matches.
		List<ResolveInfo> list = packageManager.queryIntentActivities(
				intent, 0);

		String name = null;
		for (int i = 0; i < list.size(); i++) {
			ActivityInfo activityInfo = ((ResolveInfo) list.get(i)).activityInfo;
			String s = activityInfo.name;
			if (s != null && s.startsWith(packagePrefix)) {
				name = activityInfo.name;
				break;
			}
		}
		
		return name;
	}
	
	/**
	 * Get ks apps
	 * 
	 * @return all ks apps
	 */
	public static List<KSAppInfo> fetchApps(String ksAppDataUrl){
		
		Logger.verbose(tag, "GetData begin!! ");
		List<KSAppInfo> ksapps = null;

		String hasUrl= StringUtils.replacePlaceholder(ksAppDataUrl,"{packageName}","");
		
		try {
			String jsonAppsString = HttpUtils.getStringNoContext(hasUrl);
			// The body must be a JSON array once whitespace is trimmed. Every listed key must be
			// present, since each get call throws on a missing key and ends the loop in the catch
			// below.
			JSONArray jsonApps = new JSONArray(jsonAppsString.trim());
			ksapps = new ArrayList<KSAppInfo>();
			KSAppInfo appInfo;
			JSONObject app;
			for (int i = 0; i < jsonApps.length(); i++) {
				app = (JSONObject) jsonApps.get(i);
				appInfo = new KSAppInfo();
				// status, rank, iconUrl and detailUrl are not read from the JSON and keep their
				// defaults.
				appInfo.setAppId(app.getLong("id"));
				appInfo.setPackageName(app.getString("packagename"));
				appInfo.setAppName(app.getString("appname"));
				appInfo.setVersionCode(app.getInt("versioncode"));
				appInfo.setVersionName(app.getString("versionname"));
				appInfo.setAppLogo(app.getString("applogo"));
				appInfo.setDescription(app.getString("description"));
				appInfo.setUpdateInfo(app.getString("updateinfo"));
				appInfo.setDownloadUrl(app.getString("downloadurl"));
				appInfo.setSinaWeiboId(app.getString("sinaweiboid"));
				appInfo.setSinaWeiboKeyword(app.getString("sinaweibokeyword"));
				appInfo.setFirmware(app.getString("firmware"));
				appInfo.setDownloadPage(app.getString("downloadpage"));
				ksapps.add(appInfo);
			}
			//缓存数据
			KSAppService.cachedApps = ksapps;
		} catch (Exception e) {
			e.printStackTrace();
			// Returns null if the request or the array parse failed, or the partly filled list if
			// a later element failed; either way cachedApps keeps its previous value.
			return ksapps;
		}
		Logger.verbose(tag, "GetData end!! ");

		return ksapps;
	}
	
	private int retries = 0;
	public static Map<String, KSAppInfo> getInstalledKsApps(Context activity){
		
		Map<String,KSAppInfo> installedKsapps = new HashMap<String,KSAppInfo>();
		
		List<PackageInfo> installedPackages;
		
		KSAppInfo installedApp;
		
		PackageManager pm = activity.getPackageManager();
		installedPackages = pm.getInstalledPackages(0);
		
		Logger.verbose(tag, "installed");
		
		for(int i=0;i<installedPackages.size();i++) {
			PackageInfo info = installedPackages.get(i);
			// Only package names starting with the fixed prefix are kept. Version code and name
			// come from PackageInfo, the display name from the application label, and iconUrl is
			// set to an empty string.
			if( info.packageName != null && info.packageName.startsWith("com.allavel")){
				installedApp = new KSAppInfo();
				installedApp.setPackageName(info.packageName);
				installedApp.setVersionCode(info.versionCode);
				installedApp.setVersionName(info.versionName);
				installedApp.setAppName(info.applicationInfo.loadLabel(pm).toString());
				installedApp.setIconUrl("");
				installedKsapps.put(installedApp.getPackageName(), installedApp);
			}
		}
		
		return installedKsapps;
	}
}

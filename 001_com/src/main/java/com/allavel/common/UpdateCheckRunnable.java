package com.allavel.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Message;

import org.json.JSONObject;

import com.allavel.AppResources;
import com.allavel.ksfamily.KSAppInfo;

/**
 * 检查客户端更新(在新线程中运行):
 * 有新版本时通知升级(0),新版本不支持本机系统时提示系统更新(3),网络问题时提示(2);
 * 之后检查插件库更新与硬件信息
 */
final class UpdateCheckRunnable implements Runnable {
	static String updateUrl = "http://w.appservice.example/ksapps/update.jsp?packageName={packageName}&partner={partner}&appVersion={appVersion}&sdk={sdk}";

	Context context;

	UpdateCheckRunnable(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			String url = StringUtils.replace(StringUtils.replace(StringUtils.replace(StringUtils.replace(updateUrl,
					"{packageName}", packageInfo.packageName),
					"{partner}", context.getString(AppResources.StringResource.partner)),
					"{appVersion}", "" + packageInfo.versionCode),
					"{sdk}", "" + Build.VERSION.SDK_INT);
			String response = HttpUtils.getString(context, url);
			if (response == null || response.length() == 0) {
				UpdateUtil.mainHandler.sendEmptyMessage(2);
			} else {
				JSONObject json = new JSONObject(response);
				UpdateUtil.statusMessage = json.optString("advice", "");
				UpdateUtil.updateChecked = json.optBoolean("market", false);

				if (json.has("system")) {
					// 新版本不支持本机系统,提示系统更新
					JSONObject system = json.getJSONObject("system");
					UpdateUtil.UpdateInfo updateInfo = new UpdateUtil.UpdateInfo((byte) 0);
					updateInfo.setTitle2(system.getString("title"));
					updateInfo.setVersionCode(system.getInt("versioncode"));
					updateInfo.setDownloadUrl(system.getString("downloadurl"));
					updateInfo.setMd5(system.optString("md5", ""));
					Message.obtain(UpdateUtil.mainHandler, 3, updateInfo).sendToTarget();
				} else if (json.optInt("versioncode", 0) > packageInfo.versionCode) {
					KSAppInfo appInfo = new KSAppInfo();
					appInfo.setPackageName(json.getString("packagename"));
					appInfo.setAppName(json.getString("appname"));
					appInfo.setVersionCode(json.getInt("versioncode"));
					appInfo.setVersionName(json.getString("versionname"));
					appInfo.setUpdateInfo(json.getString("updateinfo"));
					appInfo.setDownloadUrl(json.getString("downloadurl"));
					Message.obtain(UpdateUtil.mainHandler, 0, appInfo).sendToTarget();
				} else {
					Logger.verbose(UpdateUtil.TAG, "no update");
				}
			}
		} catch (Exception e) {
			Logger.logException(UpdateUtil.TAG, "update check failed: " + e.getMessage(), e);
			UpdateUtil.mainHandler.sendEmptyMessage(2);
		}

		UpdateUtil.checkKsLibsUpdate(context);
		UpdateUtil.checkCpuInfo(context);
	}
}

/*
 * Worker thread that prepares a download folder beside the configured download directory and
 * starts an APK download through the owning activity. Any exception makes it post an empty message
 * instead.
 */
package com.allavel.ksfamily;

import com.allavel.AppResources;
import com.allavel.common.Logger;
import com.allavel.common.SettingsStore;

import java.io.File;

final class ApkDownloadThread extends Thread {

	final KSFamilyListActivity activity;
	final KSAppInfo item;
	
	ApkDownloadThread(KSFamilyListActivity activity, KSAppInfo item) {
		this.activity = activity;
		this.item = item;
	}
	
	@Override
	public final void run() {
		try {
			String downloadPath = new File(SettingsStore.getDownloadDir()).getParent() + activity.activity.getString(AppResources.StringResource.ksfamily_downloadDir);
			File dirFile = new File(downloadPath);
			if(!dirFile.exists()) {
				dirFile.mkdirs();
			}

			// The resource path is joined to the parent directory and then to the file name with
			// no separator added, so the resource string must provide its own slashes.
			String apkPath = downloadPath + item.getPackageName() + ".apk";
			Logger.debug(KSFamilyListActivity.tag, "downloadAPK start");
			// The flag goes in under this thread's id before the download starts, so the cancel
			// listeners can set that same entry to false.
			activity.downloadFlags.put(getId(), true);
			activity.downloadFile(item.getDownloadUrl(), apkPath, getId());

		} catch (Exception e) {
			KSFamilyListActivity.postEmptyMessage(activity);
		}
	}
}

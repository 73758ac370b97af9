/*
 * Background thread that downloads an update package into the app's private "update" directory
 * and, on IOException, posts UpdateUtil's abort message.
 */
package com.allavel.common;

import android.content.Context;

import java.io.IOException;

import com.allavel.ksfamily.KSAppInfo;

final class ApkDownloadThread extends Thread {
	KSAppInfo updateInfo;
	
	ApkDownloadThread(KSAppInfo updateInfo) {
		this.updateInfo = updateInfo;
	}

	
	@Override
	public final void run() {
		try {
			// Android 7.0起不再支持MODE_WORLD_READABLE,安装包的读权限由downloadFile设置
			String fileDir = UpdateUtil.context.getDir("update", Context.MODE_PRIVATE)
					.getAbsolutePath();
			// One file per package name, so a later download of the same package writes to the
			// same path.
			String apkFilePath = fileDir + "/" + updateInfo.getPackageName() + ".apk";
			Logger.debug(UpdateUtil.TAG, "downloadAPK start");
			// Marks this thread's id as active before downloading; the cancel listeners write
			// false under UpdateUtil.downloadThreadId in the same map.
			UpdateUtil.downloadFlags.put(this.getId(), true);
			UpdateUtil.downloadFile(updateInfo.getDownloadUrl(), apkFilePath, this.getId());
		} catch (IOException e) {
			UpdateUtil.postAbortMessage();
		}
	}
}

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
			String fileDir = UpdateUtil.context.getDir("update", Context.MODE_WORLD_READABLE)
					.getAbsolutePath();
			String apkFilePath = fileDir + "/" + updateInfo.getPackageName() + ".apk";
			Logger.debug(UpdateUtil.TAG, "downloadAPK start");
			UpdateUtil.downloadFlags.put(this.getId(), true);
			UpdateUtil.downloadFile(updateInfo.getDownloadUrl(), apkFilePath, this.getId());
		} catch (IOException e) {
			UpdateUtil.postAbortMessage();
		}
	}
}

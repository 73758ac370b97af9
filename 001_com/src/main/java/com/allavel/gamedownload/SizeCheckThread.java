/*
 * Background check run before a download that asks the server for the content length. If that
 * length differs from the stored app size, the partial file is deleted so the download starts
 * over, and message 2 carrying the task is posted. A failed or non-positive result posts message 1
 * with a download-failed text instead.
 */
package com.allavel.gamedownload;

import android.os.Message;

import com.allavel.common.FileUtil;

import java.io.File;

final class SizeCheckThread extends Thread {
	final GameDownloadService service;
	final DownloadTask task;
	SizeCheckThread(GameDownloadService service, DownloadTask task) {
		super();
		this.service = service;
		this.task = task;
	}
	
	@Override
	public final void run() {
		long size = -1;
		try {
			size = GameDownloadService.getContentLength(task.getDownloadUrl());
		} catch (Exception e) {}
		if (size > 0) {
			if (size != task.getAppSize()) {
				//文件大小不一致时删除已下载文件
				File f = new File(task.getDownloadFilePath());
				if (f.exists()) {
					FileUtil.deleteRecursively(f);
				}
			}
			Message msg = service.notifyHandler.obtainMessage(2, task);
			msg.sendToTarget();
		} else {
			Message msg = service.notifyHandler.obtainMessage(1, "下载失败，请重试！！");
			msg.sendToTarget();
		}
	}
};

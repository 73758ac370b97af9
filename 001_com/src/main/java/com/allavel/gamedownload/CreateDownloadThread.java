/*
 * Runs off the main thread to turn a downloadapp@ link into a DownloadTask, check it, measure it
 * and save it. It reports the outcome through the service's notifyHandler: what 0 carries the new
 * task, and what 1 carries a text to show. The game name in service.taskKeys marks a creation in
 * progress. It is added before the checks and removed on every failure path here; on success
 * DownloadHandler removes it after registering the task.
 */
package com.allavel.gamedownload;

import android.os.Handler;
import android.os.Message;

import com.allavel.AppResources;
import com.allavel.common.NumberUtils;
import com.allavel.common.SettingsStore;
import com.allavel.common.StorageUtils;
import com.allavel.common.StringUtils;

final class CreateDownloadThread extends Thread {
	final GameDownloadService service;
	final String url;

	CreateDownloadThread(GameDownloadService service, String url) {
		super();
		this.service = service;
		this.url = url;
	}

	@Override
	public final void run() {
		// Once the prefix is stripped, the pieces split on '|' are read by position: name,
		// download URL, picture and an optional partner. Each value is the text after the piece's
		// first '=', or the whole piece if it has none.
		String info = this.url.replace("downloadapp@", "");
		DownloadTask task = new DownloadTask();

		if (info.contains("|")) {
			String[] params = info.split("\\|");

			if (params.length == 3) {
				String gameName = NumberUtils.valueOrDefault(params[0].substring(params[0].indexOf("=") + 1), "");
				gameName = StringUtils.urlDecode(gameName, "utf-8");
				String downloadUrl = NumberUtils.valueOrDefault(params[1].substring(params[1].indexOf("=") + 1), "");
				String gamePic = NumberUtils.valueOrDefault(params[2].substring(params[2].indexOf("=") + 1), "");
				// The task id is the current time in milliseconds; its decimal text later becomes
				// the key in service.tasks.
				task.setTaskId(System.currentTimeMillis());
				task.setGameName(gameName);
				task.setGamePic(gamePic);
				task.setDownloadUrl(downloadUrl);
				task.setPartner("gamelist");
			} else if (params.length == 4) {
				String gameName = NumberUtils.valueOrDefault(params[0].substring(params[0].indexOf("=") + 1), "");
				gameName = StringUtils.urlDecode(gameName, "utf-8");
				String downloadUrl = NumberUtils.valueOrDefault(params[1].substring(params[1].indexOf("=") + 1), "");
				String gamePic = NumberUtils.valueOrDefault(params[2].substring(params[2].indexOf("=") + 1), "");
				String partner = NumberUtils.valueOrDefault(params[3].substring(params[3].indexOf("=") + 1), "");
				task.setTaskId(System.currentTimeMillis());
				task.setGameName(gameName);
				task.setGamePic(gamePic);
				task.setDownloadUrl(downloadUrl);
				task.setPartner(partner);
			}
		}
		
		// 判断（一个游戏）是否在创建下载任务队列中
		if (this.service.taskKeys.contains(task.getGameName())) {
			Handler handler = this.service.notifyHandler;
			String text = task.getGameName() + "正在创建下载任务";
			Message message = handler.obtainMessage(1, text);
			message.sendToTarget();
		} else {
			// 将（一个游戏）添加到创建下载任务队列中去
			this.service.taskKeys.add(task.getGameName());
			
			// 容量检测
			if (StorageUtils.availableBytes(SettingsStore.getDownloadDir()) < 1024L
					&& StorageUtils.availableBytes(SettingsStore.getMediaFileDir()) < 1048576L) {
				// 空间紧张
				Handler handler = this.service.notifyHandler;
				// Reached only when both checks hold: under 1024 bytes free in the download
				// directory and under 1048576 bytes (1 MiB) free in the media directory.
				String text = this.service.getString(AppResources.StringResource.ioexception_message);
				Message message = handler.obtainMessage(1, text);
				message.sendToTarget();
				this.service.taskKeys.remove(task.getGameName());
			} else if (this.service.containsTask(task)) {
				// 存在下载任务
				this.service.taskKeys.remove(task.getGameName());
				
				Handler handler = this.service.notifyHandler;
				String text = this.service.getString(AppResources.StringResource.alexistdownload);
				Message message = handler.obtainMessage(1, text);
				message.sendToTarget();
			} else {
				// 没有下载任务
				long contentLength = -1L;

				try {
					// Any exception while probing leaves the length at -1, which the check below
					// treats like a zero size and reports as a failure.
					contentLength = GameDownloadService.getContentLength(task.getDownloadUrl());
				} catch (Exception e) {
					// 长度保持为 -1，下面按失败处理
				}

				if (contentLength > 0L) {
					task.setAppSize(contentLength);
					boolean saved = this.service.saveTaskFile(task);
					
					if (saved) {
						Handler handler = this.service.notifyHandler;
						Message message = handler.obtainMessage(0, task);
						message.sendToTarget();
					} else {
						this.service.taskKeys.remove(task.getGameName());
						Handler handler = this.service.notifyHandler;
						String text = "创建下载任务失败，请重试！！";
						Message message = handler.obtainMessage(1, text);
						message.sendToTarget();
					}
				} else {
					this.service.taskKeys.remove(task.getGameName());
					Handler handler = this.service.notifyHandler;
					String text = "创建下载任务失败，请重试！！";
					Message message = handler.obtainMessage(1, text);
					message.sendToTarget();
				}
			}
		}
	}
}

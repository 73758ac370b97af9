/*
 * Image-cache callback bound to one task: when the icon bitmap arrives, it is passed with that
 * task and false to GameDownloadService.updateNotification; a null bitmap is ignored.
 */
package com.allavel.gamedownload;

import android.graphics.Bitmap;

import com.allavel.common.ImageCache;

final class IconLoadCallback implements ImageCache.ImageCallback {
	final GameDownloadService service;
	final DownloadTask task;

	IconLoadCallback(GameDownloadService service, DownloadTask task) {
		this.service = service;
		this.task = task;
	}

	// 设置游戏图标
	@Override
	public final void onImageLoaded(Bitmap bitmap, String imageUrl) {
		if (bitmap != null) {
			DownloadTask task = this.task;
			GameDownloadService.updateNotification(task, bitmap, false);
		}
	}
}

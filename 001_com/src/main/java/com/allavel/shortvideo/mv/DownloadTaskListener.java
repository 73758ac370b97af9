/*
 * Progress listener bound to one MediaDownloadTask that reports that task's events back into
 * DownloadService. Finish, fail and ready each update the service (refresh or save the task file,
 * message, notification), and each also calls onProgress. onProgress notifies one live callback
 * from the list stored under the task's key in callbacksByKey.
 */
package com.allavel.shortvideo.mv;

import com.allavel.common.Logger;
import com.allavel.common.MediaDownloadTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

final class DownloadTaskListener implements
		com.allavel.common.MediaDownloadTask.ProgressListener {

	final DownloadService service;
	final MediaDownloadTask task;

	DownloadTaskListener(DownloadService service, MediaDownloadTask task) {
	    this.service = service;
	    this.task = task;
    }

	@Override
	public final void onFinished() {
		service.refreshTask(task);
		service.showMessage(this.task.getVideoName()
		        + service.getString(R.string.download_finished_text));
		// onProgress is called after refreshTask and before the notification, so the registered
		// callback hears of the finish too.
		onProgress();
		service.showCompletedNotification(this.task);
	}

	@Override
	public final void onFailed() {
		service.refreshTask(task);
		service.showMessage(this.task.getVideoName()
		        + service.getString(R.string.download_failed_text));
		onProgress();
		service.showPausedNotification(this.task);
	}

	@Override
	public final void onReady() {
		service.saveTaskFile(this.task);
		onProgress();
		service.showRunningNotification();
	}

	@Override
	public final void onProgress() {
	    ArrayList<WeakReference<DownloadService.TaskCallback>> list = service.callbacksByKey.get(this.task
		        .getTaskKey());
		if (list != null) {
			// notify the newest live callback, dropping cleared references on the way
			for (int i = list.size() - 1; i >= 0; i--) {
				DownloadService.TaskCallback callback = list.get(i).get();
				if (callback != null) {
					Logger.verbose(DownloadService.TAG, this.task.getVideoName() + " No " + i + " TaskProgressCallback ");
					callback.onStateChanged();
					return;
				} else {
					list.remove(i);
				}
			}
		}
	}

	@Override
	public final void onPaused() {
		service.showMessage(service.getString(R.string.setting_download_wifi_alert));
	}
}

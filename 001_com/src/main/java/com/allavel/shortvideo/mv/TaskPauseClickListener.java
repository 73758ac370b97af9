package com.allavel.shortvideo.mv;

import android.view.View;

import com.allavel.common.MediaDownloadTask;

/**
 * Stop/start button of a download row: a stopped task is queued again and continues where it
 * stopped; a running or waiting one is stopped, keeps its state in its task file and frees its
 * slot for the next waiting task.
 */
final class TaskPauseClickListener implements View.OnClickListener {
	final DownloadServiceActivity activity;
	final MediaDownloadTask task;

	TaskPauseClickListener(DownloadServiceActivity activity, MediaDownloadTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		DownloadService service = activity.downloadService;
		if (service == null || task.isFinished()) {
			return;
		}
		if (task.isFailed()) {
			service.resumeTask(task);
		} else {
			service.stopTask(task);
			service.saveTaskFile(task);
			DownloadService.taskStopped(service, task);
		}
		activity.refreshTasks();
	}
}

package com.allavel.shortvideo.mv;

/**
 * Redraws the download list when a task reports progress or a new state; the service calls it from
 * the download threads, so it only posts to the list's handler.
 */
final class TaskStateCallback implements DownloadService.TaskCallback {
	final DownloadServiceActivity activity;

	TaskStateCallback(DownloadServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStateChanged() {
		activity.handler.sendEmptyMessage(1);
	}
}

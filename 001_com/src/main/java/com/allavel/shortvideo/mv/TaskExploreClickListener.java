package com.allavel.shortvideo.mv;

import android.content.Intent;
import android.view.View;

import com.allavel.common.MediaDownloadTask;

/**
 * Opens the files of a download task in DownloadExploreListActivity.
 */
final class TaskExploreClickListener implements View.OnClickListener {
	final DownloadServiceActivity activity;
	final MediaDownloadTask task;

	TaskExploreClickListener(DownloadServiceActivity activity, MediaDownloadTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, DownloadExploreListActivity.class);
		intent.putExtra("taskDownloadDir", task.getMediaFileDir());
		intent.putExtra("taskId", task.getTaskId());
		intent.putStringArrayListExtra("filenames", task.getChapterFilePaths());
		activity.startActivity(intent);
	}
}

package com.allavel.shortvideo.mv;

import android.app.AlertDialog;
import android.view.View;

import com.allavel.common.MediaDownloadTask;

/**
 * Delete button of a download row: asks before the task and its files are deleted.
 */
final class TaskDeleteClickListener implements View.OnClickListener {
	final DownloadServiceActivity outer;
	final MediaDownloadTask task;

	TaskDeleteClickListener(DownloadServiceActivity activity, MediaDownloadTask task) {
		this.outer = activity;
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(outer)
				.setTitle(task.getVideoName())
				.setMessage(R.string.downloadtask_delete_dialog_text)
				.setPositiveButton(R.string.downloadtask_delete_dialog_ok, new TaskDeleteDialogListener(this))
				.setNegativeButton(R.string.downloadtask_delete_dialog_cancel, null)
				.show();
	}
}

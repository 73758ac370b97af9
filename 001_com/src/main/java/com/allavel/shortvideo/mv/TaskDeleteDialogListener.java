package com.allavel.shortvideo.mv;

import android.content.DialogInterface;

import com.allavel.common.async.TaskRunner;

/**
 * Confirm button of the delete dialog: deletes the task in the background, then reloads the list.
 */
final class TaskDeleteDialogListener implements DialogInterface.OnClickListener {
	final TaskDeleteClickListener listener;

	TaskDeleteDialogListener(TaskDeleteClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DownloadDeleteTask task = new DownloadDeleteTask(this);
		TaskRunner taskRunner = new TaskRunner(listener.outer);
		taskRunner.setTask(task);
		taskRunner.setSuccessCallback(new ExchangeRefreshCallback(task));
		taskRunner.setErrorCallback(new DownloadDeleteFailCallback(task));
		taskRunner.execute();
	}
}

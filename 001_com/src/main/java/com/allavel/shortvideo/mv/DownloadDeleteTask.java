package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.Task;

import java.util.Map;

/**
 * Stops the task and removes it from the download service with its task file and media files.
 */
final class DownloadDeleteTask extends Task {
	final TaskDeleteDialogListener outer;

	DownloadDeleteTask(TaskDeleteDialogListener outer) {
		this.outer = outer;
	}

	@Override
	public int execute(Context context, Map<String, Object> params) throws Exception {
		DownloadService service = outer.listener.outer.downloadService;
		if (service == null) {
			throw new IllegalStateException("downloadService is null.");
		}
		service.removeTask(outer.listener.task);
		return 0;
	}
}

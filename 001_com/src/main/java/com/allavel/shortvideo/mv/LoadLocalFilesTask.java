package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.Task;

import java.util.Map;

final class LoadLocalFilesTask extends Task {
	/**
	 * Task that reloads form names into the activity and then notifies the refresh handler.
	 */
	LoadLocalFilesTask(ShortvideoTopActivity activity) {
		this.activity = activity;
	}

	/**
	 * Reloads the form names and starts a thread that hands them to the
	 * refresh handler.
	 */
	@Override
	public int execute(Context context, Map<String, Object> parameters) throws Exception {
		activity.menuItems = MusicFormService.getDirectoryNames(context);
		// The notify runs on its own thread; it only posts a message, so the handler does the UI
		// work.
		new NotifyFilesThread(this).start();
		return 0;
	}

	ShortvideoTopActivity activity;
}

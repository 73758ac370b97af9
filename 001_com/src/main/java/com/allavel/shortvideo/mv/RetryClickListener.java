package com.allavel.shortvideo.mv;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

	final DownloadServiceActivity activity;
	RetryClickListener(DownloadServiceActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		// Retry stops every unfinished task and queues it again, then reloads the list.
		activity.cancelAllTasks();
        activity.refreshTasks();
	}

}

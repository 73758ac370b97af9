package com.allavel.shortvideo.mv;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

	final DownloadServiceActivity activity;
	RetryClickListener(DownloadServiceActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		// Retry cancels every task before refreshing; nothing is resumed here.
		activity.cancelAllTasks();
        activity.refreshTasks();
	}

}

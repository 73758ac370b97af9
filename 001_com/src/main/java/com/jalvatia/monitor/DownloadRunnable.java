package com.jalvatia.monitor;

import android.content.Context;

class DownloadRunnable implements Runnable {
	final DownloadManager owner;

	final ArchiveStatReporter downloader;

	final Context context;

	final boolean resume;
	final String fileName;

	DownloadRunnable(DownloadManager owner, ArchiveStatReporter downloader,
			Context context, boolean resume, String fileName) {
		this.owner = owner;
		this.downloader = downloader;
		this.context = context;
		this.resume = resume;
		this.fileName = fileName;
	}

	@Override
	public void run() {
		downloader.reportEvent(context, resume, fileName);
	}
}

package com.jalvatia.monitor;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

class OkClickListener implements DialogInterface.OnClickListener {
	final DownloadManager owner;

	final Context context;

	final String url;

	OkClickListener(DownloadManager owner, Context context, String url) {
		this.owner = owner;
		this.context = context;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 点击确认
		final ArchiveStatReporter downloader = new ArchiveStatReporter();

		final String fileName = Uri.parse(url).getLastPathSegment();

		final DownloadRunnable downloadRunnable = new DownloadRunnable(owner,
				downloader, context, false, fileName);
		final Thread downloadThread = new Thread(downloadRunnable);
		downloadThread.start();

		owner.queueDownload(context, url);
	}
}

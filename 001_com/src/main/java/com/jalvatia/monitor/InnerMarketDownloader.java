package com.jalvatia.monitor;

import android.content.Context;

/**
 * Downloads the market app when it is neither installed nor already downloaded.
 */
class InnerMarketDownloader implements Runnable {

	private final Context context;
	private final String url;

	InnerMarketDownloader(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	@Override
	public void run() {
		DownloadManager.getInstance(context).queueDownload(context, url);
	}
}

package com.allavel.common;

import android.app.Application;
import android.os.Message;

import java.io.File;

/**
 * The thread of one download started by AsyncVideoLoader.startAsyncDownload: writes the url into
 * the file named by the key (continuing a partly written file) and reports completion or the error
 * to the key's listener.
 */
final class MediaDownloadRunnable extends AsyncVideoLoader.DownloadThread {
	final AsyncVideoLoader loader;
	final String key;
	final String url;
	final String downloadUrl;
	final Application app;

	MediaDownloadRunnable(AsyncVideoLoader loader, String name, String key, String url, String downloadUrl,
			Application app) {
		loader.super(name);
		this.loader = loader;
		this.key = key;
		this.url = url;
		this.downloadUrl = downloadUrl;
		this.app = app;
	}

	@Override
	public void run() {
		Message msg = Message.obtain();
		try {
			msg.obj = loader.downloadFile(url, downloadUrl, new File(key), true, this, app);
			msg.what = loader.MSG_COMPLETE;
		} catch (Exception e) {
			Logger.logException(loader.logTag, "download of " + url + " failed", e);
			msg.what = loader.MSG_ERROR;
			msg.obj = e;
		}
		loader.dispatchMessage(msg, key, url);
	}
}

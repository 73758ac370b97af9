package com.jalvatia.monitor;

import android.net.Uri;

import com.jalvatia.log.Logger;

import java.io.File;

/**
 * Runs after the last section of a download ended: checks the file and hands it to
 * ArchiveMonitorDownloadService.onDownloadComplete, once per download.
 */
class DownloadCompleteTask implements Runnable {

	private final ArchiveMonitorDownloadService service;
	private final String url;
	private final int totalSize;

	DownloadCompleteTask(ArchiveMonitorDownloadService service, String url, int totalSize) {
		this.service = service;
		this.url = url;
		this.totalSize = totalSize;
	}

	@Override
	public void run() {
		File file = new File(MonitorUtil.getDownloadDir() + File.separator + Uri.decode(Uri.parse(url).getLastPathSegment()));
		Logger.d("DownloadCompleteTask", file.getName() + " : " + file.length() + " of " + totalSize + " bytes");
		synchronized (service.finishedUrls) {
			// the other sections' end may start this task again for the same download
			if (service.finishedUrls.containsKey(url)) {
				return;
			}
			ArchiveMonitorDownloadService.onDownloadComplete(service, url);
		}
	}
}

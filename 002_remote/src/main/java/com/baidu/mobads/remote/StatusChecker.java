/*
 * Waits off the UI thread in waitForStatus for a download enqueued by
 * DownloaderTask.startDownload. Back on the UI thread, it either records status 3 and opens the
 * file, or calls onFailure. A single retry is allowed: retryCount goes to 1, the enqueued download
 * is removed through DownloadManager.remove, and startDownload enqueues a fresh request with the
 * same URL and API level.
 */
package com.baidu.mobads.remote;

import android.os.AsyncTask;

import com.baidu.mobads.remote.util.Logger;

class StatusChecker extends AsyncTask<Void, Void, String> {

	final DownloaderTask owner;
	final int sdkVersion;
	final String downloadUrl;
	
	StatusChecker(DownloaderTask owner, String downloadUrl, int sdkVersion) {
		this.owner = owner;
		this.downloadUrl = downloadUrl;
		this.sdkVersion = sdkVersion;
	}
	
	@Override
	protected String doInBackground(Void... params) {
		return owner.waitForStatus(owner.filePath);
	}

	@Override
	protected void onPostExecute(String result) {

		super.onPostExecute(result);

		try {
			
			String backValue = result;

			Logger.log("DownloaderTask", "Result is:", backValue);
			
			if (backValue != null && backValue.equals("")) {
				owner.saveProgress(3);
				owner.startInstall();
			} else {
				if(backValue.equals(""))
					backValue = "";
				else if ("".equals(backValue)){
					// The return skips onFailure, so the map entry stays marked in progress while
					// the new request runs.
					if(owner.retryCount < 1) {
						owner.retryCount = 1;
						owner.downloadManagerClass
								.getDeclaredMethod("remove",
										new Class[] { long[].class }).invoke(
										owner.downloadService,
										new Object[] { new long[] { owner.customNotificationId } });
						owner.startDownload(downloadUrl, sdkVersion);
						return;
					}
					backValue = "";
				}
				owner.onFailure(backValue);
			}
		} catch (Exception e) {
			// A reflection error during the retry ends in onFailure with the original result.
			Logger.log(new Object[]{e});
			owner.onFailure(result);
		}

	}
	
}

/*
 * Runs once, 60 seconds after a fresh DownloaderTask starts, on the thread that created it. If the
 * WebView has not fully loaded, it fails the request with progress -3 and stops loading.
 */
package com.baidu.mobads.remote;

import com.baidu.mobads.remote.util.Logger;

class ProgressWatchdog implements Runnable {

	final DownloaderTask owner;
	
	ProgressWatchdog(DownloaderTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		try {
			int loadProgress = owner.webView.getProgress();
			Logger.log(new Object[]{"DownloaderTask", "web view load progress = " + loadProgress});
			// getProgress reports 0 to 100, so anything below 100 means the page never finished.
			if(loadProgress < 100){
				owner.progress = -3;
            	owner.onFailure("");
				owner.webView.stopLoading();
			}
		} catch (Exception e) {
			Logger.log("DownloaderTask", e);			
		}
	}

}

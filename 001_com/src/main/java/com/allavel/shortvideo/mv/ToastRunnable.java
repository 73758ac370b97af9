/*
 * Runnable that DownloadErrorCallback posts to the UI thread; it shows the fixed Chinese failure
 * message as a long toast.
 */
package com.allavel.shortvideo.mv;

import android.widget.Toast;

final class ToastRunnable implements Runnable {

	final DownloadErrorCallback callback;
	ToastRunnable(DownloadErrorCallback c) {
		this.callback=c;
	}
	
	@Override
	public void run() {
		Toast.makeText(callback.activity, "网络超时，下载服务载入失败", Toast.LENGTH_LONG)
		  .show();
	}

}

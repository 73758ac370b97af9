/*
 * Back-key listener for the download dialog that writes false for the current download thread id
 * into UpdateUtil.downloadFlags, logs the id and cancels the dialog.
 */
package com.allavel.common;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DownloadCancelKeyListener implements DialogInterface.OnKeyListener {
	
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			//终止下载
    		UpdateUtil.downloadFlags.put(UpdateUtil.downloadThreadId, false);
    		Logger.verbose(UpdateUtil.TAG, "downloadThreadID = " + UpdateUtil.downloadThreadId);
	        dialog.cancel();
		}
		// Returns false for every key, including Back, so the event is never consumed here.
		return false;
	}
}

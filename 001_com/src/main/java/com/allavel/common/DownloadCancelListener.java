/*
 * Dialog button listener that stops the running download by writing false for
 * UpdateUtil.downloadThreadId into downloadFlags, logs the id, then cancels the dialog.
 */
package com.allavel.common;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnClickListener {
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		//终止下载
 		UpdateUtil.downloadFlags.put(UpdateUtil.downloadThreadId, false);
 		Logger.verbose(UpdateUtil.TAG, "downloadThreadID = " + UpdateUtil.downloadThreadId);
        dialog.cancel();
	}
}

/*
 * Dialog button handler that cancels the current download. It sets the activity's flag for the
 * recorded download thread id to false, logs that id, then cancels the dialog.
 */
package com.allavel.ksfamily;

import android.content.DialogInterface;

import com.allavel.common.Logger;

final class DownloadCancelListener implements DialogInterface.OnClickListener {

	final KSFamilyListActivity activity;
	
	DownloadCancelListener(KSFamilyListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.downloadFlags.put(activity.downloadThreadId, false);
		Logger.verbose(KSFamilyListActivity.tag, "downloadThreadID = " + activity.downloadThreadId);
		dialog.cancel();
	}
}

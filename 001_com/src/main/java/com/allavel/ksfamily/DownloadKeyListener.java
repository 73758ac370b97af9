/*
 * Dialog key listener that makes the back key act like the cancel button, clearing the flag for
 * the recorded download thread id and cancelling the dialog.
 */
package com.allavel.ksfamily;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.allavel.common.Logger;

final class DownloadKeyListener implements DialogInterface.OnKeyListener {
	
	final KSFamilyListActivity activity;
	
	DownloadKeyListener(KSFamilyListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.downloadFlags.put(activity.downloadThreadId, false);
			Logger.verbose(KSFamilyListActivity.tag, "downloadThreadID = " + activity.downloadThreadId);
			dialog.cancel();
		}
		
		// False is returned even for back, so the event is left unconsumed and the dialog's
		// default key handling still runs.
		return false;
	}
}

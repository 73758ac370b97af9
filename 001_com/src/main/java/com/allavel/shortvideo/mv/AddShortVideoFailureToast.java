/*
 * Runnable posted by AddVideoDoneCallback that shows the mf_svadd_failed string as a short toast,
 * taking the activity from its owner.
 */
package com.allavel.shortvideo.mv;

import android.widget.Toast;

final class AddShortVideoFailureToast implements Runnable {
	
	final AddVideoDoneCallback owner;
	
	AddShortVideoFailureToast(AddVideoDoneCallback doneCallback) {
		owner = doneCallback;
	}

	@Override
	public final void run() {
		Toast.makeText(owner.activity, owner.activity.getString(R.string.mf_svadd_failed), Toast.LENGTH_SHORT).show();
	}
}

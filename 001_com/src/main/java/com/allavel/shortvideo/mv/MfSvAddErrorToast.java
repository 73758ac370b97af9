/*
 * Shows the add-failed string as a short toast, reaching the activity through the owner field of
 * the callback that posted it.
 */
package com.allavel.shortvideo.mv;

import android.widget.Toast;

final class MfSvAddErrorToast implements Runnable {
	final MfSvAddErrorCallback errorCallback;
	
	MfSvAddErrorToast(MfSvAddErrorCallback addErrorCallback) {
		errorCallback = addErrorCallback;
	}

	@Override
	public final void run() {
		Toast.makeText(errorCallback.owner,
				errorCallback.owner.getString(R.string.mf_svadd_failed), 0).show();
	}
}

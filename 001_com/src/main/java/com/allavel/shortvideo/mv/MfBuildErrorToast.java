/*
 * Runs through runOnUiThread and shows the build-failed string as a short toast, reaching the
 * activity through the callback it was created with.
 */
package com.allavel.shortvideo.mv;

import android.widget.Toast;

final class MfBuildErrorToast implements Runnable {
	final MfBuildErrorCallback callback;
	
	MfBuildErrorToast(MfBuildErrorCallback buildErrorCallback) {
		callback = buildErrorCallback;
	}

	@Override
	public final void run() {
		Toast.makeText(callback.activity,
				callback.activity.getString(R.string.mf_build_failed), 0).show();
	}
}

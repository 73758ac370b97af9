/*
 * Runnable posted by BuildListFailCallback that shows the mf_build_failed string as a short toast;
 * it must run on the UI thread.
 */
package com.allavel.shortvideo.mv;

import android.widget.Toast;

final class ShortvideoErrorToastRunnable implements Runnable {
	final BuildListFailCallback errorCallback;

	ShortvideoErrorToastRunnable(BuildListFailCallback buildlistfailcallback) {
		errorCallback = buildlistfailcallback;
	}

	@Override
	public final void run() {
		Toast.makeText(errorCallback.activity,
				errorCallback.activity.getString(R.string.mf_build_failed), 0)
				.show();
	}
}

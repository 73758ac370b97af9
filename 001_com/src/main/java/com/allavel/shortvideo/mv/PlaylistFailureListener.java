/*
 * Error callback that ignores the exception and shows the mf_build_failed toast by posting
 * PlaylistFailureToast with runOnUiThread.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

final class PlaylistFailureListener extends ErrorCallback {
	
	final ShortvideoPaiHangListActivity activity;

	PlaylistFailureListener(ShortvideoPaiHangListActivity listActivity) {
		activity = listActivity;
	}

	@Override
	public final void onError(Context context, Exception e) {
		activity.runOnUiThread(new PlaylistFailureToast(this));
	}
}

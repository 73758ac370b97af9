/*
 * Error callback that ignores the exception and shows the retry-later network message through the
 * singer activity's showErrorMsg.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

final class SingerNetErrorCallback extends ErrorCallback {
	SingerNetErrorCallback(SingerActivity activity) {
		this.activity = activity;

	}

	/** Shows a network error message. */
	@Override
	public void onError(Context context, Exception e) {
		activity.showErrorMsg(activity.getString(R.string.netproblem_waittotry));
	}

	private SingerActivity activity;
}

/*
 * Error callback that shows MusicActivity's wait-and-retry network message through showMessage,
 * whatever exception it receives.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

final class ListNetErrorCallback extends ErrorCallback {
	
	final MusicActivity activity;
    
	ListNetErrorCallback(MusicActivity musicActivity)
	{
		activity = musicActivity;
	}

	@Override
	public final void onError(Context context, Exception error) {
		activity.showMessage(activity.getString(R.string.netproblem_waittotry));
	}

}

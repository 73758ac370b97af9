/*
 * Error callback that ignores the exception's details and shows the activity's network-retry
 * message through showMessage.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

final class NetErrorCallback extends ErrorCallback {
	
	final MusicActivity activity;
    
	NetErrorCallback(MusicActivity musicActivity)
	{
		activity = musicActivity;
	}

	@Override
	public final void onError(Context context, Exception error) {
		activity.showMessage(activity.getString(R.string.netproblem_waittotry));
	}

}

package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

final class NetworkErrorCallback4 extends ErrorCallback {

	final SquareMusicActivity activity;
	NetworkErrorCallback4(SquareMusicActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onError(Context context, Exception ex) {
		// Every failure shows the netproblem_waittotry string; the exception is ignored.
		activity.showToast(activity.getString(R.string.netproblem_waittotry));
	}

}

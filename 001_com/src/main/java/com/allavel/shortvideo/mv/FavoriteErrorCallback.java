/*
 * Error callback for the favorite request: it discards the exception and shows the fav_failed
 * string as a toast through the activity.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

final class FavoriteErrorCallback extends ErrorCallback {

	final SquareMusicActivity activity;
	FavoriteErrorCallback(SquareMusicActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onError(Context context, Exception ex) {
		activity.showToast(activity.getString(R.string.fav_failed));
	}

}

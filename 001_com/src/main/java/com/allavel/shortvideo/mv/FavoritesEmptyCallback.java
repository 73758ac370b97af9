/*
 * Success callback with an empty body, so a task finishing without error changes nothing on the
 * screen.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class FavoritesEmptyCallback extends SuccessCallback {
	FavoritesEmptyCallback(FavoritesActivity fa) {
		this.outer = fa;
	}

	final FavoritesActivity outer;

	@Override
	public final void onSuccess(Context context, Map<String, Object> params) {
	}
}

/*
 * On a failed task, shows the mf_build_failed string through FavoritesActivity.showMessage; the
 * exception itself is not shown.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

final class FavoritesLoadFailCallback extends ErrorCallback {
	FavoritesLoadFailCallback(FavoritesActivity fa) {
		this.outer = fa;
	}

	final FavoritesActivity outer;

	@Override
	public final void onError(Context context, Exception e) {
		FavoritesActivity.showMessage(this.outer, this.outer.getString(R.string.mf_build_failed));
	}
}

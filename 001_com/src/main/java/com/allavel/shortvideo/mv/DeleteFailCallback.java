/*
 * Handles a failed favorites deletion by posting a toast onto the FavoritesActivity's UI thread,
 * reached through the listener's outer field.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

final class DeleteFailCallback extends ErrorCallback {
	DeleteFailCallback(DeleteSelectedClickListener dscl) {
		this.outer = dscl;
	}

	final DeleteSelectedClickListener outer;

	@Override
	public final void onError(Context context, Exception e) {
		this.outer.outer.runOnUiThread(new DeleteFailToastRunnable2(this));
	}
}

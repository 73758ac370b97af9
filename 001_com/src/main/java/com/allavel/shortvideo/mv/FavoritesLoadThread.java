/*
 * Fetches the favorites off the UI thread, stores them on the activity and hands them to its
 * handler as a what 0 message.
 */
package com.allavel.shortvideo.mv;

import android.os.Message;

final class FavoritesLoadThread extends Thread {
	FavoritesLoadThread(FavoritesActivity fa) {
		this.outer = fa;
	}

	final FavoritesActivity outer;

	@Override
	public final void run() {
		this.outer.favorites = MusicFormService.getFavorites(this.outer.context);
		Message message;
		(message = Message.obtain(this.outer.handler)).obj = this.outer.favorites;
		message.what = 0;
		message.sendToTarget();
	}
}

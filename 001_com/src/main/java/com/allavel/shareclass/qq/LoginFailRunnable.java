/*
 * Posted on the UI thread when the web client has no callback, it opens the main screen from the
 * web client's activity.
 */
package com.allavel.shareclass.qq;

import com.allavel.user.UserService;

final class LoginFailRunnable implements Runnable {
	final AuthCodeRunnable parent;
	
	LoginFailRunnable(AuthCodeRunnable authCodeRunnable) {
		this.parent = authCodeRunnable;
	}

	@Override
	public final void run() {
		UserService.getInstance().openMainScreen(parent.handler.activity);
	}
}

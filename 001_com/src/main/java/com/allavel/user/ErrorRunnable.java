/*
 * Returns to the main screen from the UI thread when the verify code step has no callback.
 */
package com.allavel.user;

final class ErrorRunnable implements Runnable {			
	final VerifyCodeRunnable task;

	ErrorRunnable(VerifyCodeRunnable task) {
		this.task = task;
	}
	
	@Override
	public final void run() {
		UserService.getInstance().openMainScreen(task.client.activity);
	}
}

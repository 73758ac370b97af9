/*
 * Registers the credentials of a completed share login on its own thread, so the calling task is
 * not held up. Any exception is only logged under the UserService tag.
 */
package com.allavel.user;

import com.allavel.common.Logger;

final class AutoLoginThread extends Thread {
	final ShareLoginTask2 task;

	AutoLoginThread(ShareLoginTask2 task) {
		this.task = task;
	}

	 public final void run() {
		try {
         Logger.verbose("UserService", "begin auto login");
	      UserService us = UserService
			.getInstance();
	      us.register(
					this.task.username,
					this.task.password,
					this.task.parent.shareType,
					this.task.parent.activity.activity);
		} catch (Exception e) {
		    Logger.verbose("UserService", e.getMessage());
		}
	}
}

/*
 * Finishes a login by passing the token map to the callback, when both are present.
 */
package com.allavel.user;

import java.util.Map;

final class RenrenLoginRunnable implements Runnable {
	final Map result;	
	final RenrenTokenRunnable task;
	
	RenrenLoginRunnable(RenrenTokenRunnable task,Map result) {
		this.task = task;
		this.result = result;
	}

	@SuppressWarnings({ "unused", "deprecation" })
	public final void run() {
		if (task.host.callback != null  && result!= null) {
			task.host.callback.onAuthResult(task.host.activity, result);
		}
		// The activity closes in every case, even when nothing was reported.
		task.host.activity.finish();
	}
}

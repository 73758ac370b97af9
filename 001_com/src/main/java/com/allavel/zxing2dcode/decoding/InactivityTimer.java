/*
 * Closes an activity after five idle minutes. A single daemon thread runs a FinishActivityListener
 * when the delay ends. restartTimer cancels the pending run and schedules a new one, and the
 * constructor starts the first countdown. After shutdown the executor rejects new work, so
 * restartTimer must not be called again.
 */
package com.allavel.zxing2dcode.decoding;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Finishes an activity after a period of inactivity.
 */
public final class InactivityTimer {

	/**
	 * 300 × 1000 = 300000 ms, which is five minutes.
	 */
	private static final long TIMEOUT_DELAY_MS = 300L*1000L;

	private final Activity activity;
	private final ScheduledExecutorService executor;
	private ScheduledFuture<?> pendingTask;

	public InactivityTimer(Activity activity) {
		executor = Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory());
		this.activity = activity;
		pendingTask = null;
		restartTimer();
	}

	private void cancelTimer() {
		if (pendingTask != null) {
			// Passing true interrupts the finish task if it is already running.
			pendingTask.cancel(true);
			pendingTask = null;
		}
	}

	public void restartTimer() {
		cancelTimer();
		pendingTask = executor.schedule(
				new FinishActivityListener(activity), TIMEOUT_DELAY_MS, TimeUnit.MILLISECONDS);
	}
	
	public void shutdown() {
    	cancelTimer();
        executor.shutdown();
    }
	
	private static final class DaemonThreadFactory implements ThreadFactory {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r);
			// Daemon threads do not keep the JVM from exiting.
			thread.setDaemon(true);
			return thread;
		}
	}
}

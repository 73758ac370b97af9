package com.allavel.videoplayer;

/**
 * Posted to the UI thread once a video is resolved; it shows the player controls and then
 * schedules them to hide again.
 */
final class RefreshPlayerRunnable implements Runnable {
	final ResolveVideoTask resolveVideoTask;

	RefreshPlayerRunnable(ResolveVideoTask resolveVideoTask) {
		this.resolveVideoTask = resolveVideoTask;
	}

	@Override
	public final void run() {
		resolveVideoTask.activity.showControls();
		resolveVideoTask.activity.scheduleHideControls();
	}
}

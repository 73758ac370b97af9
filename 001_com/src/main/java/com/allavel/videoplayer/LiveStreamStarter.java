package com.allavel.videoplayer;

/**
 * Runs on the UI thread after a channel switch and hands the first candidate stream after the sort
 * to changeResource; with no candidates it does nothing.
 */
final class LiveStreamStarter implements Runnable {
	final LiveChannelSwitcher task;

	LiveStreamStarter(LiveChannelSwitcher task) {
		this.task = task;
	}

	@Override
	public final void run() {
		if (task.activity.candidateList == null
				|| task.activity.candidateList.isEmpty()) {
			return;
		}
		task.activity.changeResource(task.activity.candidateList
				.get(0));
	}
}

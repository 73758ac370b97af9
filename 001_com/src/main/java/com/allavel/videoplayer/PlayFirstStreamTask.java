package com.allavel.videoplayer;

import com.allavel.common.model.EpisodeInfo;

/**
 * Plays selectedInfos[0]; does nothing when the list is missing or empty.
 */
final class PlayFirstStreamTask implements Runnable {
	PlayFirstStreamTask(ChannelSwitchTask channelTask) {
		this.channelTask = channelTask;
	}

	final ChannelSwitchTask channelTask;

	public final void run() {
		if (channelTask.activity.selectedInfos == null
				|| channelTask.activity.selectedInfos.isEmpty()) {
			return;
		}
		channelTask.activity
				.switchPlayUrl((EpisodeInfo) this.channelTask.activity.selectedInfos
						.get(0));
	}
}

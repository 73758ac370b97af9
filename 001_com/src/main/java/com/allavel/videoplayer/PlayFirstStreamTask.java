package com.allavel.videoplayer;

import com.allavel.common.model.EpisodeInfo;

/**
 * Plays selectedInfos[0] and expects the list to be non-empty.
 */
final class PlayFirstStreamTask implements Runnable {
	PlayFirstStreamTask(ChannelSwitchTask paramChannelSwitchTask) {
		this.channelTask = paramChannelSwitchTask;
	}

	final ChannelSwitchTask channelTask;

	public final void run() {
		channelTask.activity
				.switchPlayUrl((EpisodeInfo) this.channelTask.activity.selectedInfos
						.get(0));
	}
}

package com.allavel.videoplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the battery level from ACTION_BATTERY_CHANGED in the head bar of the hardware player.
 */
final class BatteryReceiver extends BroadcastReceiver {
	final HardVideoPlayerActivity activity;

	BatteryReceiver(HardVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int level = intent.getIntExtra("level", 0);
		if (activity.batteryText != null) {
			activity.batteryText.setText(String.valueOf(level) + "%");
		}
	}
}

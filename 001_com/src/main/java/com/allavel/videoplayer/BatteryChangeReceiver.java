package com.allavel.videoplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the battery level from ACTION_BATTERY_CHANGED in the head bar of the Kanba player.
 */
final class BatteryChangeReceiver extends BroadcastReceiver {
	final KanbaVideoPlayerActivity activity;

	BatteryChangeReceiver(KanbaVideoPlayerActivity activity) {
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

/*
 * Turns each message posted by the seek-bar listeners or the load callback into an onPageChanged
 * call with the activity's current loadMode.
 */
package com.allavel.common.activity;

import android.os.Handler;
import android.os.Message;

final class SeekBarPageHandler extends Handler{
	final CommonSeekBarListActivity activity;
	
	SeekBarPageHandler(CommonSeekBarListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		activity.onPageChanged(activity.loadMode);
	}
}

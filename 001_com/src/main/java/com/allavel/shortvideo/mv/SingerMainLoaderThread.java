/*
 * Reads singer types through the activity off the UI thread and posts them to its handler: message
 * 3 for a reset, 1 for appending more, and 2 when the result is null or empty.
 */
package com.allavel.shortvideo.mv;

import android.os.Message;

import java.util.List;

final class SingerMainLoaderThread extends Thread {

	final SingerMainActivity activity;
	final boolean reset;
	
	SingerMainLoaderThread(SingerMainActivity activity, boolean reset) {
		this.activity = activity;
		this.reset = reset;
	}
	
	@Override
	public final void run() {
		
		List<RankedItem> singerTypes = activity.readSingerTypes();
		Message msg = Message.obtain(activity.handler);
		if (singerTypes != null && singerTypes.size() != 0) {
			if (!reset) {// 更多
				msg.what = 1;
				msg.obj = singerTypes;

			} else {// 刷新
				msg.what = 3;
				msg.obj = singerTypes;

			}
		} else {
			msg.what = 2;
		}
		msg.sendToTarget();
	}

}

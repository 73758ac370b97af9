/*
 * Thread that fetches the singer list and caches it, then posts it to the activity's handler as
 * message 1 when refreshing or message 0 otherwise. A failed fetch posts message 2.
 */
package com.allavel.shortvideo.mv;

import android.os.Message;

/**
 * 数据获取（更新）线程类
 *  
 */
final class SingerListLoadThread extends Thread {
	
	SingerListActivity activity;
	boolean refresh;

	SingerListLoadThread(SingerListActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public void run() {
		SingerList singerList = activity.fetchSingers();
		if (singerList == null) {
			Message msg1 = Message.obtain(activity.handler);
			msg1.what = 2;
			msg1.sendToTarget();
		} else {
			// Caching happens even when a newer thread has started; only the UI update is skipped
			// for an older thread.
			activity.cacheSingers(singerList);

			// Notify UI thread only if my id equals latestThreadId
			if (activity.latestThreadId == this.getId()) {
				Message msg1 = Message.obtain(activity.handler);
				if(refresh){
					msg1.what = 1;
				} else {
					msg1.what = 0;
				}
				msg1.obj = singerList.getSingers();

				msg1.sendToTarget();
			}
		}
	}
};

/*
 * Loads the saved singers from SingerDatabase off the UI thread and posts them to the activity's
 * handler as message 0, with the list as obj.
 */
package com.allavel.shortvideo.mv;

import android.os.Message;

import java.util.List;

import com.allavel.common.Logger;

final class SingerListLoaderThread extends Thread {

	final SingerListActivity activity;
	
	SingerListLoaderThread(SingerListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {

		List<Singer> singerList = null;
		try {
			SingerDatabase ssdb = new SingerDatabase(activity.context);
			singerList = ssdb.loadSingers();
			
		} catch (Exception e) {
			Logger.verbose(SingerListActivity.logTag, "singerservice---" + e.toString());
			// On failure message 2 is posted first, and message 0 with a null list is still sent
			// after it.
			Message msg = Message.obtain(activity.handler);
			msg.what = 2;
			msg.sendToTarget();
		}

		Message msg = Message.obtain(activity.handler);
		msg.what = 0;
		msg.obj = singerList;
		msg.sendToTarget();
	}

}

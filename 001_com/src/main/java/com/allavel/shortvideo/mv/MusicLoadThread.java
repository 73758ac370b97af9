/*
 * Worker that posts the list state to activity.handler: code 1 with pendingMusicList when it has
 * entries, otherwise code 5 after hiding the loading indicator. The message is obtained from that
 * handler, so sendToTarget reaches it.
 */
package com.allavel.shortvideo.mv;

import android.os.Message;

final class MusicLoadThread extends Thread {

	final MusicActivity activity;

	MusicLoadThread(MusicActivity passedInActivity) {
		activity = passedInActivity;
	}

	@Override
	public final void run() {
		final Message msg = Message.obtain(activity.handler);

		if (MusicActivity.pendingMusicList != null
				&& MusicActivity.pendingMusicList.size() > 0) {
			msg.what = 1;
			msg.obj = MusicActivity.pendingMusicList;
		} else {
			MusicActivity.dismissLoading();
			msg.what = 5;
		}
		msg.sendToTarget();
	}
}

/*
 * Posts a message with what 1, carrying qualityLabels as its object, to the activity's progress
 * handler; clicks are ignored while playUrlInfos is null.
 */
package com.allavel.videoplayer;

import android.os.Message;
import android.view.View;

final class HandlerMessageClickListener implements View.OnClickListener {
	HandlerMessageClickListener(KanbaVideoPlayerActivity activity) {
		this.activity = activity;
	}

	final KanbaVideoPlayerActivity activity;

	@Override
	public final void onClick(View v) {
		if (activity.playUrlInfos != null) { 
			Message message = Message.obtain(activity.progressHandler);
			message.what = 1;
			message.obj = activity.qualityLabels;
			message.sendToTarget();
		}
	}
}

/*
 * Any message to this handler, whatever its what value, sets the activity's clock text to the
 * current time in 24-hour "HH:mm" form, such as "21:05".
 */
package com.allavel.videoplayer;

import android.os.Handler;
import android.os.Message;

import java.util.Date;

import com.allavel.common.DateUtils;

final class ClockHandler extends Handler {
	ClockHandler(SoftVideoPlayerActivity paramVideoPlayer) {
		this.activity = paramVideoPlayer;
	}

	final SoftVideoPlayerActivity activity;

	public final void handleMessage(Message paramMessage) {
		String strTime = DateUtils.formatDate(new Date(), "HH:mm");
		activity.clockText.setText(strTime);
	}

}

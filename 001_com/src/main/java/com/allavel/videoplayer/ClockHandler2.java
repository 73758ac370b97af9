/*
 * Handler that, on any message, shows the current time as hours:minutes in the activity's clock
 * text; it never reads the message's code or payload.
 */
package com.allavel.videoplayer;

import android.os.Handler;
import android.os.Message;

import com.allavel.common.DateUtils;

import java.util.Date;

final class ClockHandler2 extends Handler {
    final HardVideoPlayerActivity activity;

    ClockHandler2(HardVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void handleMessage(Message m) {
        String timeText = DateUtils.formatDate(new Date(), "HH:mm");
        activity.clockText.setText(timeText);
    }
}

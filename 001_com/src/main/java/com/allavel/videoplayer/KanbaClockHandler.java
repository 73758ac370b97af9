/*
 * Sets the Kanba player's time text to the current time formatted as HH:mm on each message it
 * receives; no field of the message is read, so any message causes one refresh.
 */
package com.allavel.videoplayer;

import android.os.Handler;
import android.os.Message;

import com.allavel.common.DateUtils;

import java.util.Date;

final class KanbaClockHandler extends Handler
{
  final KanbaVideoPlayerActivity activity;

  KanbaClockHandler(KanbaVideoPlayerActivity paramKanbaVideoPlayerActivity)
  {
    this.activity = paramKanbaVideoPlayerActivity;
  }

  public final void handleMessage(Message paramMessage)
  {
    String str = DateUtils.formatDate(new Date(), "HH:mm");
    this.activity.timeText.setText(str);
  }
}

/*
 * Moves the hard-decode player's currentIndex back by one and replays that entry, holding the
 * index at the first entry when it would drop below zero.
 */
package com.allavel.videoplayer;

import android.util.Log;
import android.view.View;

final class HardPreviousClickListener
  implements View.OnClickListener
{
  final HardVideoPlayerActivity activity;

  HardPreviousClickListener(HardVideoPlayerActivity paramHardVideoPlayerActivity)
  {
    this.activity = paramHardVideoPlayerActivity;
  }

  public final void onClick(View paramView)
  {
    Log.v(this.activity.logTag, "click Previous on position " + this.activity.currentIndex);
    HardVideoPlayerActivity localHardVideoPlayerActivity1 = this.activity;
    int i = localHardVideoPlayerActivity1.currentIndex;
    localHardVideoPlayerActivity1.currentIndex = (i - 1);
    // Example: from index 2 the index becomes 1 and entry 1 replays; from 0 it becomes -1, fails
    // this check, and is reset so entry 0 replays again.
    if (this.activity.currentIndex >= 0)
    {
      HardVideoPlayerActivity localHardVideoPlayerActivity3 = this.activity;
      HardVideoPlayerActivity localHardVideoPlayerActivity4 = this.activity;
      int i2 = localHardVideoPlayerActivity4.currentIndex;
      localHardVideoPlayerActivity3.replay(i2);
      return;
    }
    this.activity.currentIndex = 0;
    int j = 0;
    localHardVideoPlayerActivity1.replay(j);
  }
}

/*
 * Moves the hard-decode player's currentIndex forward by one and replays that entry, holding the
 * index at the last entry of videoItems when it would run past the end.
 */
package com.allavel.videoplayer;

import android.util.Log;
import android.view.View;

final class HardNextClickListener
  implements View.OnClickListener
{
  final HardVideoPlayerActivity activity;

  HardNextClickListener(HardVideoPlayerActivity paramHardVideoPlayerActivity)
  {
    this.activity = paramHardVideoPlayerActivity;
  }

  public final void onClick(View paramView)
  {
    Log.v(this.activity.logTag, "click Previous on position " + this.activity.currentIndex);
    HardVideoPlayerActivity localHardVideoPlayerActivity1 = this.activity;
    int i = localHardVideoPlayerActivity1.currentIndex;
    localHardVideoPlayerActivity1.currentIndex = (i + 1);
    // Example: with 4 items and currentIndex 2, the index becomes 3 and entry 3 replays; from 3 it
    // becomes 4, fails this check, and is set back to 3 so the last entry replays again.
    if (this.activity.currentIndex < this.activity.videoItems.size())
    {
      HardVideoPlayerActivity localHardVideoPlayerActivity3 = this.activity;
      HardVideoPlayerActivity localHardVideoPlayerActivity4 = this.activity;
      int i2 = localHardVideoPlayerActivity4.currentIndex;
      localHardVideoPlayerActivity3.replay(i2);
      return;
    }
    HardVideoPlayerActivity localHardVideoPlayerActivity2 = this.activity;
    // If videoItems is empty, the index becomes -1 here and replay receives -1.
    int i1 = this.activity.videoItems.size();
    localHardVideoPlayerActivity2.currentIndex = (i1 - 1);
    int j = this.activity.currentIndex;
    localHardVideoPlayerActivity1.replay(j);
  }
}

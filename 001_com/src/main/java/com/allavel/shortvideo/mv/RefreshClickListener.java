package com.allavel.shortvideo.mv;

import android.view.View;

/**
 * Refresh button. It ends auto-play (resetAutoPlay) and then reloads with an empty keyword.
 */
final class RefreshClickListener
  implements View.OnClickListener
{
  final SquareMusicActivity activity;

  RefreshClickListener(SquareMusicActivity paramSquareMusicActivity)
  {
    this.activity = paramSquareMusicActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    SquareMusicActivity.resetAutoPlay();
    SquareMusicActivity.loadSongs(this.activity, "");
  }
}

package com.allavel.shortvideo.mv;

import android.view.View;

/**
 * Refresh button. It calls access$3300 and then reloads with an empty keyword.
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
    SquareMusicActivity.access$3300();
    SquareMusicActivity.access$3200(this.activity, "");
  }
}

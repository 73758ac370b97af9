/*
 * Closes the Kanba player when clicked, first setting the activity result to 0, the value of
 * Activity.RESULT_CANCELED.
 */
package com.allavel.videoplayer;

import android.view.View;

final class KanbaExitClickListener
  implements View.OnClickListener
{
  final KanbaVideoPlayerActivity activity;

  KanbaExitClickListener(KanbaVideoPlayerActivity paramKanbaVideoPlayerActivity)
  {
    this.activity = paramKanbaVideoPlayerActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.setResult(0);
    this.activity.finish();
  }
}

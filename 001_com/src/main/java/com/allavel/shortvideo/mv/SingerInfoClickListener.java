/*
 * Click listener that opens SingerInfoActivity for the singer given at construction. It passes the
 * singer's name as "singername" and getAverage() as "average".
 */
package com.allavel.shortvideo.mv;

import android.content.Intent;
import android.view.View;

final class SingerInfoClickListener
  implements View.OnClickListener
{
  final SongerListActivity activity;
  final SingerInfo singer;

  SingerInfoClickListener(SongerListActivity paramSongerListActivity, SingerInfo paramSingerInfo)
  {
    this.activity = paramSongerListActivity;
    this.singer = paramSingerInfo;
  }

  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this.activity, SingerInfoActivity.class);
    localIntent.putExtra("singername", this.singer.getSingerName());
    localIntent.putExtra("average", this.singer.getAverage());
    this.activity.startActivity(localIntent);
  }
}

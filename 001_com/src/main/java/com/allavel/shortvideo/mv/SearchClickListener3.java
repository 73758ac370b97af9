/*
 * Click handler that opens the search UI by calling onSearchRequested on the activity stored in
 * the list activity's activity field.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class SearchClickListener3
  implements View.OnClickListener
{
  final ShortvideoPaiHangListActivity activity;

  SearchClickListener3(ShortvideoPaiHangListActivity paramShortvideoPaiHangListActivity)
  {
    this.activity = paramShortvideoPaiHangListActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.activity.onSearchRequested();
  }
}

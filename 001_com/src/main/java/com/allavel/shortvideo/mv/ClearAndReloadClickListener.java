/*
 * Click handler that empties the list's PaiHangAdapter before calling loadData, so rows from the
 * new load are not appended after the old ones.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class ClearAndReloadClickListener
  implements View.OnClickListener
{
  final ShortvideoPaiHangListActivity activity;

  ClearAndReloadClickListener(ShortvideoPaiHangListActivity paramShortvideoPaiHangListActivity)
  {
    this.activity = paramShortvideoPaiHangListActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    ((ShortvideoPaiHangListActivity.PaiHangAdapter)this.activity.getListAdapter()).clear();
    this.activity.loadData();
  }
}

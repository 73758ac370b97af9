/*
 * Per-row menu button handler built with the row's position and item. On click it records both on
 * the activity and opens dialog 1, so code that reads selectedItem afterwards, such as
 * DownloadTask2, acts on this row.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class ItemMenuClickListener2
  implements View.OnClickListener
{
  final ShortvideoPaiHangListActivity.PaiHangAdapter adapter;
  final int position;
  final MusicItem item;

  ItemMenuClickListener2(ShortvideoPaiHangListActivity.PaiHangAdapter paramPaiHangAdapter, int paramInt, MusicItem paramShortVideoItem)
  {
    this.adapter = paramPaiHangAdapter;
    this.position = paramInt;
    this.item = paramShortVideoItem;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.adapter.activity.currentPosition = this.position;
    this.adapter.activity.selectedItem = this.item;
    this.adapter.activity.showDialog(1);
  }
}

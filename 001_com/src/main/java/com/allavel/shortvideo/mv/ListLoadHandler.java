/*
 * Handler for list-loading messages. A what of 1 appends a loaded list to PaiHangAdapter and, when
 * the static autoPlayNext flag is set, moves playback to the row after the saved position. A what
 * of 2 shows the retry button and a network toast, and a what of 6 toasts the String in obj. The
 * footer's loading view and retry button are hidden first for every message.
 */
package com.allavel.shortvideo.mv;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.allavel.common.TrackingReporter;

import java.util.ArrayList;
import java.util.List;

final class ListLoadHandler extends Handler
{
  final ShortvideoPaiHangListActivity activity;

  ListLoadHandler(ShortvideoPaiHangListActivity paramShortvideoPaiHangListActivity)
  {
    this.activity = paramShortvideoPaiHangListActivity;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    // Hiding both footer views up front means only the failure case has to show the retry button
    // again.
    this.activity.footerView.findViewById(R.id.listLoading).setVisibility(View.GONE);
    this.activity.footerView.findViewById(R.id.btnredata).setVisibility(View.GONE);
    ShortvideoPaiHangListActivity.PaiHangAdapter localPaiHangAdapter = (ShortvideoPaiHangListActivity.PaiHangAdapter)this.activity.getListAdapter();
    switch (paramMessage.what)
    {
    case 1:
    {
      List localList = (List)paramMessage.obj;
      // A null or empty list skips the adding but still reaches notifyDataSetChanged and the
      // auto-play logic.
      if ((localList != null) && (localList.size() > 0))
        for (int i = 0; i < localList.size(); i++)
          localPaiHangAdapter.add((MusicItem)localList.get(i));
      ((BaseAdapter)this.activity.getListAdapter()).notifyDataSetChanged();
      if (ShortvideoPaiHangListActivity.autoPlayNext)
      {
        // Continue auto-play with the item after the last played position
        if ((this.activity.savedState != null) && (this.activity.savedState.getInt("position") >= 0))
        {
          // For example, a saved position of 4 in a 5-row list gives 5, which equals the count, so
          // auto-play stops. With 10 rows, row 5 is selected and played.
          int j = 1 + this.activity.savedState.getInt("position");
          if (j == this.activity.getListAdapter().getCount())
          {
            this.activity.currentPosition = -1;
            ShortvideoPaiHangListActivity.autoPlayNext = false;
            break;
          }
          this.activity.currentPosition = j;
          this.activity.getListView().setSelection(this.activity.currentPosition);
          MusicItem localShortVideoItem = (MusicItem)this.activity.getListAdapter().getItem(this.activity.currentPosition);
          if (localShortVideoItem != null)
          {
            // Each auto-played item is reported with type 4 and action "1", its singer is saved,
            // and a one-item list is passed to sendItems.
            TrackingReporter.sendRequest(localShortVideoItem.getId(), this.activity.getString(R.string.appcode), 4, "1", this.activity.activity);
            Toast.makeText(this.activity, this.activity.getString(R.string.auto_playnextmv) + " 【" + localShortVideoItem.getAssetName() + "】", Toast.LENGTH_LONG).show();
            new SingerDatabase(this.activity.activity).saveSinger(localShortVideoItem.getSinger());
            ArrayList localArrayList = new ArrayList();
            localArrayList.add(localShortVideoItem);
            this.activity.sendItems(localArrayList);
          }
        }
        // With no saved state or a negative saved position, the flag stays set and nothing is
        // played.
        break;
      }
      // Reached only when autoPlayNext was false. A plain load leaves currentPosition at -1 and
      // the flag cleared.
      this.activity.currentPosition = -1;
      ShortvideoPaiHangListActivity.autoPlayNext = false;
      break;
    }
    // On a failed load the retry button becomes visible again after the hide done above.
    case 2:
      this.activity.footerView.findViewById(R.id.listLoading).setVisibility(View.GONE);
      this.activity.footerView.findViewById(R.id.btnredata).setVisibility(View.VISIBLE);
      Toast.makeText(this.activity.activity, this.activity.getString(R.string.netproblem_waittotry), Toast.LENGTH_SHORT).show();
      break;
    // obj must be a String, or the cast throws ClassCastException.
    case 6:
      Toast.makeText(this.activity.activity, (String)paramMessage.obj, Toast.LENGTH_SHORT).show();
      break;
    // Any other code only has its footer views hidden.
    default:
      break;
    }
  }
}

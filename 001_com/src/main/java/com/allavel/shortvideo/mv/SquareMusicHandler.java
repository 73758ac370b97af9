/*
 * Main-thread handler that applies list updates to the activity's SquareAdapter. Every message
 * first hides the Status text, the statusProgress bar and the Loading text, where they exist.
 * Message 3 moves the item at arg1 to the top or one step up or down. Message 1 replaces the list
 * with a sorted ArrayList and may auto-play the next item. Messages 6 and 5 toast and finish the
 * activity, and 5 also resets auto-play and clears the list.
 */
package com.allavel.shortvideo.mv;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.common.TrackingReporter;

import java.util.ArrayList;
import java.util.List;

final class SquareMusicHandler extends Handler
{
  final SquareMusicActivity activity;

  SquareMusicHandler(SquareMusicActivity paramSquareMusicActivity)
  {
    this.activity = paramSquareMusicActivity;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    // The list adapter must be a SquareAdapter, or this cast throws for every message.
    SquareMusicActivity.SquareAdapter localSquareAdapter = (SquareMusicActivity.SquareAdapter)this.activity.getListAdapter();
    TextView localTextView = (TextView)this.activity.findViewById(R.id.Status);
    if (localTextView != null)
      localTextView.setVisibility(View.GONE);
    ProgressBar localProgressBar = (ProgressBar)this.activity.findViewById(R.id.statusProgress);
    if (localProgressBar != null)
      localProgressBar.setVisibility(View.GONE);
    TextView localTextView2 = (TextView)this.activity.findViewById(R.id.Loading);
    if (localTextView2 != null)
      localTextView2.setVisibility(View.GONE);
    switch (paramMessage.what)
    {
    default:
      break;
    case 3:
      // obj names the move and arg1 is the item's index; any other word leaves the order as it is
      // but still refreshes the list.
      String str = paramMessage.obj.toString();
      int i = paramMessage.arg1;
      if (str.equals("top"))
      {
        // Example: "top" with index 3 on [A,B,C,D] removes D and inserts it at 0, giving
        // [D,A,B,C].
        MusicItem localMusicItem3 = (MusicItem)localSquareAdapter.getItem(i);
        localSquareAdapter.remove(localMusicItem3);
        localSquareAdapter.insert(localMusicItem3, 0);
      }
      else if ((str.equals("up")) && (i != 0))
      {
        // "up" swaps positions i-1 and i: with i=2 on [A,B,C,D], B and C are removed, C is
        // inserted at 1 and B at 2, giving [A,C,B,D]; i=0 is skipped because nothing lies above
        // it.
        MusicItem localMusicItem2 = (MusicItem)localSquareAdapter.getItem(i - 1);
        MusicItem localMusicItem1 = (MusicItem)localSquareAdapter.getItem(i);
        localSquareAdapter.remove(localMusicItem2);
        localSquareAdapter.remove(localMusicItem1);
        localSquareAdapter.insert(localMusicItem1, i - 1);
        localSquareAdapter.insert(localMusicItem2, i);
      }
      else if ((str.equals("down")) && (i != -1 + localSquareAdapter.getCount()))
      {
        // "down" mirrors it: with i=1 on [A,B,C,D], C goes to 1 and B to 2, giving [A,C,B,D]; the
        // last index is skipped.
        MusicItem localMusicItem4 = (MusicItem)localSquareAdapter.getItem(i + 1);
        MusicItem localMusicItem5 = (MusicItem)localSquareAdapter.getItem(i);
        localSquareAdapter.remove(localMusicItem4);
        localSquareAdapter.remove(localMusicItem5);
        localSquareAdapter.insert(localMusicItem4, i);
        localSquareAdapter.insert(localMusicItem5, i + 1);
      }
      ((BaseAdapter)this.activity.getListAdapter()).notifyDataSetChanged();
      break;
    case 1:
      // The adapter is cleared first, so a null or empty list leaves an empty view.
      localSquareAdapter.clear();
      ArrayList localArrayList = (ArrayList)paramMessage.obj;
      // This is called before the null check below, so a null list relies on sortByTopSort accepting
      // null.
      MusicItem.sortByTopSort(localArrayList);
      if ((localArrayList != null) && (localArrayList.size() > 0))
        for (int j = 0; j < localArrayList.size(); j++)
          localSquareAdapter.add((MusicItem)localArrayList.get(j));
      ((BaseAdapter)this.activity.getListAdapter()).notifyDataSetChanged();
      // When auto-play is pending, the saved position plus one picks the next item. Saved 4 in a
      // list of 6 plays index 5, while saved 5 equals the count 6, which ends auto-play with
      // currentPosition -1.
      if (SquareMusicActivity.autoPlayPending)
      {
        // Without savedState, or with a negative saved position, nothing plays and autoPlayPending
        // is left as it is.
        if ((this.activity.savedState != null) && (this.activity.savedState.getInt("position") >= 0))
        {
          int k = 1 + this.activity.savedState.getInt("position");
          if (k == this.activity.getListAdapter().getCount())
          {
            this.activity.currentPosition = -1;
            SquareMusicActivity.resetAutoPlay();
            break;
          }
          this.activity.currentPosition = k;
          this.activity.getListView().setSelection(k);
          MusicItem localMusicItem = (MusicItem)this.activity.getListAdapter().getItem(k);
          // The next item is reported to TrackingReporter, announced in a long toast and played as
          // a one-item list through playItems.
          if (localMusicItem != null)
          {
            TrackingReporter.sendRequest(localMusicItem.getId(), this.activity.getString(R.string.appcode), 4, "1", this.activity.selfActivity);
            Toast.makeText(this.activity, this.activity.getString(R.string.auto_playnextmv) + " " + "【" + localMusicItem.getAssetName() + "】", Toast.LENGTH_LONG).show();
            List localList = new ArrayList();
            localList.add(localMusicItem);
            SquareMusicActivity.playItems(this.activity, localList);
          }
        }
        break;
      }
      // A load with no pending auto-play clears the current position and resets the auto-play
      // state.
      this.activity.currentPosition = -1;
      SquareMusicActivity.resetAutoPlay();
      break;
    case 6:
      Toast.makeText(this.activity, this.activity.getString(R.string.network_problem), Toast.LENGTH_LONG).show();
      this.activity.finish();
      break;
    case 5:
      // Auto-play is reset before the list is cleared and the activity finishes.
      SquareMusicActivity.resetAutoPlay();
      localSquareAdapter.clear();
      Toast.makeText(this.activity, this.activity.getString(R.string.mf_have_nodata), Toast.LENGTH_LONG).show();
      this.activity.finish();
    }
    // The base handler runs after every case, including the ones that finish the activity.
    super.handleMessage(paramMessage);
  }
}

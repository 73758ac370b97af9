/*
 * Handler for MusicActivity: worker threads and callbacks post numbered messages that it turns
 * into list changes. Code 1 refills the adapter and may auto-play the next item, code 3 moves one
 * row, code 5 empties the list and closes the screen, and codes 4 and 7 show toasts. Every message
 * first hides the status text, progress bar and loading label.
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

final class MusicHandler extends Handler {

	final MusicActivity activity;

	MusicHandler(MusicActivity passedInActivity) {
		activity = passedInActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		MusicActivity.MusicAdapter la = (MusicActivity.MusicAdapter) activity.getListAdapter();
		((TextView) activity.findViewById(R.id.Status)).setVisibility(View.GONE);
		((ProgressBar) activity.findViewById(R.id.statusProgress))
				.setVisibility(View.GONE);
		((TextView) activity.findViewById(R.id.Loading))
				.setVisibility(View.GONE);
		switch (msg.what) {
		case 1: {
			la.clear();
			// The list is sorted by top-sort before it is copied into the cleared adapter.
			ArrayList<MusicItem> list = (ArrayList<MusicItem>) msg.obj;
			MusicItem.sortByTopSort(list);
			if (list != null && list.size() > 0) {
				for (int c = 0; c < list.size(); c++) {
					la.add(list.get(c));
				}
			}
			((BaseAdapter) (activity.getListAdapter())).notifyDataSetChanged();
			// In continuous mode the item after the extras' "position" plays next: position 2 with
			// 5 rows plays row 3, while position 4 reaches the count and stops with
			// currentPosition -1.
			if (MusicActivity.continuousMode) {
				if (activity.extras != null
						&& activity.extras.getInt("position") >= 0) {
					int position = activity.extras.getInt("position") + 1;
					if (position == activity.getListAdapter().getCount()) {
						activity.currentPosition = -1;
						// 无更多音乐视频
						MusicActivity.dismissLoading();
						break;
					} else {
						activity.currentPosition = position;
						activity.getListView().setSelection(
								activity.currentPosition);
						MusicItem item = (MusicItem) activity.getListAdapter()
								.getItem(activity.currentPosition);

						if (item != null) {
							// Reports the auto-played item with type 4 and "1";
							// TrackingSuccessCallback sends "2".
							TrackingReporter.sendRequest(item.getId(), activity
									.getString(R.string.appcode),
									4, "1",
									activity.context);
							List<MusicItem> _sl = new ArrayList<MusicItem>();
							_sl.add(item);
							MusicActivity.playItems(activity, _sl);
						}
					}
				}
			} else {
				activity.currentPosition = -1;
				MusicActivity.dismissLoading();
				break;
			}
			break;
		}
		case 3: {
			String action = msg.obj.toString();
			int pos = msg.arg1;

			// Both rows are removed before reinserting so the insert indexes refer to the
			// shortened list: "up" at 2 on A,B,C leaves A, then inserting C at 1 and B at 2 gives
			// A,C,B. The first row ignores "up" and the last ignores "down".
			if (action.equals("top")) {
				MusicItem item = la.getItem(pos);
				la.remove(item);
				la.insert(item, 0);
			} else if (action.equals("up")) {
				if (pos != 0) {
					MusicItem fItem = la.getItem(pos - 1);
					MusicItem sItem = la.getItem(pos);
					la.remove(fItem);
					la.remove(sItem);
					la.insert(sItem, pos - 1);
					la.insert(fItem, pos);
				}
			} else if (action.equals("down")) {
				if (pos != la.getCount() - 1) {
					MusicItem fItem = la.getItem(pos + 1);
					MusicItem sItem = la.getItem(pos);
					la.remove(fItem);
					la.remove(sItem);
					la.insert(fItem, pos);
					la.insert(sItem, pos + 1);
				}
			}
			((BaseAdapter) (activity.getListAdapter())).notifyDataSetChanged();
			break;
		}
		case 4: {
			// 歌单名包含特殊字符，不能添加
			Toast.makeText(activity.context,
					"歌单名包含特殊字符，不能添加", Toast.LENGTH_SHORT).show();
			break;
		}
		case 5: {
			MusicActivity.dismissLoading();
			la.clear();
			activity.finish();
			break;
		}
		case 7: {
			String errMsg = (String) msg.obj;
			Toast.makeText(activity.context,
					errMsg, Toast.LENGTH_SHORT).show();
			break;
		}
		default:
			break;
		}
		super.handleMessage(msg);
	}
}

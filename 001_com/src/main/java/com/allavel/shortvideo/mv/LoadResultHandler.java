/*
 * UI-thread handler for load results and warnings. what 1 appends items and may move auto play on,
 * what 2 reports a failed load, what 3 toasts the given text and what 4 toasts a fixed warning.
 * Both footer controls are hidden first for every message.
 */
package com.allavel.shortvideo.mv;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Toast;

import com.allavel.common.TrackingReporter;

import java.util.ArrayList;
import java.util.List;

final class LoadResultHandler extends Handler {

	final ShortvideoTopActivity activity;
	
	LoadResultHandler(ShortvideoTopActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		activity.footerView.findViewById(R.id.listLoading).setVisibility(View.GONE);
		activity.footerView.findViewById(R.id.btnredata).setVisibility(View.GONE);
		String waring;
		ShortvideoTopActivity.TopVideoAdapter adapter = (ShortvideoTopActivity.TopVideoAdapter) activity.getListAdapter();
		switch (msg.what) {
		// 处理数据加载成功
		case 1:
			// Items are appended and never replace rows, which is why ClearListClickListener
			// clears the adapter before it reloads.
			List<MusicItem> items=(List<MusicItem>) msg.obj;
			if (items != null && items.size() > 0) {
				for (int i = 0; i < items.size(); i++) {
					adapter.add(items.get(i));
				}
			}
			((BaseAdapter)activity.getListAdapter()).notifyDataSetChanged();
			// Auto play resumes from the saved position: the next index is the saved position plus
			// one, and reaching the item count stops auto play. Example: saved position 4 with 10
			// rows selects row 5, while saved position 9 with 10 rows gives 10, so position
			// becomes -1.
			if (ShortvideoTopActivity.autoPlaying) {
				if (activity.savedState != null
						&& activity.savedState.getInt("position") >= 0) {
					int pos = activity.savedState.getInt("position") + 1;
					if (pos == activity.getListAdapter().getCount()) {
						activity.position = -1;
						ShortvideoTopActivity.autoPlaying = false;
					} else {
						activity.position = pos;
						activity.getListView().setSelection(
								activity.position);
						MusicItem item = (MusicItem) activity.getListAdapter().getItem(activity.position);
						if (item != null) {
							TrackingReporter.sendRequest(
									item.getId(),
									activity.getString(R.string.appcode),
									4,
									"1",
									activity.host);
							Toast.makeText(activity,
									activity.getString(R.string.auto_playnextmv) + " 【" + item.getAssetName() + "】",
									Toast.LENGTH_LONG).show();

							// The singer of the item about to play is saved before the item is
							// sent.
							SingerDatabase singerDb = new SingerDatabase(
									activity.host);
							singerDb.saveSinger(item.getSinger());

							// Only the single next item is handed to sendUnicast.
							List<MusicItem> playlist = new ArrayList<MusicItem>();
							playlist.add(item);
							activity.sendUnicast(playlist);
						}
					}
				}
			} else {
				activity.position = -1;
				ShortvideoTopActivity.autoPlaying = false;
			}
			break;

		// 处理网络问题
		case 2:
			// The moreData button appears only while the list is empty. The retry button appears
			// only when the list view holds more than two rows, and that count includes any header
			// and footer views.
			if (activity.getListAdapter().getCount() == 0) {

				((Button) activity.findViewById(R.id.moreData))
						.setVisibility(View.VISIBLE);
			}
			activity.footerView.findViewById(R.id.listLoading).setVisibility(View.GONE);
			activity.footerView.findViewById(R.id.listLoading).setVisibility(
					View.GONE);
			if (activity.getListView().getCount() > 2) {
				activity.footerView.findViewById(R.id.btnredata)
						.setVisibility(View.VISIBLE);
			}
			Toast.makeText(activity.host,
			activity. getString(R.string.netproblem_waittotry), Toast.LENGTH_SHORT)
					.show();
			break;
		// 显示警告状态
		case 3:
			waring = (String) msg.obj;
			Toast.makeText(activity.host, waring, Toast.LENGTH_SHORT).show();
			break;
		case 4:
			Toast.makeText(activity.host, "歌单名包含特殊字符，不能添加", Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}
}

/*
 * Applies search outcomes to the singer list on the handler's thread. It first hides the progress
 * bar and loading text, then acts on the message code. Codes 0 and 1 add a page of results (1
 * clears the list first), update the loaded count and may auto-play the next item. Code 2 reports
 * a network problem and shows the more button, 3 clears the list for an empty search, and 5 and 6
 * show toasts. Any other code, such as 4, only hides the progress views.
 */
package com.allavel.shortvideo.mv;

import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.common.TrackingReporter;

import java.util.ArrayList;
import java.util.List;

final class SearchResultHandler2 extends Handler {
	SearchResultHandler2(SingerActivity activity) {
		this.activity = activity;
	}

	/** Modifies the result list based on the contents of the result message. */
	@Override
	public void handleMessage(Message message) {
		SingerActivity.SingerAdapter adapter = (SingerActivity.SingerAdapter) activity.getListAdapter();
		// status is used in every handled case without a null check, so the layout must contain
		// R.id.Status.
		TextView status = (TextView) activity.findViewById(R.id.Status);
		ProgressBar statusProgress = (ProgressBar) activity.findViewById(R.id.statusProgress);
		if(statusProgress!=null){
			statusProgress.setVisibility(ProgressBar.GONE); 
		}
		TextView loading = (TextView)activity.findViewById(R.id.Loading);
		if(loading!=null){
			loading.setVisibility(TextView.GONE); 
		}
		switch (message.what) {
		case 1:
			// No break here: code 1 clears the list and then runs the code 0 branch to add the new
			// page.
			adapter.clear();
		case 0:
			SearchResults shortVideoResults = (SearchResults) message.obj;
			if (shortVideoResults != null) {
				for (int i = 0; i < shortVideoResults.getCount(); i++) {
					adapter.add(shortVideoResults.getDoc(i));
				}
				// For example, with 20 items now in the adapter and numFound 57, the text reads
				// 已加载20/57条资源。
				status.setText("已加载" + adapter.getCount() + "/"
						+ shortVideoResults.getNumFound() + "条资源。");
				// Triggers the list view to update.
				((BaseAdapter) activity.getListAdapter()).notifyDataSetChanged();
				if (activity.autoPlaying){
					// Auto-play moves to the saved position plus one. If that equals the list
					// size, position becomes -1 and nothing plays. For example, a saved position
					// of 19 with 20 items gives 20, so position becomes -1.
					if (activity.savedState != null&&activity.savedState.getInt("position")>=0){
						int positionTemp = activity.savedState.getInt("position")+1;
						if (positionTemp==activity
								.getListAdapter().getCount()) {
							activity.position=-1;
						}else{
							activity.position=positionTemp;
							activity.getListView().setSelection(positionTemp);
							MusicItem item = (MusicItem) activity.getListAdapter().getItem(positionTemp);
							if (item!=null){
								// A play is reported with asset type 4 before the next item is
								// offered for playback as a one-item list.
								TrackingReporter.sendRequest(item.getId(), activity.getString(R.string.appcode), 4, "1", activity.context); 
								Toast.makeText(activity.context, activity.getString(R.string.auto_playnextmv)+" 【"+item.getAssetName()+"】", Toast.LENGTH_LONG).show();
								List<MusicItem> items = new ArrayList<MusicItem>();
								items.add(item);
								activity.showVideoPlayOption(items);
							}
						}
					}
				}else
					activity.setAutoPlay();
			}else{
				// In this branch shortVideoResults is null, so only the loaded count is shown.
				status.setText("已加载" + adapter.getCount());
			}
			break;

		case 2:
			status.setText(R.string.network_problem);
			Button moreData = ((Button)activity.findViewById(R.id.moreData));
			moreData.setVisibility(Button.VISIBLE);
			break;

		case 3:
			status.setText(R.string.search_null);
			adapter.clear();
			break; 
			
		case 5:
			Toast.makeText(
					activity.context,
					"歌单名包含特殊字符，不能添加", Toast.LENGTH_SHORT)
					.show();
			break;
			
		case 6:
			String msg = (String) message.obj;
			Toast.makeText(activity.context, msg,
					Toast.LENGTH_SHORT).show();
			break;
		}
		super.handleMessage(message);
	}

	private SingerActivity activity;
}

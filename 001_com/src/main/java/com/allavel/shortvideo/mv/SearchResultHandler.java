/*
 * Applies SearchThread's results and errors to the search list on the UI thread. Every message
 * first hides the progress bar and clears the loading text. Code 1 appends results, 2 clears the
 * list and then adds the new results, 3 reports a network problem and shows the more button, and 4
 * reports that nothing was found; 6 and 7 show toasts. In auto-play mode, a results message also
 * advances to the item after the saved position and plays it.
 */
package com.allavel.shortvideo.mv;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.common.TrackingReporter;

import java.util.ArrayList;
import java.util.List;

final class SearchResultHandler extends Handler {
	final SearchActivity activity;
	
	SearchResultHandler(SearchActivity searchActivity) {
		activity = searchActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		// The cast to SearchResultAdapter provides clear and add; the later cast to BaseAdapter is
		// only used to trigger a redraw.
		SearchActivity.SearchResultAdapter listAdapter = (SearchActivity.SearchResultAdapter) activity.getListAdapter();
		TextView textView = (TextView) activity.findViewById(R.id.Status);
		ProgressBar progressBar = (ProgressBar) activity.findViewById(R.id.statusProgress);
		progressBar.setVisibility(View.GONE);
		((TextView)activity.findViewById(R.id.Loading)).setText("");
		switch (message.what) {
		case 2:
			textView.setText(R.string.redata);
			listAdapter.clear();
			// falls through: the reloaded results are added below
		case 1:
			SearchResults searchResults = (SearchResults) message.obj;
			if (searchResults != null) {
				for(int i = 0; i<searchResults.getCount(); i++){
					listAdapter.add(searchResults.getDoc(i));
				}
				
				// Example: with 20 items loaded and numFound 57, the status shows 已加载20/57条资源。
				textView.setText((new StringBuilder("已加载"))
						.append(listAdapter.getCount()).append("/").append(searchResults.getNumFound())
						.append("条资源。").toString());
				((BaseAdapter) activity.getListAdapter()).notifyDataSetChanged();
			}
			if (SearchActivity.autoPlaying) {
				// The position must be zero or more to advance; a negative value skips the
				// advance, but the break below still keeps auto-play active.
				if (activity.restoredState != null && activity.restoredState.getInt("position") >=0) {
					int j = 1 + activity.restoredState.getInt("position");
					int k = activity.getListAdapter().getCount();
					// Example: a saved position of 19 with 20 items gives j = 20 = k, so the list
					// is finished and auto-play is reset instead of selecting past the end.
					if (j == k) {
						activity.currentPosition = -1;
						SearchActivity.resetAutoPlay();
					} else {
						activity.currentPosition = j;
						activity.getListView().setSelection(activity.currentPosition);
						MusicItem item2 = (MusicItem) activity.getListAdapter().getItem(activity.currentPosition);
						if (item2 != null) {
							TrackingReporter.sendRequest(item2.getId(),
									activity.getString(R.string.appcode), 4, "1", activity.activity);
							Toast.makeText(activity, (new StringBuilder(activity.getString(R.string.auto_playnextmv)))
									.append(" 【").append(item2.getAssetName()).append("】").toString(), 1).show();
							// Records the singer, then wraps the single item in a list so the
							// shared playItems path can play it.
							new SingerDatabase(activity.activity).saveSinger(item2.getSinger());
							List PlayList = new ArrayList();
							PlayList.add(item2);
							SearchActivity.playItems(activity, PlayList);
						}
					}
				}
				break;
			}else{
				// Outside auto-play, each load of results clears the current position.
				activity.currentPosition = -1;
				SearchActivity.resetAutoPlay();
			}
			break;
		case 3:
			((Button) activity.findViewById(R.id.moreData)).setVisibility(View.VISIBLE);
			textView.setText(activity.getString(R.string.network_problem));
			Toast.makeText(activity,
					(CharSequence) (activity.getString(R.string.network_problem)), 0)
					.show();
			break;
		case 4:
			textView.setText(R.string.search_null);
			listAdapter.clear();
			break;
		case 6:
			Toast.makeText(activity.activity,
					"歌单名包含特殊字符，不能添加", 0).show();
			break;
		case 7:
			String msg = (String)message.obj;
			Toast.makeText(activity.activity, 
					msg, 0).show();
			break;
		}
		
		super.handleMessage(message);
	}
}

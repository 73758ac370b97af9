/*
 * Handler that applies singer list load results to SingerListActivity. Each message first hides
 * the progress bar and clears the loading text. Then case 1 (refresh) clears the list and falls
 * into case 0, which appends the delivered singers and shows their count. Case 2 shows a network
 * error and the more button, and case 3 clears the list and shows the no-result text.
 */
package com.allavel.shortvideo.mv;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allavel.common.Logger;

import java.util.List;

/**
 * 数据线程处理器
 *  
 */
final class SingerListHandler extends Handler {

	SingerListActivity activity;
	
	SingerListHandler(SingerListActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		SingerListActivity.SingerListAdapter singerListAdapter = (SingerListActivity.SingerListAdapter)activity.singerListView.getAdapter();
		TextView mTextViewById = (TextView) activity.findViewById(R.id.Status);
		ProgressBar progressBar = (ProgressBar) activity.findViewById(R.id.statusProgress);
		if(progressBar != null){
			progressBar.setVisibility(View.GONE);
		}
		TextView mTextViewByLoading = (TextView) activity.findViewById(R.id.Loading);
		if(mTextViewByLoading!=null){
			mTextViewByLoading.setText("");
		}
		switch(msg.what) {
		case 1: {
			if(mTextViewById != null){
				mTextViewById.setText(R.string.redata);
			}
			// There is no break here, so a refresh clears the adapter and then runs case 0's
			// append code: message 1 replaces the list, and message 0 extends it.
			singerListAdapter.clear();
		}
		case 0: {
			// The count text shows the size of this batch only, not the adapter's total; for
			// example, 12 singers gives 已找到12位歌手.
			List<Singer> singers = (List<Singer>) msg.obj;
			if (singers != null) {
			    Logger.verbose(SingerListActivity.LOG_TAG, "%%%%%content size:" + singers.size());
				for (int i=0;i<singers.size();i++)
					singerListAdapter.add(singers.get(i));
				if (mTextViewById != null) {
					mTextViewById.setText("已找到"+singers.size()+"位歌手");
				}
				((BaseAdapter)activity.singerListView.getAdapter()).notifyDataSetChanged();
			} else {
				if(mTextViewById!=null){
					// A null list, with message 0 or 1, shows the no-history text and leaves the
					// adapter as it is.
					mTextViewById.setText("您暂时还没有观看过视频");
				}
			}
			break;
		}
		case 2: {
			if(mTextViewById!=null){
				mTextViewById.setText("");
			}
			mTextViewByLoading.setText(R.string.network_problem);
			((Button) activity.findViewById(R.id.moreData)).setVisibility(View.VISIBLE);
			break;
		}
		case 3: {
			if (mTextViewById!=null){
				mTextViewById.setText(R.string.search_null);
			} 
			singerListAdapter.clear();
			break;
		}
		}
	}
};

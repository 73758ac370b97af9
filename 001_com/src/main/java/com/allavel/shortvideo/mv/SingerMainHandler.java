/*
 * Applies SingerMainLoaderThread results to the singer type list on the UI thread, hiding the
 * footer's loading and retry views first.
 */
package com.allavel.shortvideo.mv;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.util.List;

final class SingerMainHandler extends Handler {

	final SingerMainActivity activity;
	
	SingerMainHandler(SingerMainActivity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {

		SingerMainActivity.SingerTypeAdapter adapter = (SingerMainActivity.SingerTypeAdapter) this.activity.getListAdapter();
		activity.footerView.findViewById(R.id.listLoading).setVisibility(View.GONE);
		this.activity.footerView.findViewById(R.id.btnredata).setVisibility(View.GONE);
		switch (msg.what) {
		// Message 3 clears the adapter and falls through into case 1, so a refresh replaces the
		// rows while message 1 appends them.
		case 3:
			adapter.clear();
		case 1:
			List<RankedItem> messages = (List<RankedItem>) msg.obj;
			if (messages != null && messages.size() > 0) {
				for (int i = 0; i < messages.size(); i++) {
					adapter.add((RankedItem)messages.get(i));
				}
			}
			((BaseAdapter) activity.getListAdapter()).notifyDataSetChanged();
			break;
		// Message 2 means no data. The moreData button appears if the adapter is empty, and the
		// retry button appears once the list view counts more than two rows, footer included.
		case 2:
			if(activity.getListAdapter().getCount() == 0) {
        		((Button)activity.findViewById(R.id.moreData)).setVisibility(View.VISIBLE);
        	} 
			activity.footerView.findViewById(R.id.listLoading).setVisibility(View.GONE);
			if (activity.getListView().getCount() > 2) {
				activity.footerView.findViewById(R.id.btnredata).setVisibility(
						View.VISIBLE);
			}
			break;
		}
		super.handleMessage(msg);
	}
	
}

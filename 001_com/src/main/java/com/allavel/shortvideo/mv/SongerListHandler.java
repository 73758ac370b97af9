package com.allavel.shortvideo.mv;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Groups loaded singers into rows for the adapter. what 1 carries data, what 2 means the load
 * failed or was empty.
 */
final class SongerListHandler extends Handler {

	final SongerListActivity activity;
	
	SongerListHandler(SongerListActivity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {

		activity.footerView
				.findViewById(R.id.listLoading).setVisibility(View.GONE);
		activity.footerView
				.findViewById(R.id.btnredata).setVisibility(View.GONE);
		SongerListActivity.SingerAdapter myAdapter = activity.adapter;

		switch (msg.what) {
		case 1:
			ArrayList<SingerInfo> msgList = (ArrayList<SingerInfo>) msg.obj;
			if (msgList != null) {
				// A new list is created here so that items are never appended to a group added in
				// an earlier load.
				activity.pendingSingers = new ArrayList<SingerInfo>();
				switch(msg.arg1) {
				case 1:
					// the first row holds a single singer, later rows hold three
					for (int i = 0; i < msgList.size(); i++) {
						// With arg1 1 the groups are [0], [1,2], [3,4,5], [6,7,8]; a new group
						// starts at index 1 and at every multiple of 3.
						if(i == 0 || i ==1 || i%3 == 0){
							activity.pendingSingers = new ArrayList<SingerInfo>();
						}
						activity.pendingSingers.add((SingerInfo)msgList.get(i));
						// A group is added when its last slot (i % 3 == 2) is filled. A
						// partial trailing group, such as index 9 alone, is added at the last
						// index.
						if((i%3 == 2) || ((i==0)) || (i == msgList.size() - 1)){
							activity.singerGroups.add(activity.pendingSingers);
						}
					}
					activity.showSingers();

					break;
				case 2:
					for (int i = 0; i < msgList.size(); i++) {
						// For pages after the first, every group has three items: [0,1,2],
						// [3,4,5]; a partial tail is added at the last index the same way.
						if(i%3 == 0){
							activity.pendingSingers = new ArrayList<SingerInfo>();
						}
						activity.pendingSingers.add((SingerInfo)msgList.get(i));
						if(i%3 == 2 || i == msgList.size() - 1){
							activity.singerGroups.add(activity.pendingSingers);
						}
					}
					break;
				}
			}

			myAdapter.notifyDataSetChanged();
			System.out.println("myAdatper.getCount()="+myAdapter.getCount()+"个");
			break;
		case 2:
			if (activity.getListAdapter().getCount() == 0) {
				((Button) activity.findViewById(R.id.moreData))
						.setVisibility(View.VISIBLE);
			}
			activity.footerView.findViewById(R.id.listLoading)
					.setVisibility(View.GONE);

			// The retry button appears only when the list already has more than two rows; a toast
			// reports the failure in every case.
			if (activity.getListView().getCount() > 2) {
				activity.footerView.findViewById(R.id.btnredata)
						.setVisibility(View.VISIBLE);
			}
			Toast.makeText(activity.context,
					activity.getString(R.string.netproblem_waittotry), Toast.LENGTH_SHORT).show();
			break;
		}
		
	    
	    
	}
}

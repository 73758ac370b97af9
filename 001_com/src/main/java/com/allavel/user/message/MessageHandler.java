/*
 * Main-thread receiver for LoadMessagesThread results. It fills the detail activity's list adapter
 * or shows a network-problem state, and then always refreshes the list.
 */
package com.allavel.user.message;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import com.allavel.AppResources;

final class MessageHandler extends Handler {
	final UserMessageDetailActivity activity;
	
	MessageHandler(UserMessageDetailActivity paramUserMessageDetailActivity) {
		this.activity = paramUserMessageDetailActivity;
	}
	
	@Override
	public final void handleMessage(Message message) {
		UserMessageDetailActivity.MessageAdapter adapter = (UserMessageDetailActivity.MessageAdapter) activity.getListAdapter();
		// obj is null for the error code, so only cases 0 and 1 read the list.
		List localList = (List) message.obj;
		switch (message.what) {
		// Unknown codes change no views but still trigger the refresh below.
		default:
			break;
		case 0:
			// There is no break here: case 0 clears the adapter and then falls through to the
			// adding code of case 1.
			adapter.clear();
		case 1:
			{
				activity.findViewById(AppResources.IdResource.loading)
						.setVisibility(View.GONE);
				activity
						.findViewById(AppResources.IdResource.msgLayout)
						.setVisibility(View.VISIBLE);
				// Adds from the last element to the first, so a list [a, b, c] is added as c, b,
				// a.
				for (int i = -1 + localList.size(); i >= 0; i--)
					adapter.add((UserMessage) localList.get(i));
			}
			break;
		// Error state: the status text switches to the network-problem string, the progress view
		// hides and moreData becomes visible.
		case 2:
			{
				TextView retrievingView = (TextView) activity
						.findViewById(AppResources.IdResource.retrieving);
				if (retrievingView != null)
					retrievingView
							.setText(activity.activity
									.getString(AppResources.StringResource.network_problem));
				activity.findViewById(AppResources.IdResource.pbstatus)
						.setVisibility(View.GONE);
				activity.findViewById(AppResources.IdResource.moreData)
						.setVisibility(View.VISIBLE);
			}
			break;
		}
		((BaseAdapter) activity.getListAdapter())
				.notifyDataSetChanged();
		super.handleMessage(message);
	}
}

/*
 * Drives the check-in comment list from messages posted to this handler. What 0 appends a further
 * page parsed from the shared static comment JSON. What 1 adds the items carried in msg.obj and
 * shows or hides the tx text view by row count. Both branches hide the footer's loading indicator,
 * and any other code is only logged.
 */
package com.allavel.other;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;

import com.allavel.AppResources;
import com.allavel.exchange.model.ExchangeInfo;

final class CheckInHandler2 extends Handler {
	final CheckInActivity activity;

	CheckInHandler2(CheckInActivity owner) {
		activity = owner;
	}

	/**
	 * Every path ends in super.handleMessage except the early return in case 0 when parsing yields
	 * no array.
	 */
	public final void handleMessage(Message msg) {
		TextView tx = (TextView)activity.activity.findViewById(AppResources.IdResource.loadcheckincontext);
		switch (msg.what) {

		case 0:

			int i1;
			activity.footerView.findViewById(AppResources.IdResource.listLoading).setVisibility(
					View.GONE);
			Log.v("==MSG_ADD_LIST==", "MSG_ADD_LIST");
			new CheckInHelper();
			try {
				// The static adapter's current count becomes the start offset of the next page, so
				// case 1 must have assigned that adapter first; e.g. 20 shown items rewrite the
				// JSON to start at 20.
				i1 = CheckInActivity.adapter.getCount();
				CheckInActivity.commentListJson = CheckInHelper.withStartOffset(
						CheckInActivity.commentListJson, i1);
				JSONArray arr = CheckInHelper.parseSignList(CheckInActivity.commentListJson);
				// A null array returns at once, skipping the notify and super.handleMessage.
				if (arr != null) {
					ArrayList<ExchangeInfo> arrList = activity.parseComments(arr);

					if (arrList != null) {
						for (int i = 0; i < arrList.size(); i++) {
							CheckInActivity.adapter.addComment(arrList.get(i));
						}
						// Notified once after all adds, so the list redraws once per page rather
						// than once per item.
						CheckInActivity.adapter.notifyDataSetChanged();
					}
				} else
					return;
			} catch (Exception e) {
				// a failed append leaves the list as it was
			}

			break;
		case 1:
			CheckInActivity.CommentListAdapter  adapter1 = (CheckInActivity.CommentListAdapter )activity.getListAdapter();
			Log.v("==MSG_SHOW_LIST==", "MSG_SHOW_LIST");
				ArrayList arrList2 = (ArrayList) msg.obj;
				int tabID = msg.arg1;
					try {
						if (arrList2 != null) {
							if (arrList2.size() > 0) {
								for (int i = 0; i < arrList2.size(); i++)
									adapter1
											.addComment((ExchangeInfo) arrList2.get(i));
								// Publishes this adapter to the static field that case 0 reads for
								// its offset; this only happens when at least one item arrived.
								CheckInActivity.adapter = adapter1;
								adapter1.notifyDataSetChanged();
							}
						}
						activity.footerView.findViewById(AppResources.IdResource.listLoading)
								.setVisibility(View.GONE);
						// Subtracts one from the list view's row count: a result of zero shows tx,
						// above zero hides it, so a count of 1 reveals it and 5 hides it.
						if (activity.getListView().getCount() - 1 == 0) {
							if (tx.getVisibility() == View.GONE && tx != null) {
								tx.setVisibility(View.VISIBLE);
							}
						} else {
							if (activity.getListView().getCount() - 1 > 0
									&& tx.getVisibility() == View.VISIBLE
									&& tx != null) {
								tx.setVisibility(View.GONE);
							}
						}
					} catch (Exception e) {
						// On any exception in the block, a load-failure text is written into tx,
						// but only while tx is hidden.
						if (tx.getVisibility() == View.GONE && tx != null) {
							tx
									.setText("加载失败");
						}
						Log.v("CheckInActivity", "MSG_SHOW_LIST is Exception ");
						Log.v("CheckInActivity", "+++++++++arrList is null++++++++++++++++");
					}
			break;
		default:
			Log.v("CheckInActivity", "+++++++++arrList is null++++++++++++++++");
			break;
		}
		super.handleMessage(msg);
	}
}

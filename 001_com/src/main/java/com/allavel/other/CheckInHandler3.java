/*
 * Turns replies to follow and vote requests into feedback for a CheckInActivity, running on the
 * looper of the thread that created it. Message what picks the request: 0 is a follow reply, and 2
 * and 3 are the two vote replies. obj carries the reply text and arg1 the list row. On an "ok"
 * vote reply it reads that row's ExchangeInfo from the list adapter, adds one to a counter, writes
 * it back and refreshes the list.
 */
package com.allavel.other;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.allavel.exchange.model.ExchangeInfo;

final class CheckInHandler3 extends Handler {
		CheckInHelper manager = CheckInHelper.getInstance();

		CheckInHandler3(CheckInActivity outer) {
			this.activity = outer;
		}

		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);

			// obj is cast without a check, so every handled what must carry a String; the trim
			// calls below need it non-null.
			String msgStr = (String) msg.obj;
			int index = msg.arg1;

			switch (msg.what) {
			
			case 0:
				if ("ok".equalsIgnoreCase(msgStr.trim())) {
					Toast.makeText(activity.activity, "关注成功",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity.activity, "关注失败",
							Toast.LENGTH_SHORT).show();
				}
				break;
				
			case 2:
				if ("ok".equalsIgnoreCase(msgStr.trim())) {
					
					this.manager.showResultToast(9, activity.activity);
					
					// The static adapter field is reset from the list's current adapter before
					// use, so the update lands on whatever adapter the list is showing now.
					CheckInActivity.adapter = (CheckInActivity.CommentListAdapter) activity
					.getListAdapter();
					ExchangeInfo comment = CheckInActivity.adapter.getComment(index);
					// A "useful" vote adds one to pointsCost, e.g. 4 becomes 5, before setComment
					// and notifyDataSetChanged redraw the row.
					long checkCount = comment.getPointsCost();
					comment.setPointsCost(checkCount + 1);
					CheckInActivity.adapter.setComment(index, comment);
					CheckInActivity.adapter.notifyDataSetChanged();
				} else if ("repeat".equalsIgnoreCase(msgStr.trim())) {
					
					// A "repeat" reply shows result code 11 and leaves the row as it is; any other
					// text shows code 10.
					this.manager.showResultToast(11, activity.activity);
					
				} else {
					
					this.manager.showResultToast(10, activity.activity);
					
				}

				break;

			case 3:
				if ("ok".equalsIgnoreCase(msgStr.trim())) {
					
					
					this.manager.showResultToast(9, activity.activity);
					
					CheckInActivity.adapter = (CheckInActivity.CommentListAdapter) activity
					.getListAdapter();
					
					ExchangeInfo comment = CheckInActivity.adapter.getComment(index);
					
					// The other vote kind adds one to stock instead, with the same read,
					// increment, write-back and refresh order.
					long stock = comment.getStock();
					
					comment.setStock(stock + 1);
					
					CheckInActivity.adapter.setComment(index, comment);
					
					CheckInActivity.adapter.notifyDataSetChanged();
				} else if ("repeat".equalsIgnoreCase(msgStr.trim())) {
					
					this.manager.showResultToast(11, activity.activity);
					
				} else {
					
					this.manager.showResultToast(10, activity.activity);
					
				}
				break;
			}
		}
		final CheckInActivity activity;
	}

/*
 * Parses the shared commentListJson off the UI thread and reports the outcome to the activity's
 * listHandler. The activity's threadId decides which of several started threads may report a
 * parsed list.
 */
package com.allavel.other;

import android.os.Message;

import com.allavel.exchange.model.ExchangeInfo;

import java.util.ArrayList;

import org.json.JSONArray;

final class CheckInLoadThread extends Thread {
		CheckInLoadThread(CheckInActivity outer, boolean showMsg){
			this.activity = outer;
			notifyOnFailure = showMsg;
		}
		@Override
		public final void run() {
			
			CheckInHelper checkInHelper = new CheckInHelper();
			
			JSONArray commJarray = checkInHelper.parseSignList(CheckInActivity.commentListJson);
			
			// A parse failure sends what 1 with arg1 2 and no obj, whichever thread this is.
			if (commJarray == null) {
				
				Message message = Message.obtain(activity.listHandler);
				message.arg1 = 2;
				message.what = 1;
				message.sendToTarget();
				return;
			}
			
			// only the most recently started load thread delivers its result
			if (activity.threadId == this.getId()) {
				ArrayList<ExchangeInfo> comments = activity.parseComments(commJarray);
				
				Message message = Message.obtain(activity.listHandler);
				
				// When the flag is false, only what 0 is sent and the parsed list is dropped; when
				// true, the list goes out as obj with what 1.
				if (!notifyOnFailure) {			
					message.what = 0;
				}else{
					message.obj = comments;
					message.what = 1;
				}
				message.sendToTarget();
			}
		}
		
		final CheckInActivity activity;
		/**
		 * Chooses which success message is sent; the parse-failure path ignores it.
		 */
		final boolean notifyOnFailure;
	}

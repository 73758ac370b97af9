/*
 * Fetches one page of singers off the UI thread, parses the JSON array into SingerInfo objects in
 * the activity's singers field, and posts the result to the activity's handler. Message 1 carries
 * the list, with arg1 set to 1 when hasMore is set and to 2 otherwise; message 2 means the page
 * was empty or failed.
 */
package com.allavel.shortvideo.mv;

import android.os.Message;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class SongerLoaderThread extends Thread {

	final SongerListActivity activity;
	final int offset;
	final int rows;
	final boolean hasMore;
	
	SongerLoaderThread(SongerListActivity activity, int offset, int rows, boolean hasMore) {
		this.activity = activity;
		this.offset = offset;
		this.rows = rows;
		this.hasMore = hasMore;
	}
	
	@Override
	public final void run() {
		try {
			activity.singers = new ArrayList<SingerInfo>();

			String res = SongerListActivity.fetchSongerPage(offset, rows);
			
			JSONArray singerArray = new JSONArray(res);

			for (int i = 0; i < singerArray.length(); i++) {
				SingerInfo singer = new SingerInfo();
				JSONObject singerObject = (JSONObject) singerArray.get(i);

				if (singerObject.has("singerpic"))
					singer.setSingerPic(singerObject.getString("singerpic"));

				if (singerObject.has("singer"))
					singer.setSingerName(singerObject.getString("singer"));
				
				if (singerObject.has("average"))
					singer.setAverage(singerObject.getInt("average"));

				activity.singers.add(singer);

			}

		} catch (Exception e) {
			// On any fetch or parse error, singers already added are dropped, so a partial page is
			// reported as message 2.
			activity.singers.clear();
			e.printStackTrace();

		}

		Message msg = Message.obtain(activity.handler);
		if (activity.singers == null || activity.singers.size() == 0) {
			msg.what = 2;
		} else {
			msg.what = 1;
			msg.obj = activity.singers;
			if (hasMore) {
				msg.arg1 = 1;
			} else {
				msg.arg1 = 2;
			}
		}

		msg.sendToTarget();
	}

}

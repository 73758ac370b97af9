/*
 * Fetches the live channel list over HTTP on the thread that runs it, and fills the activity's
 * channel code list and code-to-name map, which ChannelSwitchTask later reads. A null, "[]",
 * unparsable or empty reply leaves both fields as they were.
 */
package com.allavel.videoplayer;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.allavel.common.HttpUtils;

final class ChannelListLoader implements Runnable {
	ChannelListLoader(SoftVideoPlayerActivity paramVideoPlayer) {
		this.activity = paramVideoPlayer;
	}

	final SoftVideoPlayerActivity activity;

	public final void run() {
		boolean isJson = false;
		JSONArray jsonArray = null;
		String result = HttpUtils.getString(activity.getApplication(),
				"http://w.channels.example/webservice/live/tvChannel.jsp");
		if (result != null && !result.equals("[]")) {
			try {
				jsonArray = new JSONArray(result);
				// isJson is true only when the array parsed and has at least one entry, so the
				// fill step below never starts on an empty array.
				isJson = jsonArray.length() > 0;
			} catch (JSONException e) {
			}
		}

		if (isJson) {
			// Both collections are replaced with new ones before the loop, so codes from an
			// earlier load do not survive a successful reload.
			this.activity.extraHeaders = new HashMap<String, String>();
			this.activity.liveshowList = new ArrayList<String>();
			JSONObject jsonObject = null;

			int jsonlen = jsonArray.length();
			for (int i = 0; i < jsonlen; i++) {
				try {
					jsonObject = (JSONObject) jsonArray.get(i);
					
					// If tvcode or tvname is missing, getString throws and that entry is skipped,
					// with neither the list nor the map changed. A repeated tvcode is added to the
					// list twice, and the map keeps the last name.
					String tvcode = jsonObject.getString("tvcode");
					String tvname = jsonObject.getString("tvname");
					activity.extraHeaders.put(tvcode, tvname);
					this.activity.liveshowList.add(tvcode);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	}
}

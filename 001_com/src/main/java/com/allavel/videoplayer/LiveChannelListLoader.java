/*
 * Background runnable that downloads the live channel list as JSON. When the JSON parses to a
 * non-empty array, it replaces extraMap (channel code to name) and liveshowList (codes in array
 * order). A null response, a literal "[]" or malformed JSON leaves the previous collections
 * untouched.
 */
package com.allavel.videoplayer;

import java.util.ArrayList;
import java.util.HashMap;

import com.allavel.common.HttpUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播频道列表加载器
 */
final class LiveChannelListLoader implements Runnable {
	final KanbaVideoPlayerActivity activity;

	LiveChannelListLoader(KanbaVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String json = HttpUtils.getString(activity.getApplication(), "http://live.videoportal.example/webservice/live/tvChannel.jsp");
		JSONArray jsonArray = null;
		boolean ok = false;
		if (json != null && !json.equals("[]")) {
			try {
				jsonArray = new JSONArray(json);
				ok = jsonArray.length() > 0;
			} catch (JSONException e) {
			}
		}
		if (ok) {
			activity.extraMap = new HashMap<String, String>();
			activity.liveshowList = new ArrayList<String>();
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				// A bad entry is logged and skipped while the rest are still added, so the list
				// can be shorter than the array.
				try {
					JSONObject jsonObject = (JSONObject) jsonArray.get(i);
					String tvcode = jsonObject.getString("tvcode");
					String tvname = jsonObject.getString("tvname");
					activity.extraMap.put(tvcode, tvname);
					activity.liveshowList.add(tvcode);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}

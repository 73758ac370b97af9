/*
 * Background runnable that moves live playback to the neighbouring channel in liveshowList. It
 * locates the current tvCode and picks the previous or next code, showing a switching or
 * no-more-channels message. It then fetches that channel's stream list as JSON and turns each
 * entry into an EpisodeInfo plus a quality label. The list, sorted with BitrateComparator, becomes
 * candidateList and the new account's episodes, and LiveStreamStarter is posted to the UI thread
 * to play the first candidate.
 */
package com.allavel.videoplayer;

import android.util.Log;

import com.allavel.common.StringUtils;
import com.allavel.common.HttpUtils;
import com.allavel.common.model.EpisodeInfo;
import com.allavel.common.model.SeriesInfo;
import com.allavel.AppResources.StringResource;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播频道切换器
 */
final class LiveChannelSwitcher implements Runnable {
	final KanbaVideoPlayerActivity activity;

	// 1 切换到上一个频道, 2 切换到下一个频道
	final int direction;

	LiveChannelSwitcher(KanbaVideoPlayerActivity activity,
			int direction) {
		this.activity = activity;
		this.direction = direction;
	}

	@Override
	public final void run() {
		// With no channel list or no current code there is nothing to move from, so the runnable
		// returns silently.
		if (activity.liveshowList == null
				|| activity.liveshowList.size() == 0)
			return;
		int length = activity.liveshowList.size();
		if (activity.tvCode == null || activity.tvCode.equals("")) {
			return;
		}
		// If the current code is not in the list, index is -1: moving back then finds no previous
		// channel, while moving forward lands on the first channel.
		int index = activity.liveshowList.indexOf(activity.tvCode);
		String newTvCode = null;
		// With 5 channels, index 0 with direction 1 or index 4 with direction 2 leaves newTvCode
		// null, while index 2 with direction 2 pre-increments to 3 and picks the fourth code.
		if (!(index <= 0 && direction == 1)
				&& !(index == length - 1 && direction == 2)) {
			newTvCode = (direction == 1) ? activity.liveshowList.get(--index) : activity.liveshowList.get(++index);
		}
		if (newTvCode == null) {
			// Only direction 1 gets the no-previous text; every other value gets the no-next text.
			if (direction == 1) {
				activity.updateTextOnUiThread(activity
						.getString(StringResource.nolastlivechannel));
			} else {
				activity.updateTextOnUiThread(activity
						.getString(StringResource.nonextlivechannel));
			}
		} else {
			// The switching notice is shown only when channel names are loaded, and the name
			// lookup yields null for a code missing from extraMap.
			if (activity.extraMap != null) {
				String text = StringUtils
						.replacePlaceholder(
								activity
										.getString(StringResource.switching_channel),
								"{tvname}", activity.extraMap
										.get(newTvCode));
				activity.updateTextOnUiThread(text);
			}
			// The placeholders are filled with the new code and with a key that StringUtils.getKey
			// derives from it.
			String url = "http://live.videoportal.example/webservice/live/tvChannel.jsp?tvcode={tvcode}&key={key}";
			url = StringUtils.replacePlaceholder(url, "{tvcode}",
					newTvCode);
			url = StringUtils.replacePlaceholder(url, "{key}",
					StringUtils.getKey(activity.getApplication(),
							newTvCode));

			String json = HttpUtils.getString(activity.getApplication(), url);
			Log.v(activity.tag, "getprogramlist==" + url + " json=="
					+ json);

			// A null response or a literal "[]" skips all further work, including any message to
			// the user.
			if (json != null && !json.equals("[]")) {
				try {
					JSONObject datastoreJSONObject = new JSONObject(json);
					if (!"".equals(datastoreJSONObject)) {
						// Once the response parses as an object, a fresh SeriesInfo replaces
						// account, so account is set even when no streams are found.
						activity.account = new SeriesInfo();
						ArrayList<EpisodeInfo> datastoreList = null;

						JSONArray playurllistArray = null;

						if (datastoreJSONObject.has("playurllist"))
							playurllistArray = datastoreJSONObject
									.getJSONArray("playurllist");

						if (playurllistArray != null
								&& !"[]".equals(playurllistArray)) {
							datastoreList = new ArrayList<EpisodeInfo>();
							int length2 = playurllistArray.length();
							// qualityLabels is sized to the array and filled by index, while this
							// loop only adds to qualityMap and never clears it.
							activity.qualityLabels = new String[length2];
							for (int i = 0; i < length2; i++) {
								JSONObject resultObject = (JSONObject) playurllistArray.get(i);
								EpisodeInfo stream = new EpisodeInfo();

								// Missing keys fall back to 0, to null, or to 1 for
								// isRealfilepath.
								stream.setDuration(resultObject.has("id") ? resultObject.getLong("id") : 0L);
								stream.setEpisodeNumber(resultObject.has("width") ? resultObject.getInt("width") : 0);
								stream.setPlayCount(resultObject.has("height") ? resultObject.getInt("height") : 0);
								stream.setBitrate(resultObject.has("bitrate") ? resultObject.getInt("bitrate") : 0);
								stream.setTitle(resultObject.has("playurl") ? resultObject.getString("playurl") : null);
								stream.setSummary(resultObject.has("referer") ? resultObject.getString("referer") : null);
								stream.setUrl(resultObject.has("videotype") ? resultObject.getString("videotype") : null);
								stream.setSortOrder(resultObject.has("isRealfilepath") ? resultObject.getInt("isRealfilepath") : 1);

								datastoreList.add(stream);
								// For i = 1, with getters returning 1280, 720 and 800, the label
								// reads "来源2 分辨率1280x720 码流800Kbps"; it is both the dialog text
								// and the qualityMap key.
								String label = "来源" + (i + 1) + " 分辨率"
										+ stream.getWidth() + "x" + stream.getHeight()
										+ " 码流" + stream.getBitrate() + "Kbps";
								// Two entries that produce the same label share one map slot, and
								// the later one wins.
								activity.qualityMap.put(label, stream);
								activity.qualityLabels[i] = label;
							}
						}

						if (datastoreList != null) {
							// Sorting happens after the labels are assigned, so qualityLabels
							// keeps server order while candidateList follows the comparator.
							Collections.sort(datastoreList, activity.new BitrateComparator());
							activity.account.setEpisodes(datastoreList);
							activity.candidateList = datastoreList;
						}

						// SoftPlayerLauncher later reads the title and description set here as its
						// assetName and tvcode extras.
						activity.account.setTitle(datastoreJSONObject.has("tvname") ? datastoreJSONObject.getString("tvname") : null);
						activity.account.setDescription(datastoreJSONObject.has("tvcode") ? datastoreJSONObject.getString("tvcode") : null);
					}
				} catch (JSONException e) {
				}

				// A JSON error partway through still reaches this check; LiveStreamStarter itself
				// skips an empty candidateList.
				if (activity.account != null) {
					activity.runOnUiThread(new LiveStreamStarter(this));
				} else {
					activity.updateTextOnUiThread(activity
							.getString(StringResource.noliveshowurl));
				}
			}
		}
	}
}

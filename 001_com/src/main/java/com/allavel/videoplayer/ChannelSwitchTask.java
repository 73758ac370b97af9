/*
 * Moves live playback one step through the channel list loaded by ChannelListLoader. It picks the
 * neighbour of the activity's current tvCode, posts a status message and fetches that channel's
 * stream list. From the reply it rebuilds the activity's series object, quality labels and
 * label-to-stream map. The streams are sorted with the activity's bitrate comparator and stored as
 * selectedInfos, and a PlayFirstStreamTask is then handed to runOnUiThread. Network work happens
 * directly in run, while UI text goes out through postUiMessage.
 */
package com.allavel.videoplayer;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.allavel.AppResources;
import com.allavel.common.StringUtils;
import com.allavel.common.HttpUtils;
import com.allavel.common.model.EpisodeInfo;
import com.allavel.common.model.SeriesInfo;

final class ChannelSwitchTask implements Runnable {
	ChannelSwitchTask(SoftVideoPlayerActivity activity, int direction) {
		this.direction = direction;
		this.activity = activity;
	}

	final SoftVideoPlayerActivity activity;
	// 1 switches to the previous channel, 2 to the next one
	final int direction;

	public final void run() {
		// Does nothing when no channel list has been loaded or the current channel code is null or
		// empty.
		if ((this.activity.liveshowList != null)
				&& (this.activity.liveshowList.size() != 0)) {
			int i = this.activity.liveshowList.size();
			String channelCode = this.activity.tvCode;
			if ((channelCode == null) || (channelCode.equals("")))
				return;
			// If the current code is not in the list, j is -1: "previous" then has no target,
			// while "next" falls to index 0.
			int j = this.activity.liveshowList.indexOf(channelCode);
			String targetCode = null;
			// Example with the list [A, B, C]. If the current code is B (j = 1), direction 1 picks
			// A and direction 2 picks C. If it is A with direction 1, or C with direction 2, there
			// is no target.
			boolean atStart = j <= 0 && this.direction == 1;
			if (atStart)
				targetCode = null;
			else if ((j == i - 1) && (this.direction == 2))
				targetCode = null;
			else if (this.direction == 1)
				targetCode = (String) this.activity.liveshowList.get(j - 1);
			else
				targetCode = (String) this.activity.liveshowList.get(j + 1);
			// A null target only comes from the two edge cases above. The user then gets a "no
			// previous" or "no next" channel message and nothing is fetched.
			if (targetCode == null) {
				if (this.direction == 1)
					this.activity.postUiMessage(this.activity
							.getString(AppResources.StringResource.nolastlivechannel));
				else
					this.activity.postUiMessage(this.activity
							.getString(AppResources.StringResource.nonextlivechannel));
			} else {
				// The channel name for the "switching" message is looked up in extraHeaders. When
				// that map is null, the switch still goes ahead without a message.
				if (this.activity.extraHeaders != null) {
					String tvNameMessage = StringUtils.replace(
							this.activity
									.getString(AppResources.StringResource.switching_channel),
							"{tvname}", this.activity.extraHeaders
									.get(targetCode));
					this.activity.postUiMessage(tvNameMessage);
				}

				// The request carries the target code and a key that StringUtils.getKey derives
				// from that code.
				String url = "http://w.channels.example/webservice/live/tvChannel.jsp?tvcode={tvcode}&key={key}";
				url = StringUtils.replace(url, "{tvcode}", targetCode);
				url = StringUtils.replace(url, "{key}",
						StringUtils.getKey(activity.getApplication(), targetCode));

				String result = HttpUtils.getString(activity.getApplication(),
						url);
				Log.v(this.activity.logTag, "getprogramlist==" + url
						+ " json==" + result);
				// A null or "[]" reply ends the task silently, with no message and no playback
				// change.
				if (result != null && !result.equals("[]")) {
					JSONObject nodeJson = null;
					JSONArray sourceArr = null;
					JSONObject sourceJson = null;
					ArrayList<EpisodeInfo> eiList = null;
					EpisodeInfo playUrlInfo = null;

					try {
						nodeJson = new JSONObject(result);
						if (!"".equals(nodeJson)) {
							// account is replaced as soon as the reply parses as an object. A
							// JSONException further on leaves it partly filled, and the non-null
							// check below then still schedules playback of whatever selectedInfos
							// holds.
							this.activity.account = new SeriesInfo();

							if (nodeJson.has("playurllist")) {
								sourceArr = nodeJson.getJSONArray("playurllist");
							}

							int urlcount = 0;
							if (sourceArr != null
									&& !"[]".equals(sourceArr)) {
								eiList = new ArrayList<EpisodeInfo>();
								urlcount = sourceArr.length();
								// qualityLabels is filled in reply order, while eiList is sorted
								// afterwards, so qualityLabels[k] need not describe
								// selectedInfos[k].
								this.activity.qualityLabels = new String[urlcount];
								for (int k = 0; k < urlcount; k++) {
									sourceJson = (JSONObject) sourceArr.get(k);
									playUrlInfo = new EpisodeInfo();
									// Fields are stored under other names: id goes to duration,
									// width to episodeNumber, height to playCount, playurl to
									// title, referer to summary, videotype to url and
									// isRealfilepath to sortOrder. Missing numbers default to 0
									// (isRealfilepath to 1) and missing strings to null, so
									// readers must use the same mapping.
									playUrlInfo
											.setDuration(sourceJson.has("id") ? sourceJson
													.getLong("id") : 0);
									playUrlInfo
											.setEpisodeNumber(sourceJson
													.has("width") ? sourceJson
													.getInt("width") : 0);
									playUrlInfo.setPlayCount(sourceJson
											.has("height") ? sourceJson
											.getInt("height") : 0);
									playUrlInfo
											.setBitrate(sourceJson
													.has("bitrate") ? sourceJson
													.getInt("bitrate") : 0);
									playUrlInfo
											.setTitle(sourceJson.has("playurl") ? sourceJson
													.getString("playurl")
													: null);
									playUrlInfo
											.setSummary(sourceJson
													.has("referer") ? sourceJson
													.getString("referer")
													: null);
									playUrlInfo
											.setUrl(sourceJson
													.has("videotype") ? sourceJson
													.getString("videotype")
													: null);
									playUrlInfo
											.setSortOrder(sourceJson
													.has("isRealfilepath") ? sourceJson
													.getInt("isRealfilepath")
													: 1);

									eiList.add(playUrlInfo);

									// Example: the second stream with width 1280, height 720 and
									// bitrate 800 gives "来源2 分辨率1280x720 码流800Kbps". The source
									// number makes each label unique within one reply.
									String label = "来源"
											+ (k + 1)
											+ " "
											+ "分辨率"
											+ playUrlInfo.getEpisodeNumber()
											+ "x"
											+ playUrlInfo.getPlayCount()
											+ " 码流"
											+ playUrlInfo.getBitrate() + "Kbps";
									this.activity.qualityInfoMap.put(label,
											playUrlInfo);
									this.activity.qualityLabels[k] = label;
								}
							}

							// eiList is non-null only when the reply had a playurllist array.
							// Otherwise selectedInfos and the episodes keep their earlier values.
							if (eiList != null) {
								Collections
										.sort(eiList, activity.new BitrateComparator());
								this.activity.account.setEpisodes(eiList);
								this.activity.selectedInfos = eiList;
							}
							// The channel name becomes the account title and the channel code its
							// description; PlayLiveStreamAction reads them back under those names.
							this.activity.account.setTitle(nodeJson
									.has("tvname") ? nodeJson
									.getString("tvname") : null);
							this.activity.account.setDescription(nodeJson
									.has("tvcode") ? nodeJson
									.getString("tvcode") : null);
						}
					} catch (JSONException e) {
					}

					// PlayFirstStreamTask runs on the UI thread and plays selectedInfos[0], which
					// is the first stream after sorting.
					if (this.activity.account != null)
						this.activity.runOnUiThread(new PlayFirstStreamTask(
								this));
					else
						this.activity
								.postUiMessage(this.activity
										.getString(AppResources.StringResource.noliveshowurl));
				}
			}
		}
	}
}

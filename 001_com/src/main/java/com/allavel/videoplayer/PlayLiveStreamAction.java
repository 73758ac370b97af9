/*
 * Async task that opens a new SoftVideoPlayerActivity for a live stream. It passes the given URL
 * list together with fields of the chosen stream and of the activity's current account and
 * selectedInfos.
 */
package com.allavel.videoplayer;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Map;

import com.allavel.common.async.Task;
import com.allavel.common.model.EpisodeInfo;

final class PlayLiveStreamAction extends Task {

	PlayLiveStreamAction(SoftVideoPlayerActivity paramVideoPlayer,
			EpisodeInfo paramPlayUrlInfo, ArrayList paramArrayList) {
		this.activity = paramVideoPlayer;
		this.playUrlInfo = paramPlayUrlInfo;
		this.urls = paramArrayList;
	}

	final SoftVideoPlayerActivity activity;
	final EpisodeInfo playUrlInfo;
	final ArrayList urls;

	public final int execute(Context paramContext,
			Map<String, Object> paramHashMap) throws Exception {
		// The url field holds the videotype value (see ChannelSwitchTask), and parseVideoType maps
		// it to a video type.
		String str = this.playUrlInfo.getUrl();
		// parseVideoType turns the stored videotype string into the integer sent as "videoType".
		int videoType = activity.parseVideoType(str);
		Intent localIntent = new Intent();
		localIntent.setClass(this.activity,
				SoftVideoPlayerActivity.class);
		localIntent.putStringArrayListExtra("urls", this.urls);
		localIntent.putExtra("videoType", videoType);
		// assetName is the channel name and tvcode the channel code, since ChannelSwitchTask keeps
		// them as the account's title and description. account must be non-null when this runs.
		localIntent.putExtra("assetName", this.activity.account.getTitle());
		localIntent.putExtra("isLive", true);
		// isRealfilepath comes from sortOrder and the referer from summary, following the field
		// mapping used when the stream list was parsed.
		localIntent.putExtra("isRealfilepath",
				this.playUrlInfo.getSortOrder());
		localIntent.putExtra("referer", this.playUrlInfo.getSummary());
		localIntent.putExtra("playurlinfos", this.activity.selectedInfos);
		localIntent.putExtra("tvcode", this.activity.account.getDescription());
		localIntent.putExtra("isNeedSwich", true);
		// The current activity is not finished here, and 0 is returned once the start request is
		// made.
		this.activity.startActivity(localIntent);
		return 0;
	}
}

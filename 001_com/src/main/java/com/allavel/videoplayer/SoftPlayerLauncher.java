/*
 * Task that opens SoftVideoPlayerActivity for a live stream. It converts the stream's videoType
 * string with getVideoType and passes the urls, the stream's flags and referer, and the whole
 * candidateList. It also passes the account's title as assetName and its description as tvcode,
 * with isLive and isNeedSwich set to true. account must be set before execute runs; the current
 * activity stays open, and the task returns 0.
 */
package com.allavel.videoplayer;

import android.content.Context;
import android.content.Intent;

import com.allavel.common.async.Task;
import com.allavel.common.model.EpisodeInfo;

import java.util.ArrayList;
import java.util.Map;

/**
 * 软解播放器启动器
 */
final class SoftPlayerLauncher extends Task {
	final KanbaVideoPlayerActivity activity;

	final EpisodeInfo stream;

	final ArrayList urls;

	SoftPlayerLauncher(KanbaVideoPlayerActivity activity,
			EpisodeInfo stream, ArrayList urls) {
		this.activity = activity;
		this.stream = stream;
		this.urls = urls;
	}

	@Override
	public final int execute(Context ctx, Map<String, Object> data) throws Exception {
		String referer = this.stream.getVideoType();

		int videoType = this.activity.getVideoType(referer);
		Intent intent = new Intent();
		intent.setClass(this.activity, SoftVideoPlayerActivity.class);
		intent.putStringArrayListExtra("urls", this.urls);
		intent.putExtra("videoType", videoType);
		intent.putExtra("assetName", this.activity.account.getTitle());
		intent.putExtra("isLive", true);
		intent.putExtra("isRealfilepath", this.stream.getIsRealFilePath());
		intent.putExtra("referer", this.stream.getReferer());
		intent.putExtra("playurlinfos", this.activity.candidateList);
		intent.putExtra("tvcode", this.activity.account.getDescription());
		intent.putExtra("isNeedSwich", true);
		this.activity.startActivity(intent);
		return 0;
	}
}

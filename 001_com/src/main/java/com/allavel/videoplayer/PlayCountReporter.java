/*
 * Reports a play event on a background thread by filling the placeholders of a fixed report URL
 * and issuing an HTTP request with it.
 */
package com.allavel.videoplayer;

import com.allavel.common.HttpUtils;
import com.allavel.common.StringUtils;

final class PlayCountReporter extends Thread {
	PlayCountReporter(KanbaVideoPlayerActivity activity, String tvCode, int playStatus,
			String token) {
		this.activity = activity;
		this.tvCode = tvCode;
		this.playStatus = playStatus;
		this.token = token;
	}

	final KanbaVideoPlayerActivity activity;

	final String tvCode;

	final int playStatus;

	final String token;

	@Override
	public final void run() {
		try {
			String url = StringUtils.replace("http://w.tvservice.example/webservice/live/tvplayCount.jsp?tvcode={tvcode}&packagename={packagename}&mac={mac}&username={username}&playstatus={playstatus}&token={token}&key={key}", "{packagename}", activity.getPackageName());

			url = StringUtils.replace(url, "{tvcode}", tvCode);
			url = StringUtils.replace(url, "{mac}", activity.getMacAddress());
			// The username placeholder is filled with the same MAC address as the mac placeholder.
			url = StringUtils.replace(url, "{username}", activity.getMacAddress());
			url = StringUtils.replace(url, "{playstatus}", playStatus + "");
			url = StringUtils.replace(url, "{token}", token);
			url = StringUtils.replace(url, "{key}", StringUtils.buildKey(activity.getApplication(), token));

			// Only status 0 keeps the response, storing it in reportExtra; other statuses fetch
			// the stream and ignore it.
			if (playStatus == 0) {
				activity.reportExtra = HttpUtils.getString(activity.getApplication(), url);
			} else {
				HttpUtils.getStream(activity.getApplication(), url);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

package com.allavel.videoplayer;

import com.allavel.common.HttpUtils;
import com.allavel.common.StringUtils2;

/**
 * Background thread that reports a play event; runs off the UI thread because it does network I/O.
 */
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
			String url = StringUtils2.replace("http://w.tvservice.example/webservice/live/tvplayCount.jsp?tvcode={tvcode}&packagename={packagename}&mac={mac}&username={username}&playstatus={playstatus}&token={token}&key={key}", "{packagename}", activity.getPackageName());

			url = StringUtils2.replace(url, "{tvcode}", tvCode);
			url = StringUtils2.replace(url, "{mac}", activity.getMacAddress());
			// The MAC address fills both the mac and the username parameters.
			url = StringUtils2.replace(url, "{username}", activity.getMacAddress());
			url = StringUtils2.replace(url, "{playstatus}", playStatus + "");
			url = StringUtils2.replace(url, "{token}", token);
			url = StringUtils2.replace(url, "{key}", StringUtils2.buildKey(activity.getApplication(), token));

			// Only status 0 keeps the response body, in reportExtra; other statuses fire and
			// ignore the reply.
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

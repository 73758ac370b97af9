/*
 * Background step that resolves the play item at index through getRedirectedUrl, using the item's
 * url and referer. It then posts an EpisodeLoader carrying the result to the UI thread. index must
 * be a valid playItems position.
 */
package com.allavel.videoplayer;

import android.util.Log;

/**
 * 解析URL
 */
final class UrlResolveRunnable implements Runnable {
	final int index;
	final KanbaVideoPlayerActivity activity;

	UrlResolveRunnable(KanbaVideoPlayerActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public final void run() {
		String videoUrl = activity.playItems.get(index).url;
		final String redirectedUrl = activity.getRedirectedUrl(videoUrl, activity.playItems.get(index).referer);
		Log.v(activity.tag,
				"loading " + activity.playItems.get(index).url);
		activity.runOnUiThread(new EpisodeLoader(this, redirectedUrl));
	}
}

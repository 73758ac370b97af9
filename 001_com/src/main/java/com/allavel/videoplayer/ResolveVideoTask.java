/*
 * Background runnable that turns a content item's page url into playable streams and starts
 * playback. It picks a video type, asks FlvUrlFetcher for the stream urls, and rebuilds playItems
 * and chapterTitles with one numbered section per url. It records assetName, referer, loadTime and
 * validSeconds, then pauses current playback and refreshes the controls on the UI thread. Finally
 * it resumes from the section and time saved for this url, or starts from section 0.
 */
package com.allavel.videoplayer;

import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.allavel.common.CommonException;
import com.allavel.common.FlvUrlFetcher;
import com.allavel.common.StringUtils;
import com.allavel.common.model.ContentInfo;
import com.allavel.common.model.DeviceConfig;
import com.allavel.AppResources.StringResource;

import java.util.ArrayList;

/**
 * 解析视频地址并开始播放
 */
final class ResolveVideoTask implements Runnable {
	final KanbaVideoPlayerActivity activity;
	final ContentInfo source;

	ResolveVideoTask(KanbaVideoPlayerActivity activity, ContentInfo source) {
		this.activity = activity;
		this.source = source;
	}

	@Override
	public final void run() {
		String url = source.getVideoUrl();
		Log.v(activity.tag, "videourl============" + url);
		// The fetcher gets -1 when no type is picked: with no config, with no domain, or when the
		// domain contains the excluded substring.
		int videoType = -1;
		String domain = null;
		try {
			// A url whose domain cannot be extracted leaves domain null, which skips type
			// detection.
			domain = StringUtils.getDomain(url);
		} catch (Exception e) {
		}
		Log.v(activity.tag, "domain----" + domain);
		if (activity.config != null && domain != null
				&& domain.indexOf("youku") == -1) {
			if (activity.config != null) {
				// Type 2 is tested first, so a url matching both rules gets 2.
				if (activity.config.matchesVideoTypeTwo(url)) {
					videoType = 2;
				} else if (activity.config.matchesVideoTypeOne(url)) {
					videoType = 1;
				}
			}
			Log.v(activity.tag, "microBlog.getTitle---" + source.getTitle()
					+ "--videotype===" + videoType);
		}

		DeviceConfig config = null;
		try {
			config = FlvUrlFetcher.fetchFlvInfo(url, activity.getApplication(),
					videoType);
		} catch (CommonException e) {
			activity.updateTextOnUiThread(activity
					.getString(StringResource.flvcat_exception_parsefail));
			return;
		}

		boolean ok = config != null && config.getUrls() != null
				&& config.getUrls().size() > 0;

		if (ok) {
			ArrayList<String> uris = new ArrayList<String>();
			for (int i = 0; i < config.getUrls().size(); i++) {
				String each = config.getUrls().get(i);
				uris.add(Uri.parse(each).toString());
			}

			activity.assetName = source.getTitle();
			// The page url is this video's referer, which also keys its saved progress.
			activity.referer = url;
			// chapterTitles is sized before playItems is cleared and refilled, so both end with
			// one entry per url.
			activity.chapterTitles = new CharSequence[uris.size()];
			activity.playItems.clear();
			for (int i = 0; i < uris.size(); i++) {
				String title = "第" + (i + 1) + "节";
				KanbaVideoPlayerActivity.PlayItem item = activity.new PlayItem(title,
						uris.get(i), url);
				activity.playItems.add(item);
				activity.chapterTitles[i] = new String(item.title);
			}
			
			activity.loadTime = System.currentTimeMillis();
			activity.validSeconds = config.getValid();
			
			if (activity.videoView.isPlaying()) {
				activity.videoView.pause();
			}

			try {
				activity.runOnUiThread(new RefreshPlayerRunnable(this));
				SharedPreferences prefs = activity
						.getSharedPreferences(
								activity.getString(StringResource.video_progress_settings),
								ContextWrapper.MODE_PRIVATE);
				// isFullScreen is restored from the same preferences file and defaults to false.
				activity.isFullScreen = prefs
						.getBoolean(activity
								.getString(StringResource.video_fullscreen_attr),
								false);
				// 从保存的进度恢复播放
				int savedPosition = prefs.getInt(url + "_" + activity.videoType
						+ "_position", -1);
				// The keys join the url and the activity's videoType field, not the locally
				// detected type, as in url + "_1_playedTime".
				int playedTime = prefs.getInt(url + "_" + activity.videoType
						+ "_playedTime", -1);
				// Resuming needs both keys: with 4 sections, position 2 and playedTime 90000
				// resume section 2 at that time, while position 4, -1 or a missing playedTime
				// falls back to section 0.
				if (playedTime != -1 && savedPosition >= 0
						&& savedPosition < activity.playItems.size()) {
					activity.playedTime = playedTime;
					activity.startPlayback(savedPosition);
				} else {
					activity.resetAndPlay(0);
				}
				Log
						.v(activity.tag, "resume at position " + savedPosition
								+ " playedTime " + playedTime + " by "
								+ activity.getString(StringResource.video_progress_settings));
			} catch (Exception e) {
				// Any failure in this block wipes every entry in the progress preferences file,
				// not only this url's, before it starts from section 0.
				SharedPreferences settings = activity
						.getSharedPreferences(
								activity.getString(StringResource.video_progress_settings),
								ContextWrapper.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.clear();
				editor.commit();
				activity.resetAndPlay(0);
			}
		}
	}
}

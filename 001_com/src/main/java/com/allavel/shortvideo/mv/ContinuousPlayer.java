/*
 * Resolves a list of MusicItem entries into playable stream addresses and starts a video player
 * activity with them. playMvs runs the work through a TaskRunner, and the task, success and error
 * callbacks each receive this player. collectPlayUrls asks FlvUrlFetcher for each item's real urls
 * and builds three parallel lists of urls, referers and titles. startPlayback turns those lists
 * into an intent for one of two player activities, or shows a parse-failure toast and opens the
 * favorites screen.
 */
package com.allavel.shortvideo.mv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.FlvUrlFetcher;
import com.allavel.common.Logger;
import com.allavel.common.SettingsStore;
import com.allavel.common.model.DeviceConfig;
import com.allavel.common.async.TaskRunner;
import com.allavel.videoplayer.HardVideoPlayerActivity;
import com.allavel.videoplayer.SoftVideoPlayerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public final class ContinuousPlayer {
	/**
	 * Created eagerly, and the constructor is private, so getInstance always returns this one
	 * object.
	 */
	private static ContinuousPlayer instance = new ContinuousPlayer();
	String logTag = "ContinuousPlayService";

	private ContinuousPlayer() {
	}

	public static ContinuousPlayer getInstance() {
		return instance;
	}

	// lists holds the real urls, referers and titles; without urls the favorites list is opened instead
	static void startPlayback(ContinuousPlayer player, ArrayList[] lists, Context context) {
		ArrayList urls = lists[0];
		ArrayList referers = lists[1];
		ArrayList titles = lists[2];
		Logger.verbose(player.logTag, "realurl.size:" + urls.size());
		Logger.verbose(player.logTag, "referers.size:" + referers.size());
		Logger.verbose(player.logTag, "titles.size:" + titles.size());
		// The player starts only when at least one real url was resolved; otherwise the user lands
		// on FavoritesActivity instead.
		if (urls != null && urls.size() != 0) {
			Activity activity = (Activity) context;
			Intent intent = new Intent();
			// The player comes from the stored setting: false selects HardVideoPlayerActivity,
			// true selects SoftVideoPlayerActivity.
			if (!SettingsStore.isThirdPartyPlayer(activity.getApplication())) {
				intent.setClass(context, HardVideoPlayerActivity.class);
			} else {
				intent.setClass(context, SoftVideoPlayerActivity.class);
			}
			// The whole url list is passed, but the referer, real file path and title sent below
			// are taken from the first entry only.
			intent.putStringArrayListExtra("urls", urls);
			if (referers.get(0) != null && ((String) referers.get(0)).length() > 0) {
				intent.putExtra("referer", (String) referers.get(0));
			}
			intent.putExtra("videoType", 2);
			if (urls.get(0) != null && ((String) urls.get(0)).length() > 0) {
				intent.putExtra("isRealfilepath", (String) urls.get(0));
			}
			if (titles.get(0) != null && ((String) titles.get(0)).length() > 0) {
				intent.putExtra("assetName", (String) titles.get(0));
			} else {
				// An empty or null first title is replaced by a fixed placeholder, so assetName is
				// always set.
				intent.putExtra("assetName", "title is null");
			}
			intent.putExtra("assetType", "14");
			context.startActivity(intent);
		} else {
			Toast.makeText(context, context.getString(R.string.flvcat_exception_parsefail), Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.setClass(context, FavoritesActivity.class);
			context.startActivity(intent);
		}
	}

	/**
	 * Returns {realUrls, referers, titles} as parallel lists of equal length, so index i of each
	 * describes the same stream; returns null when videos is null or empty.
	 */
	final ArrayList<String>[] collectPlayUrls(List<MusicItem> videos, Context context) {
		Activity activity = (Activity) context;
		ArrayList realUrls = new ArrayList();
		ArrayList referers = new ArrayList();
		ArrayList titles = new ArrayList();
		ArrayList[] lists = new ArrayList[3];
		if (videos != null && videos.size() > 0) {
			ListIterator iterator = videos.listIterator();

			loop: while (true) {
				MusicItem video;
				ArrayList urls;
				// Items whose fetch returns null, throws, or yields an empty list are skipped
				// here, and the loop moves on to the next item.
				do {
					if (!iterator.hasNext()) {
						// The result array is filled only once the iterator is exhausted, so a
						// partial result is never returned.
						lists[0] = realUrls;
						lists[1] = referers;
						lists[2] = titles;
						break loop;
					}

					video = (MusicItem) iterator.next();
					Logger.verbose(this.logTag, "ShortVideo's playurl:" + video.getPlayUrl());

					try {
						DeviceConfig flvInfo;
						if ((flvInfo = FlvUrlFetcher.fetchFlvInfo(video.getPlayUrl(), activity.getApplication(), 2)) != null) {
							urls = flvInfo.getUrls();
						} else {
							urls = null;
						}
					} catch (Exception e) {
						e.printStackTrace();
						urls = null;
					}

					Logger.verbose(this.logTag, "ShortVideo's real url size:" + (urls == null ? 0 : urls.size()));
				} while (urls == null || urls.size() <= 0);

				ArrayList itemReferers = new ArrayList();
				ArrayList itemTitles = new ArrayList();

				// Each resolved url gets its own copy of the item's play url and name; for
				// example, items yielding 3 and 2 urls give 5 entries in each list.
				for (int j = 0; j < urls.size(); ++j) {
					itemReferers.add(video.getPlayUrl());
					itemTitles.add(video.getAssetName());
					Logger.verbose(this.logTag, "real play url path:" + video.getPlayUrl() + ", video name " + video.getAssetName());
				}

				realUrls.addAll(urls);
				referers.addAll(itemReferers);
				titles.addAll(itemTitles);
			}
		} else {
			lists = null;
		}

		return lists;
	}

	public final void playMvs(List<MusicItem> videos, Context context) {
		// The dialog title embeds videos.size(), so videos must be non-null here.
		TaskRunner runner = new TaskRunner(context);
		runner.setTitle("点播请求发送中,一次连播" + videos.size() + "首MV,请稍等...");
		runner.setTask(new SearchResultCallback(this, videos));
		runner.setSuccessCallback(new ResultCallback(this));
		runner.setErrorCallback(new ToastNetErrorCallback(this));
		runner.execute();
	}
}

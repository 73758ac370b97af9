/*
 * Task that turns a referer page into playable URLs with FlvUrlFetcher and opens a player, always
 * returning 0. When the third-party player setting is off it opens HardVideoPlayerActivity with
 * the raw URLs and the referer; when the setting is on it opens SoftVideoPlayerActivity with each
 * URL passed through Uri.parse. With no URLs it shows a parse-failure toast.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.allavel.common.FlvUrlFetcher;
import com.allavel.common.SettingsStore;
import com.allavel.common.async.Task;
import com.allavel.common.model.DeviceConfig;
import com.allavel.videoplayer.HardVideoPlayerActivity;
import com.allavel.videoplayer.SoftVideoPlayerActivity;

import java.util.ArrayList;
import java.util.Map;

final class FetchInfoCallback extends Task {
	
	final ShortvideoActivity activity;
	
	final String referer;
	
	FetchInfoCallback(ShortvideoActivity mvActivity, String urlString) {
		this.activity = mvActivity;
		this.referer = urlString;
	}

	@Override
	public final int execute(Context context, Map<String, Object> parameters)
			throws Exception {
		// The list starts empty, so a null config leads to the toast branch rather than to a
		// player.
		ArrayList<String> videoUrls = new ArrayList<String>();
		DeviceConfig config = FlvUrlFetcher.fetchFlvInfo(referer, activity.getApplication(), 2);
		if (config != null) {
			videoUrls = config.getUrls();
		}
		if (videoUrls != null & videoUrls.size() > 0) {
			// For example, with isThirdPartyPlayer false the hard player opens; with true, the
			// soft player opens.
			if (!SettingsStore.isThirdPartyPlayer(activity.getApplication())) {
				Intent intent = new Intent();
				intent.setClass(activity, HardVideoPlayerActivity.class);
				intent.putStringArrayListExtra("urls", videoUrls);
				if (referer != null)
					intent.putExtra("referer", referer);
				// The hard player is started from the passed context and the soft player from the
				// activity.
				context.startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setClass(activity, SoftVideoPlayerActivity.class);
				ArrayList<String> urlAry = new ArrayList<String>();
				// Each URL is parsed and turned back into a string for the soft player, while the
				// hard player gets the list unchanged.
				for (int n = 0; n < videoUrls.size(); n++) {
					urlAry.add(Uri.parse(videoUrls.get(n)).toString());
				}
				intent.putStringArrayListExtra("urls", urlAry);
				activity.startActivity(intent);
			}
		} else {
			Toast.makeText(context, activity.getString(R.string.flvcat_exception_parsefail),
					Toast.LENGTH_LONG).show();
		}
		return 0;
	}
}

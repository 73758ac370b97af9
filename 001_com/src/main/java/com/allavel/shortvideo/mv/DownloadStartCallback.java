/*
 * Background step that resolves the selected item's play URL through FlvUrlFetcher. It stores the
 * URL list under "videoUrls", or null when no config comes back, and DownloadSuccessCallback reads
 * that key.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.FlvUrlFetcher;
import com.allavel.common.async.Task;
import com.allavel.common.model.DeviceConfig;

import java.util.ArrayList;
import java.util.Map;

final class DownloadStartCallback extends Task {
	
	final ShortvideoActivity activity;

	DownloadStartCallback(ShortvideoActivity shortvideoActivity) {
		activity = shortvideoActivity;
	}

	@Override
	public final int execute(Context context, Map<String, Object> parameters) throws Exception {
		// selectedItem must already be set, as MoreMenuClickListener does on a row click, or
		// getPlayUrl has nothing to read.
		DeviceConfig config = FlvUrlFetcher.fetchFlvInfo(activity.selectedItem.getPlayUrl(), activity.getApplication(), 2);
		ArrayList<String> videoUrls = null;
		if (config != null) {
			videoUrls = config.getUrls();
			putResult("videoUrls", videoUrls);
		} else {
			putResult("videoUrls", null);
		}
		return 0;
	}
}

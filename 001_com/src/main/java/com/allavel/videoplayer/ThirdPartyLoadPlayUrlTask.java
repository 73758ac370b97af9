/*
 * Background task that fetches the third-party player's URL list using its referer and video type,
 * and records the time of the fetch. It puts nothing into results and always returns 0.
 */
package com.allavel.videoplayer;

import android.content.Context;

import com.allavel.common.FlvUrlFetcher;
import com.allavel.common.async.Task;
import com.allavel.common.model.DeviceConfig;

import java.util.Map;

final class ThirdPartyLoadPlayUrlTask extends Task {
	final ThirdPartyVideoPlayerActivity activity;
	ThirdPartyLoadPlayUrlTask(ThirdPartyVideoPlayerActivity activity) {
		this.activity = activity;
	}
    @Override
    public final int execute(
            Context context, Map<String, Object> results)
            throws Exception {
		DeviceConfig config = FlvUrlFetcher.fetchFlvInfo(
				activity.referer, activity.getApplication(), activity.videoType);
		// A null config or an empty or missing list keeps the previous urls and validStartTime, so
		// the validity clock restarts only on a successful fetch.
		if (config != null && config.getUrls() != null && config.getUrls().size() > 0) {
			activity.validStartTime = System.currentTimeMillis();
			activity.urls = config.getUrls();
		}
    	return 0;
    }
}

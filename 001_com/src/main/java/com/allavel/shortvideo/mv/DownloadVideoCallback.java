/*
 * Success callback that turns resolved video details into a download screen. It reads the
 * DeviceConfig stored under "videoUrl" in the result map. When that config holds at least one URL,
 * it starts DownloadServiceActivity and passes the video name, type 2, file type, referer page and
 * URL list as extras.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;
import android.content.Intent;

import com.allavel.common.async.SuccessCallback;
import com.allavel.common.model.DeviceConfig;

import java.util.Map;

final class DownloadVideoCallback extends SuccessCallback {
	
	SingerInfoActivity.WeiboLinkSpan hostSpan;
	String videoName;
	String refererPage;
	
	DownloadVideoCallback(SingerInfoActivity.WeiboLinkSpan hostSpan, String videoName, String refererPage) {
		this.hostSpan = hostSpan;
		this.videoName = videoName;
		this.refererPage = refererPage;
	}

	@Override
	public void onSuccess(Context context, Map<String, Object> result) {
		DeviceConfig deviceConfig = (DeviceConfig)result.get("videoUrl");
		// Nothing happens when the result is missing or its URL list is null or empty, so the
		// download screen never opens without a source.
		if (deviceConfig != null && deviceConfig.getUrls() != null && deviceConfig.getUrls().size() > 0) {
			Intent intent = new Intent();
			intent.setClass(hostSpan.context, DownloadServiceActivity.class);
			intent.putExtra("videoName", videoName);
			intent.putExtra("videoType", 2);
			intent.putExtra("fileType", deviceConfig.getFriendlyName());
			intent.putExtra("refererPage", refererPage);
			intent.putStringArrayListExtra("videoUrls", deviceConfig.getUrls());
			hostSpan.context.startActivity(intent);
		}
	}

};

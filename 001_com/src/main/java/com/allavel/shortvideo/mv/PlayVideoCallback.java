/*
 * Success callback that opens HardVideoPlayerActivity for in-app playback once the "videoUrl"
 * result holds a DeviceConfig with at least one URL. Otherwise it does nothing.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;
import android.content.Intent;

import com.allavel.common.async.SuccessCallback;
import com.allavel.common.model.DeviceConfig;
import com.allavel.videoplayer.HardVideoPlayerActivity;

import java.util.Map;

final class PlayVideoCallback extends SuccessCallback {
	
	SingerInfoActivity.WeiboLinkSpan hostSpan;
	
	PlayVideoCallback(SingerInfoActivity.WeiboLinkSpan hostSpan) {
		this.hostSpan = hostSpan;
	}

	@Override
	public void onSuccess(Context context, Map<String, Object> result) {
		DeviceConfig deviceConfig = (DeviceConfig)result.get("videoUrl");
		if (deviceConfig != null && deviceConfig.getUrls() != null && deviceConfig.getUrls().size() > 0) {
			Intent intent = new Intent();
	        intent.setClass(hostSpan.context, HardVideoPlayerActivity.class);
	        // The "isRealfilepath" extra is filled from DeviceConfig.getTimeout, so the player
	        // receives that value under this key.
	        intent.putExtra("isRealfilepath", deviceConfig.getTimeout());
	        intent.putStringArrayListExtra("urls", deviceConfig.getUrls());
	        hostSpan.context.startActivity(intent);
		}
	}

};

/*
 * Click listener that starts online playback of the span's URL with its mode. It does nothing
 * while the URL is null or blank.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class VideoPageClickListener implements View.OnClickListener {

	SingerInfoActivity.WeiboLinkSpan hostSpan;
	
	VideoPageClickListener(SingerInfoActivity.WeiboLinkSpan hostSpan) {
		this.hostSpan = hostSpan;
	}

	public void onClick(View v) {
		if (hostSpan.url != null && hostSpan.url.trim().length() > 0) {
			hostSpan.requestOnlinePlay(hostSpan.url,hostSpan.mode);
		}			
	}

};

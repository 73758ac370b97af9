/*
 * Click listener that asks the span to download the linked video using its title, URL and mode.
 * Taps are ignored while the URL is null or blank.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class VideoLinkClickListener implements View.OnClickListener {

	SingerInfoActivity.WeiboLinkSpan hostSpan;
	
	VideoLinkClickListener(SingerInfoActivity.WeiboLinkSpan hostSpan) {
		this.hostSpan = hostSpan;
	}

	public void onClick(View v) {
		if (hostSpan.url != null && hostSpan.url.trim().length() > 0) {
			hostSpan.requestDownload(hostSpan.title, hostSpan.url, hostSpan.mode);
		}			
	}

};

/*
 * Task that resolves the given URL into video details through FlvUrlFetcher, using the span's
 * application object and the given mode. It stores the outcome under the "videoUrl" result key.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.FlvUrlFetcher;
import com.allavel.common.async.Task;

import java.util.Map;

final class DownloadVideoUrlTask extends Task {
	
	SingerInfoActivity.WeiboLinkSpan hostSpan;
	String url;
    int mode;
	
	DownloadVideoUrlTask(SingerInfoActivity.WeiboLinkSpan hostSpan, String url, int mode) {
		this.hostSpan = hostSpan;
		this.url = url;
		this.mode = mode;
	}

	@Override
	public int execute(Context context, Map<String, Object> result) throws Exception {
		putResult("videoUrl", FlvUrlFetcher.fetchFlvInfo(url, hostSpan.application,mode));
		return 0;
	}

};

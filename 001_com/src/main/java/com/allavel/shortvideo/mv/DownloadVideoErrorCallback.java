/*
 * Error callback that shows the exception's message in a short toast.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class DownloadVideoErrorCallback extends ErrorCallback {
	
	SingerInfoActivity.WeiboLinkSpan hostSpan;
	
	DownloadVideoErrorCallback(SingerInfoActivity.WeiboLinkSpan hostSpan) {
		this.hostSpan = hostSpan;
	}

	@Override
	public void onError(Context context, Exception e) {
		// The toast uses the context passed with the error, not the span's context.
		Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
	}

};

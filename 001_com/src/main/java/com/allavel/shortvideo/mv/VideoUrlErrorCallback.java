/*
 * Error callback that shows the exception's message in a short toast on the context supplied with
 * the error.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class VideoUrlErrorCallback extends ErrorCallback {
	
	SingerInfoActivity.WeiboLinkSpan hostSpan;
	
	VideoUrlErrorCallback(SingerInfoActivity.WeiboLinkSpan hostSpan) {
		this.hostSpan = hostSpan;
	}

	@Override
	public void onError(Context context, Exception e) {
		Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
	}

};

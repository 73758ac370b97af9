/*
 * WebView client for a link's page view. While a page loads it shows a progress bar in place of
 * the web view, and it shows the web view again when loading finishes. Links that point at video
 * files are handed to another app instead of being loaded in the web view.
 */
package com.allavel.shortvideo.mv;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allavel.common.Logger;

final class VideoWebViewClient extends WebViewClient {

	SingerInfoActivity.WeiboLinkSpan hostSpan;
	
	VideoWebViewClient(SingerInfoActivity.WeiboLinkSpan hostSpan) {
		this.hostSpan = hostSpan;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		hostSpan.pageView.findViewById(R.id.pageload_pb).setVisibility(View.GONE);
		hostSpan.pageView.findViewById(R.id.video_wv).setVisibility(View.VISIBLE);
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		hostSpan.pageView.findViewById(R.id.pageload_pb).setVisibility(View.VISIBLE);
		hostSpan.pageView.findViewById(R.id.video_wv).setVisibility(View.GONE);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView,String url) {
		Logger.verbose(SingerInfoActivity.TAG, "url " + url);
		if (url.indexOf(".3gp") >= 0 || url.indexOf(".mp4") >= 0 ||
		    url.indexOf(".f4v") >= 0 || url.indexOf(".flv") >= 0) {
			    Intent intent = new Intent();
				intent.setDataAndType(Uri.parse(url), "video/*");
				intent.setAction(Intent.ACTION_VIEW);
				hostSpan.context.startActivity(intent);
			return true;
		} else {
		    return false;
		}
	}
}

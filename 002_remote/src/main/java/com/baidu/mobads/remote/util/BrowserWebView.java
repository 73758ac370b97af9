package com.baidu.mobads.remote.util;

import android.app.Activity;

import java.util.Locale;

/**
 * WebView of the landing-page browser. Audio and video files and non-http links are opened
 * outside it.
 */
public class BrowserWebView extends BaseWebView {

	private static final String[] AUDIO_EXTENSIONS = { ".mp3", ".wav", ".wma", ".aac", ".amr", ".ogg", ".m4a", ".mid" };
	private static final String[] VIDEO_EXTENSIONS = { ".mp4", ".3gp", ".flv", ".avi", ".mkv", ".mov", ".rmvb", ".wmv", ".m3u8" };

	public BrowserWebView(Activity activity, String zoomable) {
		super(activity);
		getSettings().setBuiltInZoomControls(Boolean.parseBoolean(zoomable));
	}

	public static boolean isExternalUrl(String url) {
		return url != null && (!url.startsWith("http") || isAudioUrl(url) || isVideoUrl(url));
	}

	public static boolean isAudioUrl(String url) {
		return endsWithAny(url, AUDIO_EXTENSIONS);
	}

	public static boolean isVideoUrl(String url) {
		return endsWithAny(url, VIDEO_EXTENSIONS);
	}

	private static boolean endsWithAny(String url, String[] extensions) {
		if (url == null) {
			return false;
		}
		String path = url;
		int query = path.indexOf('?');
		if (query >= 0) {
			path = path.substring(0, query);
		}
		path = path.toLowerCase(Locale.US);
		for (String extension : extensions) {
			if (path.endsWith(extension)) {
				return true;
			}
		}
		return false;
	}
}

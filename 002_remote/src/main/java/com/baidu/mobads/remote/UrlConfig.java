package com.baidu.mobads.remote;

import java.util.HashMap;
import java.util.Map;

/**
 * Addresses of the remote part's images, in the class-path form of the toolbar images
 * ("/res/__toolbar_map_tab").
 */
class UrlConfig {

	private static final Map<String, String> urls = new HashMap<String, String>();

	static {
		urls.put("__videosdk_close_btn", "/res/__videosdk_close_btn");
	}

	static String get(String key) {
		return urls.get(key);
	}
}

/*
 * Thread that reports a viewed URL to a counting web service. It fills the packagename, url and
 * mac placeholders of a fixed request URL and requests it through HttpUtils.getStreamNoContext.
 * The result is not used, and any exception is only printed.
 */
package com.allavel.shortvideo.mv;

import com.allavel.common.HttpUtils;
import com.allavel.common.StringUtils;

final class PrepaidWebViewCountThread extends Thread {

	PrepaidWebViewCountThread(final PrepaidActivity activity, final String url) {
	    this.activity = activity;
		this.url = url;
	}

	public final void run() {
		try{
			String actionUrl = "http://w.videoservice.example/webservice/webviewCount.jsp?packagename={packagename}&url={url}&mac={mac}";
			actionUrl = StringUtils.replace(actionUrl, "{packagename}", activity.getPackageName());
			// Only the page URL is encoded, as GBK, so it stays a single query value; the package
			// name and MAC address are inserted as they are.
			actionUrl = StringUtils.replace(actionUrl, "{url}", StringUtils.urlEncode(url, "GBK"));
			actionUrl = StringUtils.replace(actionUrl, "{mac}", activity.getMacAddress());
			HttpUtils.getStreamNoContext(actionUrl);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	final PrepaidActivity activity;
	final String url;

}

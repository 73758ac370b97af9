package com.jalvatia.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalvatia.log.Logger;
import com.jalvatia.monitor.DownloadManager;

/**
 * Follows a link clicked in an ad page: an .apk goes to the download manager, anything else to
 * the browser.
 */
final class AdLinkOpener {

	private AdLinkOpener() {
	}

	static void open(Context context, String url, int adType) {
		String lastSegment = Uri.parse(url).getLastPathSegment();
		if (!TextUtils.isEmpty(lastSegment) && lastSegment.endsWith(".apk")) {
			DownloadManager.getInstance(context).handleDownloadClick(context, url, adType);
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Logger.d("AdLinkOpener", "no browser for " + url);
		}
	}
}

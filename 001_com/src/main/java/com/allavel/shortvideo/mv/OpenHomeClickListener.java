/*
 * Opens the home screen that matches the running package. The short-video package opens its tab
 * activity, and the listed vod packages open an index activity.
 */
package com.allavel.shortvideo.mv;

import android.content.Intent;
import android.view.View;

final class OpenHomeClickListener implements
		android.view.View.OnClickListener {
	final DownloadExploreListActivity activity;
	OpenHomeClickListener(DownloadExploreListActivity downloadActivity) {
		activity = downloadActivity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		// The package name comes from activity.context, while the component is set against the
		// application context.
		String pName = activity.context.getPackageName();
		// contains is used instead of equals, so package names that extend these strings also
		// match. The vod checks run only when this first test fails.
		if (pName.contains("com.allavel.shortvideo.mv")) {
			intent.setClassName(activity.getApplicationContext(), "com.allavel.shortvideo.mv.ShortvideoTabActivity");
		} else if (pName.contains("com.allavel.vodapp") ||
				pName.contains("com.allavel.hdtogoapp") ||
				pName.contains("com.allavel.vodapp4pad7in")) {
			intent.setClassName(activity.getApplicationContext(),
					"com.allavel.vodapp.IndexActivity");
		}
		activity.startActivity(intent);
	}
}

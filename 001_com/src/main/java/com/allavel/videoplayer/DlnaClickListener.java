/*
 * Hands the current playlist to the DLNA control screen: each video item's URL is copied into a
 * list and sent in an Intent along with the asset name, validity, video type, path flag and
 * referer, then that activity starts and this player finishes.
 */
package com.allavel.videoplayer;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.allavel.dlna.DlnaControlActivity;

import java.util.ArrayList;

final class DlnaClickListener implements View.OnClickListener {
	final HardVideoPlayerActivity activity;

	DlnaClickListener(HardVideoPlayerActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View arg0) {
		Intent intent = new Intent();
		intent.setClass(activity, DlnaControlActivity.class);

		ArrayList<String> urls = new ArrayList<String>();
		for (int i = 0; i < activity.videoItems.size(); i++) {
			String url = Uri.parse(
					activity.videoItems.get(i).url).toString();
			urls.add(url);
		}
		intent.putExtra("assetName", activity.assetName);
		intent.putExtra("valid", activity.validSeconds);
		intent.putExtra("videoType", activity.videoType);
		intent.putExtra("isRealfilepath",
				activity.isRealFilePath);
		// Only the first item's referer is sent, so videoItems must hold at least one item or
		// get(0) throws.
		if (activity.videoItems.get(0).referer != null)
			intent.putExtra("referer",
					activity.videoItems.get(0).referer);

		intent.putStringArrayListExtra("urls", urls);

		activity.startActivity(intent);
		// Result code 0 is set before finish so the calling activity receives it.
		activity.setResult(0);
		activity.finish();
	}

}

/*
 * Hands the current playlist to DlnaControlActivity. It collects every play item's url and copies
 * the asset name, validity, video type, real-file-path flag and first item's referer into an
 * Intent. It then starts that activity and finishes this player with result code 0.
 */
package com.allavel.videoplayer;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.allavel.dlna.DlnaControlActivity;

import java.util.ArrayList;

final class DlnaLaunchListener implements View.OnClickListener {
	final KanbaVideoPlayerActivity activity;

	DlnaLaunchListener(KanbaVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent subActivity = new Intent();
		subActivity.setClass(activity, DlnaControlActivity.class);
		ArrayList<String> uris = new ArrayList<String>();

		for (int i = 0; i < activity.playItems.size(); i++) {
			String each = activity.playItems.get(i).url;
			// Each url goes through Uri.parse and back to a string before it is added to the list.
			uris.add(Uri.parse(each).toString());
		}

		subActivity.putExtra("assetName", activity.assetName);
		subActivity.putExtra("valid", activity.validSeconds);
		subActivity.putExtra("videoType", activity.videoType);
		subActivity.putExtra("isRealfilepath",
				activity.isRealFilePath);

		// Reading item 0 assumes the playlist has at least one entry; when its referer is null,
		// the extra is left out.
		if (activity.playItems.get(0).referer != null) {
			subActivity.putExtra("referer",
					activity.playItems.get(0).referer);
		}
		subActivity.putStringArrayListExtra("urls", uris);
		activity.startActivity(subActivity);
		activity.setResult(0);
		activity.finish();
	}
}

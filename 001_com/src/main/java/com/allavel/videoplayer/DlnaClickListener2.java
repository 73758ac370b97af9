/*
 * Hands the current playlist to DlnaControlActivity and closes this player. Each playlist URL is
 * passed through Uri parsing into a string list, which goes in the intent together with the asset
 * name, validity, video type and real-path flag.
 */
package com.allavel.videoplayer;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.allavel.dlna.DlnaControlActivity;

import java.util.ArrayList;

final class DlnaClickListener2
	implements android.view.View.OnClickListener
{

	final SoftVideoPlayerActivity activity;

	DlnaClickListener2(SoftVideoPlayerActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		Intent intent = new Intent();
		intent.setClass(activity, DlnaControlActivity.class);
		ArrayList<String> urls = new ArrayList<String>();
		for (int i = 0; i < activity.playlist.size(); i++)
		{
			String url = activity.playlist.get(i).url;
			Uri uri = Uri.parse(url);
			String uriString = uri.toString();
			urls.add(uriString);
		}

		intent.putExtra("assetName", activity.assetName);
		intent.putExtra("valid", activity.validSeconds);
		intent.putExtra("videoType", activity.videoType);
		intent.putExtra("isRealfilepath", activity.realFilePath);
		// Only the first item's referer is forwarded, so this reads index 0 and needs a non-empty
		// playlist.
		if (activity.playlist.get(0).referer != null)
			intent.putExtra("referer", activity.playlist.get(0).referer);
		intent.putStringArrayListExtra("urls", urls);
		activity.startActivity(intent);
		// Result code 0 (RESULT_CANCELED) is set just before finishing.
		activity.setResult(0);
		activity.finish();
	}
}

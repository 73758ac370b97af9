/*
 * Positive-button handler of the hard-decode prompt. It passes each playlist URL through Uri
 * parsing into a list and sends it to HardVideoPlayerActivity along with the asset, episode,
 * show-time, validity and online fields. It then finishes this activity.
 */
package com.allavel.videoplayer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

final class SwitchToHardListener
	implements android.content.DialogInterface.OnClickListener
{

	final HardDecodeDialogListener parent;

	SwitchToHardListener(HardDecodeDialogListener parent)
	{
		this.parent = parent;;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		Intent intent = new Intent();
		intent.setClass(parent.activity, HardVideoPlayerActivity.class);
		ArrayList<String> urls = new ArrayList<String>();
		for (int j = 0; j < parent.activity.playlist.size(); j++)
		{
			String url = parent.activity.playlist.get(j).url;
			Uri uri = Uri.parse(url);
			String uriString = uri.toString();
			urls.add(uriString);
		}

		// These extra keys, including the isRealfilepath spelling, have to match the keys the
		// receiving activity reads.
		intent.putStringArrayListExtra("urls", urls);
		intent.putExtra("valid", parent.activity.validSeconds);
		intent.putExtra("videoType", parent.activity.videoType);
		intent.putExtra("isRealfilepath", parent.activity.realFilePath);
		intent.putExtra("assetName", parent.activity.assetName);
		intent.putExtra("assetId", parent.activity.assetId);
		intent.putExtra("assetType", parent.activity.assetType);
		intent.putExtra("itemId", parent.activity.itemId);
		intent.putExtra("idx", parent.activity.episodeIndex);
		intent.putExtra("showtime", parent.activity.showTime);
		intent.putExtra("isOnline", parent.activity.online);
		// The referer comes from the activity's own field, not from a playlist item, and it is
		// left out when null.
		if (parent.activity.referer != null)
			intent.putExtra("referer", parent.activity.referer);
		// Request code 1 is used, and this activity finishes right after the launch.
		parent.activity.startActivityForResult(intent, 1);
		parent.activity.finish();
	}
}

/*
 * Hands the current session over to HardVideoPlayerActivity. It copies every play item url and the
 * asset and playback settings into the intent, starts that activity with request code 1 and
 * finishes the current one.
 */
package com.allavel.videoplayer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

final class SwitchToHardPlayerListener implements DialogInterface.OnClickListener {
	SwitchToHardPlayerListener(HardDecodeSwitchListener hardDecodeSwitchListener) {
		parent = hardDecodeSwitchListener;
	}

	final HardDecodeSwitchListener parent;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setClass(parent.activity, HardVideoPlayerActivity.class);

		ArrayList<String> playList = new ArrayList<String>();

		// Each url goes through Uri.parse and back to a string, which keeps the playlist's order
		// and length unchanged.
		for (int i = 0; i < parent.activity.playItems.size(); i++) {
			Uri iui = Uri.parse(parent.activity.playItems.get(i).url);
			playList.add(iui.toString());
		}
		intent.putStringArrayListExtra("urls", playList);
		intent.putExtra("valid", parent.activity.validSeconds);
		intent.putExtra("videoType", parent.activity.videoType);
		intent.putExtra("isRealfilepath", parent.activity.isRealFilePath);
		intent.putExtra("assetName", parent.activity.assetName);
		intent.putExtra("assetId", parent.activity.assetId);
		intent.putExtra("assetType", parent.activity.assetType);
		intent.putExtra("itemId", parent.activity.itemId);
		intent.putExtra("idx", parent.activity.index);
		intent.putExtra("showtime", parent.activity.showTime);
		intent.putExtra("isOnline", parent.activity.isOnline);
		// The referer is added only when set, so the receiving activity finds no referer key
		// rather than a null value.
		if (parent.activity.referer != null) {
			intent.putExtra("referer", parent.activity.referer);
		}
		parent.activity.startActivityForResult(intent, 1);

		parent.activity.finish();
	}
}

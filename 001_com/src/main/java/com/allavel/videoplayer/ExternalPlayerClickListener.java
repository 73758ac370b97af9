/*
 * Button of the playback error dialog that hands the current playlist to
 * ThirdPartyVideoPlayerActivity. Every entry's url goes in the "urls" list, together with the
 * valid seconds, video type and real-file-path flag. This activity then finishes with result 0.
 */
package com.allavel.videoplayer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

final class ExternalPlayerClickListener implements
		android.content.DialogInterface.OnClickListener {
	ExternalPlayerClickListener(
			PlaybackErrorListener paramPlaybackErrorListener) {
		this.errorListener = paramPlaybackErrorListener;
	}

	final PlaybackErrorListener errorListener;

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		Intent localIntent = new Intent();
		localIntent.setClass(errorListener.activity,
				ThirdPartyVideoPlayerActivity.class);
		ArrayList localArrayList = new ArrayList();
		// URLs keep playlist order; each one is parsed with Uri.parse and turned back into a
		// string.
		for (int i = 0; i < this.errorListener.activity.playlist.size(); i++) {
			localArrayList
					.add(Uri.parse(this.errorListener.activity.playlist.get(i).url)
							.toString());
		}
		localIntent.putExtra("valid", this.errorListener.activity.validSeconds);
		localIntent.putExtra("videoType", this.errorListener.activity.videoType);
		localIntent.putExtra("isRealfilepath",
				this.errorListener.activity.realFilePath);
		// The referer is taken from the first playlist entry only and left out when null. This
		// line and the loop assume the playlist is non-null, and get(0) also needs at least one
		// entry.
		if (this.errorListener.activity.playlist.get(0).referer != null) {
			localIntent.putExtra("referer",
					this.errorListener.activity.playlist.get(0).referer);
		}
		localIntent.putStringArrayListExtra("urls", localArrayList);
		this.errorListener.activity.startActivity(localIntent);
		this.errorListener.activity.setResult(0);
		this.errorListener.activity.finish();
	}
}

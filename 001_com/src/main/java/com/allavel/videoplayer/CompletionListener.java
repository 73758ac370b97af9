/*
 * Handles the end of a stream by moving the activity's playlist index on and playing the next
 * entry. After the last entry, a live session shows the buffering overlay and restarts at entry 0.
 * Any other session stops playback and returns to the caller with the sort type and start
 * position.
 */
package com.allavel.videoplayer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.vov.vitamio.MediaPlayer;

import com.allavel.AppResources;

final class CompletionListener implements MediaPlayer.OnCompletionListener {
	CompletionListener(SoftVideoPlayerActivity paramVideoPlayer) {
		this.activity = paramVideoPlayer;
	}

	final SoftVideoPlayerActivity activity;

	public final void onCompletion(io.vov.vitamio.MediaPlayer mediaPlayer) {
		Log.v(activity.logTag, "Completioin");
		int i = this.activity.playlist.size();
		// The index is incremented before the check and stays past the end in the other two
		// branches. Example: with 3 entries, when entry 2 completes the index becomes 3, which is
		// not below 3.
		this.activity.currentIndex += 1;
		int j = this.activity.currentIndex;
		if (j < i) {
			Log.v(activity.logTag,
					"mVideoView OnCompletionListener: startPlay position "
							+ j);
			// The player is reset before the next entry is loaded into it.
			mediaPlayer.reset();
			this.activity.playEpisode(j);
		} else if (activity.isLive) {
			// Each overlay view is null-checked. The progress bar is only looked up once both the
			// layout and its text view were found.
			LinearLayout localLinearLayout = (LinearLayout) activity
					.findViewById(AppResources.IdResource.loading_progress_middle);
			if (localLinearLayout != null) {
				localLinearLayout.setVisibility(View.VISIBLE);
				TextView localTextView = (TextView) activity
						.findViewById(AppResources.IdResource.request_resourcename);
				if (localTextView != null) {
					localTextView.setText("缓冲 ...");
					ProgressBar progressBar = (ProgressBar) activity
							.findViewById(AppResources.IdResource.loading_progress);
					if (progressBar != null) {
						progressBar.setVisibility(View.VISIBLE);
					}
				}
			}
			activity.playEpisode(0);
		} else {
			activity.videoView.stopPlayback();
			Intent localIntent = new Intent();
			Bundle localBundle = new Bundle();
			localBundle.putString("sorttype", this.activity.sortType);
			localBundle.putInt("position", this.activity.startPosition);
			localIntent.putExtras(localBundle);
			// -1 is RESULT_OK; the caller gets the sort type and start position in the extras.
			this.activity.setResult(-1, localIntent);
			this.activity.finish();
		}
	}
}

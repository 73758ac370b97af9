/*
 * Moves to the next chapter when one finishes playing, or closes the player after the last one.
 * The final result returns sortType and aPosition to the caller with RESULT_OK.
 */
package com.allavel.videoplayer;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;

import com.allavel.common.Logger;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final VideoPlayerActivity activity;
	PlaybackCompletionListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onCompletion(MediaPlayer mp) {
		Logger.verbose(activity.logTag, "Completioin") ;
		int len = activity.playItems.size();
		// is there anything else to play?
		if (++activity.chapterIndex < len) {
			Logger.verbose(activity.logTag, "mVideoView OnCompletionListener: startPlay position " + activity.chapterIndex);
			// The media player is reset before the next chapter is loaded into it.
			mp.reset();
			activity.loadChapter(activity.chapterIndex);
		} else {
			activity.videoView.stopPlayback();
			Intent intent = new Intent();
			Bundle b = new Bundle();
			b.putString("sorttype", activity.sortType);
			b.putInt("position", activity.aPosition);
			intent.putExtras(b);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}	
	}	
}

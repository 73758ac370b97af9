/*
 * On a playback error, hides the loading overlay first. A live session simply restarts at entry 0.
 * Other sessions stop playback and show a dialog offering back (ExitClickListener), replay
 * (ReplayClickListener) or an external player (ExternalPlayerClickListener). Those three listeners
 * reach the activity through this object.
 */
package com.allavel.videoplayer;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import io.vov.vitamio.MediaPlayer;

import com.allavel.AppResources;

final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
	PlaybackErrorListener(SoftVideoPlayerActivity activity) {
		this.activity = activity;
	}

	final SoftVideoPlayerActivity activity;

	public final boolean onError(io.vov.vitamio.MediaPlayer mediaPlayer,
			int what, int extra) {

		LinearLayout loadingLayout = (LinearLayout) activity
				.findViewById(AppResources.IdResource.loading_progress_middle);
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.GONE);
		}

		if (activity.isLive == true) {
			activity.playEpisode(0);
			return true;
		} else {
			switch (what) {
			// Error code -38 is only logged and returns at once, without stopping playback or
			// showing the dialog.
			case -38:
				Log.v(this.activity.logTag, "Unknown play error");
				return true;
			// An unknown error is logged and then handled like any other code, by stopping
			// playback and showing the dialog.
			case MediaPlayer.MEDIA_ERROR_UNKNOWN:
				Log.v(this.activity.logTag, "Unknown play error");
				break;
			default:
				break;
			}
			activity.videoView.stopPlayback();
			// Because of setCancelable(false), the dialog can only be closed with one of its three
			// buttons.
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
					activity);
			dialogBuilder
					.setTitle("提示")
					.setMessage(
							"播放已中断,可能是您的手机无法[软解]播放该视频或网络质量不好.\n建议尝试用外置播放器软解")
					.setNegativeButton("返回", 
							new ExitClickListener(this))
							.setNeutralButton("重播", 
									new ReplayClickListener(this))
					.setPositiveButton("外置播放器软解", 
							new ExternalPlayerClickListener(this))
					.setCancelable(false).show();

		}
		// The dialog path returns true, so the player does not also fire its completion callback.
		return true;
	}
}

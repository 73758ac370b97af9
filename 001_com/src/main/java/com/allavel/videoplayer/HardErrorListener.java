/*
 * Handles errors from the hardware-decoding player. The loading indicator is hidden first. Live
 * streams are reset and replayed from index 0 without asking. On-demand errors stop playback and
 * show a dialog whose three buttons go back, replay or switch to the software player.
 */
package com.allavel.videoplayer;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.allavel.AppResources.IdResource;

final class HardErrorListener implements MediaPlayer.OnErrorListener {

	HardErrorListener(HardVideoPlayerActivity hardVideoPlayerActivity) {
      owner = hardVideoPlayerActivity;
	  }
	
	@Override
	public final boolean onError(MediaPlayer mp, int whatError, int extra) {
		LinearLayout loadingMiddle = (LinearLayout)owner.findViewById(IdResource.loading_progress_middle);
		if (loadingMiddle != null) {
			loadingMiddle.setVisibility(View.GONE);
       	}

		if (owner.isLive) {
			// The player is reset before replay so it can be reused, and no dialog is shown for
			// live content.
			mp.reset();
			owner.replay(0);
			return true;
		} else {
    		switch (whatError) {
			// This code returns before the dialog, so playback is not stopped.
			case -38:
				Log.v(owner.logTag, "Unknown play error");
				return true;
			// This case only logs, then falls through to the dialog like any other code.
			case MediaPlayer.MEDIA_ERROR_UNKNOWN:
				Log.v(owner.logTag, "Unknown play error");
				break;
			default:
				break;
			}
			owner.videoView.stopPlayback();
			// Each button listener gets this object and reaches the activity through its owner
			// field.
			AlertDialog.Builder b = new AlertDialog.Builder(owner).setTitle("提示")
					.setMessage("播放已中断,可能是您的手机无法[硬解]播放该视频或网络质量不好.\n建议尝试切换到[软解]播放模式")
					.setNegativeButton("返回", new BackDialogListener(this)).setNeutralButton("重播", new RetryDialogListener(this));
			b.setPositiveButton("软解播放", new SoftPlayDialogListener(this));
			
			// The dialog cannot be cancelled, so the user must choose one of the three buttons.
			b.setCancelable(false).show();
		}
		// Returning true for on-demand errors keeps the framework from also firing its completion
		// callback.
		return true;
	}

	final HardVideoPlayerActivity owner;
}

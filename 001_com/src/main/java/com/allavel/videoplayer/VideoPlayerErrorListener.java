/*
 * Handles a playback error on the main player: it hides the loading spinner, stops the video, logs
 * known error codes and asks the user what to do. The dialog depends on the partner string. One
 * variant offers exit and retry, and the other also offers switching to soft decoding. Each button
 * listener receives this object and reaches the activity through its activity field.
 */
package com.allavel.videoplayer;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ProgressBar;

import com.allavel.AppResources;
import com.allavel.common.Logger;

final class VideoPlayerErrorListener implements MediaPlayer.OnErrorListener {
	final VideoPlayerActivity activity;
	VideoPlayerErrorListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	@Override
	public final boolean onError(
			MediaPlayer mp, int what, int extra) {
		// hide the video loading spin
		ProgressBar pb = (ProgressBar) activity.headView.findViewById(
				AppResources.IdResource.loading_progress);
		if (pb != null) pb.setVisibility(View.GONE);
		
		activity.videoView.stopPlayback();
		
		// log the error
		String errMsg = "";
		// Only the unknown and server-died codes are logged; any other code still shows the
		// dialog, with errMsg left empty.
		switch(what) {
		case MediaPlayer.MEDIA_ERROR_UNKNOWN:
			errMsg = "Unknown play error";
			Logger.verbose(activity.logTag, errMsg);
			break;
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
			errMsg = "Server died";
			Logger.verbose(activity.logTag, errMsg);
			break;
		default:
			break;
		}
		
		// Calling equals on the literal means a null partner string selects the second dialog
		// instead of throwing.
		if ("tcltv".equals(activity.getString(
				com.allavel.AppResources.StringResource.partner))) {
			// The dialog is not cancelable, so it closes only through one of its buttons.
			new AlertDialog.Builder(activity)
			.setTitle("提示")
			.setMessage("您的播放已中断，可能是：您的网络不稳定；或您的内置播放器不能播放当前内容。尝试重播或返回。")
			.setNegativeButton("返回", new ErrorExitListener(this))
			.setPositiveButton("重播", new ErrorRetryListener(this))
			.setCancelable(false).show();
		}
		else {
			new AlertDialog.Builder(activity)
			.setTitle("提示")
			.setMessage("播放已中断,可能是您的手机网络不稳定,或不支持硬解播放该视频\n建议尝试重播或选择[软解]播放模式")
			.setNegativeButton("返回", new ErrorNegativeExitListener(this))
			.setNeutralButton("重播", new ErrorNeutralRetryListener(this))
			.setPositiveButton("软解播放", new ErrorSoftDecodeListener(this))
			.setCancelable(false).show();
		}
		
		// Returning true keeps MediaPlayer from also calling the completion listener after this error.
		return true;
	}	
}

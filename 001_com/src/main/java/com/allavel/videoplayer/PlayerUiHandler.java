/*
 * Message handler for the player screen that dispatches on what. Code 0 refreshes the loading and
 * progress display and re-posts itself every 500 ms; 1 hides the controls and 2 hides the lock
 * button. Code 3 shows msg.obj as a short toast at the bottom, and 4 ends the back-press window.
 */
package com.allavel.videoplayer;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.AppResources.IdResource;

/**
 * 播放UI控制
 */
final class PlayerUiHandler extends Handler {
	final KanbaVideoPlayerActivity activity;

	PlayerUiHandler(KanbaVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Each message 0 schedules the next one, so a single send starts a refresh loop that keeps
		// running.
		case 0: {
			LinearLayout layout = (LinearLayout) activity
					.findViewById(IdResource.loading_progress_middle);
			if (layout != null) {
				// While playing, the buffering overlay is hidden; otherwise it shows the buffer
				// percentage, such as "缓冲 45%".
				if (activity.videoView.isPlaying()) {
					layout.setVisibility(View.GONE);
				} else {
					layout.setVisibility(View.VISIBLE);
					TextView textView = (TextView) activity
							.findViewById(IdResource.request_resourcename);
					if (textView != null) {
						textView.setText("缓冲 "
								+ activity.videoView.getBufferPercentage()
								+ "%");
					}
					ProgressBar pb = (ProgressBar) activity
							.findViewById(IdResource.loading_progress);
					if (pb != null) {
						pb.setVisibility(View.VISIBLE);
					}
				}
			}
			// Live streams skip the seek bar and the elapsed-time clock.
			if (!activity.isLive) {
				int position = activity.videoView.getCurrentPosition();
				activity.seekBar.setProgress(position);
				if (activity.isOnline) {
					activity.seekBar.setSecondaryProgress(activity.seekBar
							.getMax()
							* 0 / 100);
				} else {
					activity.seekBar.setSecondaryProgress(0);
				}

				// A position of 3,725,000 ms gives 3725 s, 62 min and 1 h, and after the
				// remainders 5 s and 2 min, shown as 01:02:05.
				int seconds = position / 1000;
				int minutes = seconds / 60;
				int hours = minutes / 60;
				seconds = seconds % 60;
				minutes = minutes % 60;
				activity.playedText.setText(String.format("%02d:%02d:%02d",
						hours, minutes, seconds));
			}
			// 每500毫秒刷新一次播放状态
			sendEmptyMessageDelayed(0, 500);
		}
			break;
		case 1:
			activity.hideControls();
			break;
		case 2:
			activity.hideLockButton();
			break;
		case 3:
			Toast toast = Toast.makeText(activity.context,
					(String) msg.obj, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, 0);
			toast.show();
			break;
		case 4:
			// the "press Back again" window is over
			activity.backPressCount = 0;
			break;
		}
		// Every case, including unknown codes, ends in the base handler.
		super.handleMessage(msg);
	}
}

/*
 * Handler that drives the activity's playback UI and dispatches on the message code. Code 0 is a
 * self-repeating poll. While the video is not playing, it shows the loading panel with the buffer
 * percentage. For non-live video it also updates the seek bar and the elapsed-time text, and it
 * reschedules itself 200 ms later. The other codes hide views, show a toast, or reset the
 * back-press counter.
 */
package com.allavel.videoplayer;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.AppResources;

/**
 * Message codes: 0 progress poll, 1 hide controller, 2 hide lock button, 3 toast m.obj, 4 reset
 * the back-press counter.
 */
final class ProgressHandler2 extends Handler {
    final HardVideoPlayerActivity activity;

    ProgressHandler2(HardVideoPlayerActivity m) {
        this.activity = m;
    }

    @Override
	public final void handleMessage(Message m) {
        int position;
        String text;
        switch(m.what) {
            case 0: {
                LinearLayout loadingLayout = (LinearLayout) this.activity.findViewById(AppResources.IdResource.loading_progress_middle);
                if(loadingLayout != null) {
                    // isPlaying is also false while the video is paused, so the panel and
                    // percentage appear then too, not only while loading.
                    if(this.activity.videoView.isPlaying()) {
                        loadingLayout.setVisibility(View.GONE);
                    }
                    else {
                        loadingLayout.setVisibility(View.VISIBLE);
                        TextView statusText = (TextView) this.activity.findViewById(AppResources.IdResource.request_resourcename);
                        if(statusText != null) {
                            statusText.setText("\u7f13\u51b2 " + activity.videoView.getBufferPercentage() + "%");
                        }

                        ProgressBar progressBar = (ProgressBar)this.activity.findViewById(AppResources.IdResource.loading_progress);
                        if(progressBar != null) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    }
                }

                if(!this.activity.isLive) {
                    position = this.activity.videoView.getCurrentPosition();
                    this.activity.seekBar.setProgress(position);
                    if (this.activity.isOnline) {
                        // 通过videoView提供的getBufferPercentage接口获取缓冲进度
                        int bufferPercentage = activity.videoView.getBufferPercentage();
                        // The percentage is scaled to the seek bar's range; 40% of a max of 120000
                        // gives 48000. Multiplying first keeps integer division from rounding the
                        // ratio down to zero.
                        activity.seekBar.setSecondaryProgress(bufferPercentage * activity.seekBar.getMax() / 100);
                    } else{
                        activity.seekBar.setSecondaryProgress(0);
                    }

                    // Position is in milliseconds; 3725000 ms gives 3725 s, 62 min and 1 h, and
                    // the remainders then format as 01:02:05.
                    int curSeconds = position / 1000;
                    int curMinutes = curSeconds / 60;
                    int curHours = curMinutes / 60;
                    curSeconds %= 60;
                    curMinutes %= 60;
                    this.activity.playedText.setText(String.format("%02d:%02d:%02d", Integer.valueOf(curHours), Integer.valueOf(curMinutes), Integer.valueOf(curSeconds)));
                }

                // The poll reschedules itself every time, so it keeps running every 200 ms until
                // its messages are removed from this handler.
                this.sendEmptyMessageDelayed(0, 200);
                break;
            }
            case 1: {
                this.activity.hideController();
                break;
            }
            case 2: {
                this.activity.hideLockButton();
                break;
            }
            case 3: {
                text = ((String)m.obj);
                // Case 3 expects m.obj to be a String; any other type fails the cast.
                Toast toast = Toast.makeText(this.activity.context, text, Toast.LENGTH_SHORT);
                toast.setGravity(80, 0, 0);
                toast.show();
                break;
            }
            case 4: {
                // the "press Back again" window is over
                this.activity.backPressCount = 0;
                break;
            }
        }

        super.handleMessage(m);
    }
}

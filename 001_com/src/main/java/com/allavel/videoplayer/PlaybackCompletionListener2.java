/*
 * Completion listener that moves through the activity's video list when a clip ends. While entries
 * remain, it resets the player and replays the next index. Past the last entry, it does one of two
 * things: live playback shows the loading panel and loops from index 0, and other playback stops
 * and finishes with a result carrying the sort type and list position. Detail playback also
 * launches the index action and finishes before that choice is made.
 */
package com.allavel.videoplayer;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allavel.AppResources;

final class PlaybackCompletionListener2 implements MediaPlayer.OnCompletionListener {
    final HardVideoPlayerActivity activity;

    PlaybackCompletionListener2(HardVideoPlayerActivity m) {
        this.activity = m;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        Log.v(this.activity.logTag, "Completioin");
        int size = activity.videoItems.size();
        // currentIndex is advanced before the bounds check, so after the last entry it is left
        // equal to the list size; with 3 items, ending index 2 sets it to 3 and falls through.
        this.activity.currentIndex = activity.currentIndex + 1;
        if(this.activity.currentIndex < size) {
            Log.v(this.activity.logTag, "mVideoView OnCompletionListener: startPlay position " + this.activity.currentIndex);
            player.reset();
            activity.replay(this.activity.currentIndex);
            return;
        }

        // This branch does not return, so the live or result branch below still runs after finish
        // is called.
        if(this.activity.isDetailPlay) {
            Intent intent = new Intent();
            intent.setAction("com.kuaishou.index");
            intent.setData(Uri.parse(this.activity.getApplicationContext().getPackageName() + ":"));
            intent.setFlags(0x4000000);
            intent.putExtra("index", 0);
            this.activity.startActivity(intent);
            this.activity.finish();
        }

        if(this.activity.isLive) {
            LinearLayout loadingLayout = (LinearLayout) this.activity.findViewById(AppResources.IdResource.loading_progress_middle);
            if(loadingLayout != null) {
                loadingLayout.setVisibility(View.VISIBLE);
                // The status text and progress bar are touched only when the loading panel exists,
                // and the bar only when the text also exists.
                TextView statusText = (TextView) this.activity.findViewById(AppResources.IdResource.request_resourcename);
                if(statusText != null) {
                    statusText.setText("\u7f13\u51b2 ...");

                    ProgressBar progressBar = (ProgressBar)this.activity.findViewById(AppResources.IdResource.loading_progress);
                    if(progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            }

            player.reset();
            this.activity.replay(0);
        }
        else {
            this.activity.videoView.stopPlayback();
            Intent resultIntent = new Intent();
            Bundle extras = new Bundle();
            extras.putString("sorttype", this.activity.sortType);
            extras.putInt("position", this.activity.aPosition);
            resultIntent.putExtras(extras);
            // Result code -1 is returned with the sort type and position extras.
            this.activity.setResult(-1, resultIntent);
            this.activity.finish();
        }
    }
}

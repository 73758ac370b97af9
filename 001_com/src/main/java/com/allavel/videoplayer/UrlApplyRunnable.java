/*
 * UI-thread step that applies a resolved URL to the entry chosen by the UrlResolveRunnable3 that
 * created it, reading the activity and index through that task. It builds the subject line, shows
 * the entry's referer as a link, loads the resolved URL rather than the stored one, and restores
 * position and start state. It differs from EpisodeStartTask in two ways: live streams skip the
 * count suffix, and starting also changes the play button's image.
 */
package com.allavel.videoplayer;

import android.net.Uri;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.allavel.AppResources;

final class UrlApplyRunnable implements Runnable {
	final UrlResolveRunnable3 task;
    final String url;
    
    UrlApplyRunnable(UrlResolveRunnable3 task, String url) {
        this.task = task;
        this.url = url;
    }

    @Override
    public final void run() {
        Log.v(this.task.activity.logTag, "loading " + this.task.activity.videoItems.get(this.task.index).url);
        String subject = this.task.activity.videoItems.get(this.task.index).title;
        // For live streams the subject is just the title; otherwise the count of all items
        // follows, so a 5-item list appends 5.
        if(!this.task.activity.isLive) {
            subject = subject + "/共" + this.task.activity.videoItems.size() + "节";
        }

        if(this.task.activity.assetName != null && this.task.activity.assetName.trim().length() > 0) {
            subject = subject + " " + this.task.activity.assetName;
        }

        this.task.activity.subjectText.setText(subject);
        if(this.task.activity.videoItems.get(this.task.index).referer != null) {
            this.task.activity.urlText.setVisibility(View.VISIBLE);
            String playing_url = "<a href=\"" + this.task.activity.videoItems.get(this.task.index).referer + "\" link=\"#FFFFFF\">" + this.task.activity.videoItems.get(this.task.index).referer + "</a>";
            this.task.activity.urlText.setText(Html.fromHtml(playing_url));
            this.task.activity.urlText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // This check comes after the referer branch so a live stream ends with the link hidden.
        if(this.task.activity.isLive) {
            this.task.activity.urlText.setVisibility(View.GONE);
        }

        Log.v(this.task.activity.logTag, "loading real url: " + this.url);
        this.task.activity.videoView.setVideoURI(Uri.parse(this.url));
        LinearLayout loadingLayout = (LinearLayout) this.task.activity.findViewById(AppResources.IdResource.loading_progress_middle);
        if(loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }

        this.task.activity.currentIndex = this.task.index;
        if(this.task.activity.playedTime > 0) {
            this.task.activity.videoView.seekTo(this.task.activity.playedTime);
        }

        if(this.task.activity.resumeFromSaved) {
            this.task.activity.videoView.start();
            // The play button's image changes only when playback is started here.
            this.task.activity.playButton.setImageResource(AppResources.DrawableResource.vtmplayer_stop);
        }
    }
}

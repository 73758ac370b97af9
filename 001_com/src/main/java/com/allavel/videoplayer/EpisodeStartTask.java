/*
 * Success callback that starts playback of one entry in the activity's video list. It builds the
 * subject line, shows the entry's referer as a tappable link, and points the video view at the
 * entry's stored URL. It then shows the loading panel and applies any saved position and start
 * flag. The index is fixed at construction and is used unchecked in each get, so it must lie
 * within videoItems.
 */
package com.allavel.videoplayer;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.allavel.AppResources;
import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class EpisodeStartTask extends SuccessCallback {
	final HardVideoPlayerActivity activity;
	final int index;

    EpisodeStartTask(HardVideoPlayerActivity m, int index) {
        this.activity = m;
        this.index = index;
    }

    @Override
    public final void onSuccess(Context context, Map<String, Object> parameters) {
        Log.v(this.activity.logTag, "loading " + this.activity.videoItems.get(this.index).url);
        String subject = this.activity.videoItems.get(this.index).title + "/共" + this.activity.videoItems.size() + "节";
        if(this.activity.assetName != null && this.activity.assetName.trim().length() > 0) {
            subject = subject + " " + this.activity.assetName;
        }

        this.activity.subjectText.setText(subject);
        // The link is shown only when a referer exists; otherwise urlText keeps whatever
        // visibility it already had.
        if(this.activity.videoItems.get(this.index).referer != null) {
            this.activity.urlText.setVisibility(View.VISIBLE);
            String playing_url = "<a href=\"" + this.activity.videoItems.get(this.index).referer + "\" link=\"#FFFFFF\">" + this.activity.videoItems.get(this.index).referer + "</a>";
            this.activity.urlText.setText(Html.fromHtml(playing_url));
            this.activity.urlText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // This check comes after the referer branch, so a live stream ends with the link hidden
        // even if that branch just made it visible.
        if(this.activity.isLive) {
            this.activity.urlText.setVisibility(View.GONE);
        }

        String url = this.activity.videoItems.get(this.index).url;
        Log.v(this.activity.logTag, "loading real url: " + url);
        this.activity.videoView.setVideoURI(Uri.parse(url));
        LinearLayout loadingLayout = (LinearLayout) this.activity.findViewById(AppResources.IdResource.loading_progress_middle);
        if(loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }

        // currentIndex is set before seeking so the completion listener advances from this entry;
        // a playedTime of zero or less leaves playback at the start.
        this.activity.currentIndex = this.index;
        if(this.activity.playedTime > 0) {
            this.activity.videoView.seekTo(this.activity.playedTime);
        }

        if(this.activity.resumeFromSaved) {
            this.activity.videoView.start();
        }
    }
}

/*
 * Runs on the main thread after UrlResolveRunnable2 has resolved the entry's redirected URL. It
 * updates the subject line and referer link, loads that resolved URL into the video view, marks
 * the entry current and restores the position. Unlike PlayEpisodeTask, it plays the resolved url
 * rather than the playlist item's own url, leaves the item count out for live streams, and
 * switches the play button image when it starts playback.
 */
package com.allavel.videoplayer;

import android.net.Uri;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.allavel.AppResources;

final class PlaybackStartRunnable
	implements Runnable
{
    final String url;
    final UrlResolveRunnable2 parent;
    
    PlaybackStartRunnable(final UrlResolveRunnable2 urlResolveRunnable2, final String url) {
        this.parent = urlResolveRunnable2;
        this.url = url;
    }
    
    @Override
    public final void run() {
        // This logs the playlist URL; the resolved URL is logged further down.
        Log.v(parent.activity.logTag, "loading " + parent.activity.playlist.get(parent.index).url);
        String urlPath = parent.activity.playlist.get(parent.index).title;
        // Example: title X in a 5-item on-demand list gets the count suffix for 5, while a live
        // stream shows just X.
        if (!parent.activity.isLive) {
            urlPath = urlPath + "/共" + parent.activity.playlist.size() + "节";
        }
        if (parent.activity.assetName != null && parent.activity.assetName.trim().length() > 0) {
            urlPath = urlPath + " " + parent.activity.assetName;
        }
        parent.activity.subjectText.setText(urlPath);
        if (parent.activity.playlist.get(parent.index).referer != null) {
            parent.activity.urlPathText.setVisibility(View.VISIBLE);
            parent.activity.urlPathText.setText(Html.fromHtml("<a href=\"" + parent.activity.playlist.get(parent.index).referer + "\" link=\"#FFFFFF\">" + parent.activity.playlist.get(parent.index).referer + "</a>"));
            parent.activity.urlPathText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (parent.activity.isLive) {
            parent.activity.urlPathText.setVisibility(View.GONE);
        }
        Log.v(parent.activity.logTag, "loading real url: " + this.url);
        parent.activity.videoView.setVideoURI(Uri.parse(this.url));
        final LinearLayout linearLayout = (LinearLayout)parent.activity.findViewById(AppResources.IdResource.loading_progress_middle);
        if (linearLayout != null) {
            linearLayout.setVisibility(View.VISIBLE);
        }
        // currentIndex takes the parent's index only after the new URI has been set.
        parent.activity.currentIndex = parent.index;
        // A positive playedTime is applied before start, so playback resumes where it was.
        if (parent.activity.playedTime > 0) {
            parent.activity.videoView.seekTo(parent.activity.playedTime);
        }
        if (parent.activity.shouldResume) {
            parent.activity.videoView.start();
            // While playing, the button shows the stop drawable.
            parent.activity.playButton.setImageResource(AppResources.DrawableResource.vtmplayer_stop);
        }
    }
}

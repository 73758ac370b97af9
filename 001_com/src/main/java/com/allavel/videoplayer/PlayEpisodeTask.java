/*
 * Success callback that starts playback of playlist entry index once an async task completes. It
 * sets the subject line from the item title, the total item count and the asset name, shows the
 * referer as a clickable link unless the stream is live, and points the video view at the item's
 * own URL. It then makes the entry current, seeks to any stored playedTime, and starts playing
 * only when shouldResume is set.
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

final class PlayEpisodeTask
	extends SuccessCallback
{
    
    final SoftVideoPlayerActivity activity;
    final int index;
    
    PlayEpisodeTask(final SoftVideoPlayerActivity activity, final int index) {
        this.activity = activity;
        this.index = index;
    }
    
    @Override
    public final void onSuccess(final Context context, final Map<String, Object> map) {
        Log.v(activity.logTag, "loading " + activity.playlist.get(index).url);
        // Example: title X in a 5-item playlist gives X followed by the count suffix for 5, and
        // then a space and the asset name if there is one.
        String urlPath = activity.playlist.get(index).title + "/共" + activity.playlist.size() + "节";
        // A null, empty or whitespace-only asset name is left off.
        if (activity.assetName != null && activity.assetName.trim().length() > 0) {
            urlPath  = urlPath + " " + activity.assetName;
        }
        activity.subjectText.setText(urlPath);
        if (activity.playlist.get(index).referer != null) {
            activity.urlPathText.setVisibility(View.VISIBLE);
            activity.urlPathText.setText(Html.fromHtml("<a href=\"" + activity.playlist.get(index).referer + "\" link=\"#FFFFFF\">" + activity.playlist.get(index).referer + "</a>"));
            activity.urlPathText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Live streams hide the link even when a referer was set just above.
        if (activity.isLive) {
            activity.urlPathText.setVisibility(View.GONE);
        }
        final String url = activity.playlist.get(index).url;
        Log.v(activity.logTag, "loading real url: " + url);
        activity.videoView.setVideoURI(Uri.parse(url));
        // The loading panel is shown here; ProgressHandler code 0 hides it again once the view
        // reports playing.
        final LinearLayout linearLayout = (LinearLayout)activity.findViewById(AppResources.IdResource.loading_progress_middle);
        if (linearLayout != null) {
            linearLayout.setVisibility(View.VISIBLE);
        }
        activity.currentIndex = index;
        // playedTime 0 or less means no seek, so playback starts at the beginning.
        if (activity.playedTime > 0) {
            activity.videoView.seekTo(activity.playedTime);
        }
        if (activity.shouldResume) {
            activity.videoView.start();
        }
    }
}

/*
 * Background task that replaces the playlist with the segment URLs fetched for the first item's
 * referer and video type. Each URL becomes a PlayItem titled with its one-based position and
 * carrying that same referer, and the titles are copied into chapterTitles in the same order.
 */
package com.allavel.videoplayer;

import android.content.Context;

import com.allavel.common.FlvUrlFetcher;
import com.allavel.common.async.Task;

import java.util.ArrayList;
import java.util.Map;

final class EpisodeListTask
	extends Task
{
    
    final SoftVideoPlayerActivity activity;
    
    EpisodeListTask(final SoftVideoPlayerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final int execute(final Context context, final Map<String, Object> map) throws Exception {
        final ArrayList<String> urls = FlvUrlFetcher.fetchFlvInfo(activity.playlist.getFirst().referer, activity.getApplication(), activity.videoType).getUrls();
        // Captured before clear() below, because getFirst needs the playlist to still hold its
        // first item.
        final String referer = activity.playlist.getFirst().referer;
        // When the fetch yields no URLs, the playlist and chapterTitles are left untouched, and
        // the task still returns 0.
        if (urls != null && urls.size() > 0) {
            activity.playlist.clear();
            // startTime is reset to the current time whenever the list is replaced.
            activity.startTime = System.currentTimeMillis();
            activity.chapterTitles = new CharSequence[urls.size()];
            for (int i = 0; i < urls.size(); ++i) {
                // Example: i = 2 builds a title holding the number 3.
                final String title = "第" + (i + 1) + "节";
                final SoftVideoPlayerActivity.PlayItem playItem = activity.new PlayItem(title, urls.get(i), referer);
                activity.playlist.add(playItem);
                activity.chapterTitles[i] = new String(playItem.title);
            }
        }
        return 0;
    }
}

/*
 * Background task that expands the first video item's referer into a list of stream URLs and
 * rebuilds the activity's playlist from them. Each URL becomes an item numbered from 1 that shares
 * the original referer, and chapterNames receives the matching titles. When the fetch yields null
 * or an empty list, the playlist is left unchanged.
 */
package com.allavel.videoplayer;

import android.content.Context;

import com.allavel.common.FlvUrlFetcher;
import com.allavel.common.async.Task;

import java.util.ArrayList;
import java.util.Map;

final class PlaylistLoadTask extends Task {
	final HardVideoPlayerActivity activity;

    PlaylistLoadTask(HardVideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override
    public final int execute(Context context, Map<String, Object> parameters) throws Exception {
        // getFirst needs at least one item in videoItems when the task runs.
        ArrayList<String> flvlist = FlvUrlFetcher.fetchFlvInfo(this.activity.videoItems.getFirst().referer, activity.getApplication(), activity.videoType).getUrls();
        String referer = this.activity.videoItems.getFirst().referer;

        if(flvlist != null && flvlist.size() > 0){
            this.activity.videoItems.clear();
            this.activity.startTimeMillis = System.currentTimeMillis();
            this.activity.chapterNames = new CharSequence[flvlist.size()];
            for(int i = 0; i < flvlist.size(); i++) {
                String chapterName = "第" + (i + 1) + "节";
                HardVideoPlayerActivity.VideoItem videoitem = this.activity.new VideoItem(chapterName, flvlist.get(i), referer);
                this.activity.videoItems.add(videoitem);
                this.activity.chapterNames[i] = new String(videoitem.title);
            }
        }
        return 0;
    }
}

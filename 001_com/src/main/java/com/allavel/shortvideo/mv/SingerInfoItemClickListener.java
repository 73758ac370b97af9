/*
 * Starts playback of a tapped song in the singer info list. For a non-null item it reports a play
 * event to TrackingReporter and saves the singer name in SingerDatabase. It then records the
 * tapped position and passes a one-item list holding the song to requestSendSongs.
 */
package com.allavel.shortvideo.mv;

import android.view.View;
import android.widget.AdapterView;

import com.allavel.common.TrackingReporter;

import java.util.ArrayList;
import java.util.List;

final class SingerInfoItemClickListener implements AdapterView.OnItemClickListener {
    final SingerInfoActivity activity;
    
    SingerInfoItemClickListener(SingerInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // getItem can return null, and in that case the tap is ignored without any tracking.
        MusicItem item = (MusicItem) activity.videoAdapter.getItem(position);
        if (item != null) {
            String appcode = activity.getString(R.string.appcode);
            TrackingReporter.sendRequest(item.getId(), appcode, 4, "1", activity.context);
            new SingerDatabase(activity.context).saveSinger(item.getSinger());
            activity.selectedPosition = position;
            List videos = new ArrayList();
            videos.add(item);
            SingerInfoActivity.requestSendSongs(activity, videos);
        }
    }
}

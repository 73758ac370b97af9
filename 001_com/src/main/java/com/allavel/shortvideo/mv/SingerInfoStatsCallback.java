/*
 * After a successful task, reports the first song of the given list to TrackingReporter with the
 * app code, that song's asset type and the string "1". The list must hold a MusicItem at index 0,
 * or the get or the cast fails.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.TrackingReporter;
import com.allavel.common.async.SuccessCallback;

import java.util.List;
import java.util.Map;

final class SingerInfoStatsCallback extends SuccessCallback {
    final SingerInfoActivity activity;
    final List videos;
    
    SingerInfoStatsCallback(SingerInfoActivity activity, List videos) {
        this.activity = activity;
        this.videos = videos;
    }
    
    @Override
    public void onSuccess(Context context, Map<String, Object> results) {
        MusicItem queryResult = (MusicItem)videos.get(0);
        
        String appcode = activity.getString(R.string.appcode);
        int assetType = queryResult.getAssetType();
        TrackingReporter.sendRequest(queryResult.getId(), appcode, assetType, "1", activity.context);
    }
}

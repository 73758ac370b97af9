/*
 * Background task that turns the first song of the given list into stream URLs and opens a video
 * player on it. When the lookup gives at least one URL, it stores the device config as the result
 * "videoUrl". It then picks HardVideoPlayerActivity, or SoftVideoPlayerActivity when the
 * third-party player setting is on, and starts it for a result with request code 1. When there are
 * no URLs it sends the parse-failure message instead, and it returns 0 in both cases.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;
import android.content.Intent;

import com.allavel.common.FlvUrlFetcher;
import com.allavel.common.SettingsStore;
import com.allavel.common.async.Task;
import com.allavel.common.model.DeviceConfig;
import com.allavel.videoplayer.HardVideoPlayerActivity;
import com.allavel.videoplayer.SoftVideoPlayerActivity;

import java.util.List;
import java.util.Map;

final class SingerInfoPlayTask extends Task {
    final SingerInfoActivity activity;
    final List videos;
    
    SingerInfoPlayTask(SingerInfoActivity activity, List videos) {
        this.activity = activity;
        this.videos = videos;
    }
    
    @Override
    public int execute(Context context, Map<String, Object> results) throws Exception {
        // Only index 0 is read; an empty list makes get(0) throw, which fails the task.
        MusicItem queryResult = (MusicItem)videos.get(0);
        
        DeviceConfig deviceConfig = FlvUrlFetcher.fetchFlvInfo(queryResult.getPlayUrl(), activity.getApplication(), 2);
        if(deviceConfig!=null &&deviceConfig.getUrls()!=null && deviceConfig.getUrls().size()>0){
            this.putResult("videoUrl", deviceConfig);
            Intent it = new Intent();
            boolean isThirdPartyPlayer = SettingsStore.isThirdPartyPlayer(activity.getApplication());
            if (!isThirdPartyPlayer)
                it.setClass(activity, HardVideoPlayerActivity.class);
            else
                it.setClass(activity, SoftVideoPlayerActivity.class);
            it.putStringArrayListExtra("urls", deviceConfig.getUrls());                              
            it.putExtra("referer", queryResult.getPlayUrl());
            it.putExtra("videoType", 2);
            String mRealUrl = queryResult.getPlayUrl();
            // The "isRealfilepath" extra carries the play URL, which is the same value that
            // "referer" carries.
            it.putExtra("isRealfilepath", mRealUrl);
            it.putExtra("assetName", queryResult.getAssetName()); 
            it.putExtra("assetId", queryResult.getId());
            it.putExtra("assetType", "14");
            activity.startActivityForResult(it, 1);
        }else{
            SingerInfoActivity.sendSingerInfoMessage(activity, activity.getString(R.string.flvcat_exception_parsefail));
        }
        return 0;
    }
}

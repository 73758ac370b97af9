/*
 * Sends the selected song of the singer activity to a DLNA control screen, working on its own
 * thread. It resolves the song's play URL through FlvUrlFetcher, and only when at least one stream
 * URL comes back does it build an intent with those URLs, a title and playback details. It then
 * starts DlnaControlActivity and sets the calling activity's result to cancelled. A failed or
 * empty lookup ends the thread with no message to the user.
 */
package com.allavel.shortvideo.mv;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.allavel.common.CommonException;
import com.allavel.common.FlvUrlFetcher;
import com.allavel.common.model.DeviceConfig;
import com.allavel.dlna.DlnaControlActivity;

import java.util.ArrayList;

final class SingerActivityDlnaThread extends Thread {
    final SingerActivityMenuListener menuListener;
    
    SingerActivityDlnaThread(SingerActivityMenuListener menuListener) {
        this.menuListener = menuListener;
    }
    
    @Override
    public void run() {
        DeviceConfig deviceConfig = null;
        ArrayList<String> urlList = null;
        
        Intent dlnaControlActivity = new Intent();
        dlnaControlActivity.setClass(menuListener.activity, DlnaControlActivity.class);

        ArrayList<String> urls = new ArrayList<String>();
        
        try {
            // The network lookup runs here, off the UI thread; a CommonException is handled the
            // same way as getting no URLs.
            deviceConfig = FlvUrlFetcher.fetchFlvInfo(menuListener.activity.selectedItem.getPlayUrl(), menuListener.activity.getApplication(), 2);
            if(deviceConfig!=null){
                urlList = deviceConfig.getUrls();
            }
        } catch (CommonException e) {
            urlList = null;
        }
        if(urlList !=null && urlList.size()>0){
            for(int i=0;i<urlList.size();i++){
                String url = urlList.get(i);
                // Each URL goes through Uri.parse and back to a string before it is added, and the
                // list keeps the fetcher's order.
                url = Uri.parse(url).toString();
                urls.add(url);
            }
            String assetName = menuListener.activity.selectedItem.getAssetName() + "——" + menuListener.activity.selectedItem.getSinger();
            dlnaControlActivity.putExtra("valid", deviceConfig.getCurrentIndex());
            dlnaControlActivity.putExtra("videoType", 2);
            dlnaControlActivity.putExtra("assetName", assetName);
            dlnaControlActivity.putExtra("isRealfilepath", deviceConfig.getTimeout());
            
            String referer = menuListener.activity.selectedItem.getPlayUrl();
            if (referer != null)
                dlnaControlActivity.putExtra("referer", referer);
            
            dlnaControlActivity.putStringArrayListExtra("urls", urls);
            menuListener.activity.startActivity(dlnaControlActivity);
            menuListener.activity.setResult(Activity.RESULT_CANCELED);
        }
    }
}

/*
 * Sends the selected song of the singer info activity to a DLNA control screen, working on its own
 * thread. It resolves the song's play URL through FlvUrlFetcher, and only when at least one stream
 * URL comes back does it build the intent, start DlnaControlActivity and set the caller's result
 * to cancelled. A failed lookup is logged, while an empty one ends the thread silently, and in
 * neither case does the user get a message.
 */
package com.allavel.shortvideo.mv;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.allavel.common.CommonException;
import com.allavel.common.FlvUrlFetcher;
import com.allavel.common.model.DeviceConfig;
import com.allavel.dlna.DlnaControlActivity;

import java.util.ArrayList;

final class SingerInfoDlnaThread extends Thread {
    final SingerInfoMenuListener menuListener;
    
    SingerInfoDlnaThread(SingerInfoMenuListener menuListener) {
        this.menuListener = menuListener;
    }
    
    @Override
    public void run() {
        DeviceConfig deviceConfig = null;
        ArrayList<String> urlList = null;
        
        Log.v(SingerInfoActivity.TAG, "isDlnaSupported");

        Intent dlnaControlActivity = new Intent();
        dlnaControlActivity.setClass(menuListener.activity, DlnaControlActivity.class);

        ArrayList<String> urls = new ArrayList<String>();
        
        try {
            // The network lookup runs off the UI thread; the number 2 is the same fetch type that
            // the player task uses.
            deviceConfig = FlvUrlFetcher.fetchFlvInfo(menuListener.activity.selectedItem.getPlayUrl(), menuListener.activity.getApplication(), 2);
            if(deviceConfig!=null){
                urlList = deviceConfig.getUrls();
            }
        } catch (CommonException e) {
            // On failure the play URL and the exception are logged and urlList is reset to null,
            // so the launch block below is skipped.
            Log.v(SingerInfoActivity.TAG, "KSException during " + menuListener.activity.selectedItem.getPlayUrl());
            Log.v(SingerInfoActivity.TAG, e.toString());
            e.printStackTrace();
            urlList = null;
        }
        if(urlList !=null && urlList.size()>0){
            Log.v(SingerInfoActivity.TAG, "Starting DlnaControlActivity");
            for(int i=0;i<urlList.size();i++){
                String url = urlList.get(i);
                url = Uri.parse(url).toString();
                urls.add(url);
            }
            String assetName = menuListener.activity.selectedItem.getAssetName() + "——" + menuListener.activity.selectedItem.getSinger();
            // The device config's current index goes under "valid" and its timeout under
            // "isRealfilepath"; videoType is fixed at 2, and the title joins the asset name and
            // the singer.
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

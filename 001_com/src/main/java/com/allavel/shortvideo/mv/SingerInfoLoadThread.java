/*
 * Fetches one page of songs for the singer info list on a background thread and posts the result
 * to the activity's handler. The query URL comes from the activity's listUrl or the default song
 * list URL, plus the site rules' playable query and paging based on the adapter's count. A missing
 * config or a failed parse posts what = 2, and missing site rules end the thread silently. Parsed
 * results are posted only while this thread is still the activity's current data thread.
 */
package com.allavel.shortvideo.mv;

import android.os.Message;

import com.allavel.common.Logger;
import com.allavel.common.SiteRuleManager;
import com.allavel.common.SystemConfigManager;
import com.allavel.common.ApiUrls;

final class SingerInfoLoadThread extends Thread {
    final SingerInfoActivity activity;
    final boolean loadMore;
    
    SingerInfoLoadThread(SingerInfoActivity activity) {
        this.activity = activity;
        this.loadMore = false;
    }
    
    @Override
    public void run() {
        String searchUrl = ApiUrls.songListUrl;
        if (activity.listUrl != null) {
            searchUrl = activity.listUrl;
        }
        
        // The config manager is created on first use and cached on the activity; if it still
        // cannot be obtained, the load ends with what = 2.
        if (activity.configManager == null) {
            activity.configManager = SystemConfigManager.getInstance(activity.getApplication());
            if (activity.configManager == null) {
                Message msg = Message.obtain(activity.handler);
                msg.what = 2;
                msg.sendToTarget();
                return;
            }
        } 
        
        SiteRuleManager siteRules = activity.configManager.getSiteConfigs();
        if (siteRules == null) {
            return;
        }
        
        String siteQuery = siteRules.buildPlayableQuery(activity.getApplication());
        
        searchUrl = searchUrl + "&" + siteQuery;                                

        int assetCount = activity.videoAdapter.getCount();
        
        // Paging starts at the number of rows already shown: with 20 items the URL gets
        // "&start=20&rows=20", and with none it gets "&start=0&rows=20".
        if (assetCount != 0 && !loadMore) {
            searchUrl = searchUrl + "&start=" + assetCount + "&rows=20";                    
        } else {
            searchUrl = searchUrl + "&start=0&rows=20";
        }

        SearchResults results = SingerInfoActivity.parseWeiboFeed(searchUrl);                
          
        if (results == null) {
            Message msg = Message.obtain(activity.handler);
            msg.what = 2;
            msg.sendToTarget();
        } else {
            // Only the thread whose id matches dataThreadId posts results, so output from an older
            // load is discarded.
            if (activity.dataThreadId == getId()) {
                Message msg = Message.obtain(activity.handler);
                if (!loadMore) {                                
                    msg.what = 0;
                }
                
                Logger.verbose(SingerInfoActivity.TAG, "shortVideoResults.getSize()=" + results.getCount());
                Logger.verbose(SingerInfoActivity.TAG, "shortVideoResults.getNumFound()=" + results.getNumFound());
                Logger.verbose(SingerInfoActivity.TAG, "shortVideoResults.getResults().size()=" + results.getDocs().size());
                Logger.verbose(SingerInfoActivity.TAG, "shortVideoResults.getStart()=" + results.getStart());

                // what starts at 0; it becomes 4 when start equals numFound, and 3 when nothing
                // was found, which wins over 4. For example, start 0 with numFound 0 gives 3.
                if (results.getStart() == results.getNumFound()) {                
                    msg.what = 4;
                }

                if (results.getNumFound() == 0) {
                    msg.what = 3;
                }
                
                msg.obj = results;
                msg.sendToTarget();
            }
        }
    }     
}

/*
 * Loads posts about the activity's singer on a background thread and posts them to the activity's
 * handler. The singer name is GBK-encoded into the {name} placeholder of the trends URL; if that
 * encoding fails, the URL keeps its placeholder. A null parse result posts what = 11. Otherwise
 * the list goes out as msg.obj with what = 9, or with 10 when loadMore is set, and the constructor
 * always sets loadMore to false.
 */
package com.allavel.shortvideo.mv;

import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import com.allavel.common.StringUtils;

final class SingerInfoSearchThread extends Thread {
    final SingerInfoActivity activity;
    final boolean loadMore;
    
    SingerInfoSearchThread(SingerInfoActivity activity) {
        this.activity = activity;
        this.loadMore = false;
    }
    
    @Override
    public void run() {
        String url = MvApiUrls.sinaTrendsUrl;
        try {
            url = StringUtils.replacePlaceholder(url, "{name}", URLEncoder.encode(activity.singerName,"GBK"));
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }
        System.out.println("==================="+url);
        ArrayList<WeiboItem> queryResults = SingerInfoActivity.parseWeiboStatuses(url);                
          
        if (queryResults == null) {
            Message msg = Message.obtain(activity.handler);
            msg.what = 11;
            msg.sendToTarget();  
        } else {
            Message msg = Message.obtain(activity.handler);
            if (loadMore) {   
                msg.what = 10;
            } else {
                msg.what = 9;
            }
            msg.obj = queryResults;
            msg.sendToTarget();
        }
    }     
}

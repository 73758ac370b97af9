/*
 * Worker thread that resolves the current item's play URL through FlvUrlFetcher with video type 2.
 * When at least one stream URL comes back, it opens DlnaControlActivity with those URLs, a display
 * name, the type and the item's play URL as referer. A CommonException, a null config or an empty
 * list means no activity starts.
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

final class PlayVideoThread extends Thread {

	final MenuClickListener listener;
	PlayVideoThread(MenuClickListener l) {
		this.listener=l;
	}
	
	public void run() {
		
		String assetName=null;		  
		Intent intent = new Intent();  
	    intent.setClass(listener.activity, DlnaControlActivity.class);
	    DeviceConfig config = null;
	    ArrayList<String> urls = null;
	    ArrayList<String> resultUrls = new ArrayList<String>();
	    int videoType=2;
	    try {
	    	config = FlvUrlFetcher.fetchFlvInfo(listener.activity.currentItem.getPlayUrl(), listener.activity.getApplication(),videoType);
	    	if(config!=null){
	    		urls = config.getUrls();
	    	}
	    }catch(CommonException e){
	    	urls = null;
	    }
	        	              	      	        	              	        	    
	    if (urls!=null && urls.size() > 0) {
	    	for(int i=0;i<urls.size();i++){
	    		// Each URL is parsed and rendered back through Uri, keeping the order the fetcher
	    		// returned.
	    		resultUrls.add(Uri.parse(urls.get(i)).toString());
	    	}

	      // The display name joins asset name and singer with ——; for example, A and B give A——B.
	      assetName = listener.activity.currentItem.getAssetName()+"——"+listener.activity.currentItem.getSinger();
	      // The extras valid and isRealfilepath carry the config's getCurrentIndex and getTimeout
	      // values under those keys.
	      intent.putExtra("valid",config.getCurrentIndex());
	      intent.putExtra("videoType", videoType);
	      intent.putExtra("assetName", assetName);
	      intent.putExtra("isRealfilepath",config.getTimeout());
	      if (listener.activity.currentItem.getPlayUrl() != null) {
	        intent.putExtra("referer", listener.activity.currentItem.getPlayUrl());
	      }
	      intent.putStringArrayListExtra("urls", resultUrls);
	      listener.activity.startActivity(intent);
		  
	      listener.activity.setResult(Activity.RESULT_CANCELED);
	    }
	}
}

/*
 * Background loader that first refreshes the installed-app map, then gets the app list. With
 * refresh set, or when no cached list exists, it fetches from the network; otherwise it reuses the
 * cached list. A null list or any exception posts what 2. Otherwise the list is posted as what 1
 * for a refresh or 0 for a plain load.
 */
package com.allavel.ksfamily;

import android.os.Message;

import com.allavel.common.UrlConfig;

import java.util.List;

final class ListLoadThread extends Thread {
	
	final KSFamilyListActivity activity;
	final boolean refresh;
	
	ListLoadThread(KSFamilyListActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}
	
	@Override
	public final void run() {
		try {
    		activity.appMap = KSAppService.getInstalledKsApps(activity.activity);
			
    		List<KSAppInfo> list = null;
    		
    		if (refresh) {
    			list = new KSAppService().fetchApps(UrlConfig.familyDataUrl);
    	    } else {
    	    	if (KSAppService.cachedApps == null) {
    	    		list = new KSAppService().fetchApps(UrlConfig.familyDataUrl);
    	    	} else {
    	    		list = KSAppService.cachedApps;
    	    	}
    	    }
    		
    		if (list == null)  {
    			Message failMessage = Message.obtain(activity.handler);
				failMessage.what = 2;
				failMessage.sendToTarget();
    		} else {
    			
    			// Only a thread whose id still equals dataThreadId posts its list; any other
    			// thread drops its result without posting anything.
    			if (activity.dataThreadId == getId()) {
    				
			        Message response = Message.obtain(activity.handler);
			        if (refresh) {
			        	response.what = 1;
			        } else {
			        	response.what = 0; 
			        }
					response.obj = list;
					response.sendToTarget();
    			}
    		}
		} catch (Exception e) {
			Message failMessage = Message.obtain(activity.handler);
			failMessage.what = 2;
			failMessage.sendToTarget();
		}

	}
}

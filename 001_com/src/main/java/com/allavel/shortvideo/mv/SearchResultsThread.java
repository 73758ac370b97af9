/*
 * Fetches one page of search results off the UI thread and posts the outcome to
 * activity.resultHandler. It starts from the override URL if one is set, gets the config manager
 * if it is missing, then appends the site-rule query and paging. It sends code 2 on failure. If it
 * is still the latest search, it sends a code chosen from the append flag and the result counts.
 */
package com.allavel.shortvideo.mv;

import android.os.Message;

import com.allavel.common.Logger;
import com.allavel.common.SiteRuleManager;
import com.allavel.common.SystemConfigManager;
import com.allavel.common.ApiUrls;

final class SearchResultsThread extends Thread {
	SearchResultsThread(SingerActivity activity, boolean append) {
		this.activity=activity;
		this.append=append;
	}

	@Override
	public void run() {
		String url = ApiUrls.searchUrl;
		if(activity.searchUrlOverride!=null){
			url = activity.searchUrlOverride;
		}
		if(activity.configManager==null){
			activity.configManager = SystemConfigManager.getInstance(activity.getApplication());
			if(activity.configManager==null){
				Message message = Message.obtain(activity.resultHandler); 
				message.what = 2; 
				message.sendToTarget(); 
				return;
			}
		}
		SiteRuleManager siteConfigs = activity.configManager.getSiteConfigs();
		// With no site rules, nothing is requested or posted, so the handler never hides the
		// progress views.
		if(siteConfigs!=null){
			url = url + "&" + siteConfigs.buildPlayableQuery(activity.getApplication());
			int size = ((SingerActivity.SingerAdapter)activity.getListAdapter()).getCount();
			// Paging example: with 40 items listed and append true, the URL gets
			// &start=40&rows=20. A non-append load or an empty list always asks from start 0.
			if(size==0||append==false)
				url += "&start=0&rows=20";
			else
				url += "&start="+size+"&rows=20";
			
			SearchResults shortVideoResults = SingerActivity.requestResults(url);
			if (shortVideoResults == null) {
					Message message = Message.obtain(activity.resultHandler); 
					message.what = 2; 
					message.sendToTarget(); 
			} else {
				// There is a chance that the new search has already completed
				// before the result message arrives. If that is the case, throw
				// the existing results away.
				if (activity.searchThreadId == getId()) {
					Message message = Message.obtain(activity.resultHandler); 
					// Code 0 appends the next page; code 1, a fresh load, makes the handler clear
					// the list first.
					if(append){
						message.what = 0; 
					}else{
						message.what = 1; 
					}
					Logger.verbose(SingerActivity.LOG_TAG, "shortVideoResults.getCount()="+shortVideoResults.getCount());
					Logger.verbose(SingerActivity.LOG_TAG, "shortVideoResults.getNumFound()="+shortVideoResults.getNumFound());
					Logger.verbose(SingerActivity.LOG_TAG, "shortVideoResults.getDocs().size()="+shortVideoResults.getDocs().size());
					Logger.verbose(SingerActivity.LOG_TAG, "shortVideoResults.getStart()="+shortVideoResults.getStart());
					// The order of these checks matters: code 4 replaces 0 or 1 when start equals
					// numFound, and code 3 replaces both when numFound is 0.
					if(shortVideoResults.getStart()==shortVideoResults.getNumFound())
						message.what = 4;
					if(shortVideoResults.getNumFound()==0)
						message.what = 3;
					message.obj = shortVideoResults; 
					message.sendToTarget();
				}
			}
		}
	}

	private SingerActivity activity;
	private boolean append;
}

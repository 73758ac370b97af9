/*
 * Loads search results in the background. It makes sure a config manager exists, builds the query
 * URL from a search intent or saved state, requests it 20 rows at a time and posts the parsed
 * results to uiHandler. A failure posts code 3, and results post 1 or 2, changed to 5 when start
 * equals numFound and to 4 when nothing was found. Results are posted only if this thread's id
 * still equals activity.loaderThreadId, so only the latest loader updates the list.
 */
package com.allavel.shortvideo.mv;

import android.content.Intent;
import android.os.Message;

import com.allavel.common.Logger;
import com.allavel.common.StringUtils;
import com.allavel.common.SiteRuleManager;
import com.allavel.common.SystemConfigManager;

import java.net.URLEncoder;
import com.allavel.common.ApiUrls;

final class SearchThread extends Thread {
	final SearchActivity activity;
	final Intent intent;
	final boolean append;
	
	SearchThread(SearchActivity searchActivity, Intent mainIntent, boolean moreClick) {
		activity = searchActivity;
		intent = mainIntent;
		append = moreClick;
	}
	
	@Override
	public final void run() {
		if (activity.configManager == null) {
			// The manager is cached on the activity, so only the first run needs to obtain it;
			// failing to get one is reported as a network problem.
			activity.configManager = SystemConfigManager.getInstance(activity
					.getApplication());
			if (activity.configManager == null) {
				Message message = Message.obtain(activity.uiHandler);
				message.what = 3;
				message.sendToTarget();
				return;
			}
		}
		
		SiteRuleManager siteRules = activity.configManager.getSiteConfigs();
		// Without site rules, the run ends without posting any message.
		if (siteRules != null) {
			if ((intent != null)
					&& (
					"android.intent.action.SEARCH".equals(intent.getAction()))) {
				String query = intent.getStringExtra("query");
				if (query != null && query.trim().length() > 0) {
					// URLEncoder turns each space into '+', and the next step rewrites every '+'
					// to %2B, so "a b" becomes "a%2Bb".
					String encoded = URLEncoder.encode(query.toLowerCase());
					if (encoded.indexOf("+") != -1) {
						encoded = StringUtils.replace(encoded, "+", "%2B");
					}
					// Example: query "abc" searches five fields, singer and assetName with boost 7
					// and the lowercase and pinyin fields with boost 6, joined by +OR+.
					String queryExpr = "(singer:" + encoded + ")^7+OR+(assetName:" + encoded
							+ ")^7+OR+(lowercaseassetname:" + encoded + ")^6+"
							+ "OR+(pinyinassetname:" + encoded + ")^6+OR+(pinyinsinger:"
							+ encoded + ")^6";
					// Limits results to type 4 and adds the playable filter built from the site
					// rules.
					activity.listUrl = ApiUrls.searchUrl + queryExpr + "&fq=type%3A4&"
							+ siteRules.buildPlayableQuery(activity.getApplication());
				}
				Logger.verbose(SearchActivity.TAG,
						"handleIntent query is " + query);
				Logger.verbose(SearchActivity.TAG,
						"handleIntent query url is " + activity.listUrl);
			} else if (activity.savedState != null) {
				// Without a search intent, the URL is restored from the saved "query"; otherwise
				// listUrl keeps its earlier value, and if it is null the default URL is used.
				activity.listUrl = activity.savedState.getString("query");
			}
			String oldURL = ApiUrls.defaultUrl;
			if (activity.listUrl != null)
				oldURL = activity.listUrl;
			int itemCount = ((SearchActivity.SearchResultAdapter) activity
					.getListAdapter()).getCount();
			String newURL = "";
			// Example: with 20 items shown and append false, the request uses &start=20&rows=20
			// for the next page. With append true or an empty list it restarts at 0, and append
			// then posts code 2 so the handler clears before adding.
			if (itemCount != 0 && !append) {
				newURL = (new StringBuilder(String.valueOf(oldURL)))
						.append("&start=").append(itemCount).append("&rows=20")
						.toString();
			} else {
				newURL = (new StringBuilder(String.valueOf(oldURL)))
						.append("&start=0&rows=20").toString();
			}
			SearchResults shortVideoResults = SearchActivity.parseFeed(newURL);
			if (shortVideoResults == null) {
				Message message = Message.obtain(activity.uiHandler);
				message.what = 3;
				message.sendToTarget();
			} else if (activity.loaderThreadId == getId()) {
				Message message = Message.obtain(activity.uiHandler);
				if (append) {
					message.what = 2;
				} else {
					message.what = 1;
				}
				Logger.verbose(SearchActivity.TAG, "shortVideoResults.getSize()="
						+ shortVideoResults.getCount());
				Logger.verbose(SearchActivity.TAG,
						"shortVideoResults.getNumFound()="
								+ shortVideoResults.getNumFound());
				Logger.verbose(SearchActivity.TAG,
						"shortVideoResults.getResults().size()="
								+ shortVideoResults.getDocs().size());
				Logger.verbose(SearchActivity.TAG,
						"shortVideoResults.getStart()="
								+ shortVideoResults.getStart());
				if ((shortVideoResults.getStart() == shortVideoResults
						.getNumFound())) {
					message.what = 5;
				}
				// This test runs after the code-5 test, so when nothing is found code 4 takes
				// precedence.
				if (shortVideoResults.getNumFound() == 0) {
					message.what = 4;
				}
				message.obj = (shortVideoResults);
				message.sendToTarget();
			}
			
		}
	}
}

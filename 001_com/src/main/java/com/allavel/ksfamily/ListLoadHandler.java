/*
 * Main-thread handler for app list results posted by the load thread. What 1, a refresh, resets
 * the count and clears the adapter, then falls into what 0. What 0 appends each received item,
 * hides the progress bar and shows the total through the count placeholder. What 2 shows a network
 * toast. After any message, an empty adapter hides the progress bar and switches the total text to
 * the no-data string.
 */
package com.allavel.ksfamily;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.AppResources;
import com.allavel.common.StringUtils;

import java.util.List;

final class ListLoadHandler extends Handler {
	
	final KSFamilyListActivity activity;
	
	ListLoadHandler(KSFamilyListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		KSFamilyListActivity.AppListAdapter listAdapter = (KSFamilyListActivity.AppListAdapter)activity.getListAdapter();
    	ProgressBar progressBar = (ProgressBar)activity.findViewById(AppResources.IdResource.ksfamily_statusProgress);
    	TextView total = (TextView)activity.findViewById(AppResources.IdResource.ksfamily_mode_count);
    	
    	switch (msg.what) {

		case 1:
			// There is no break here on purpose: a refresh must drop the old rows and then reuse
			// the append path below for the new list.
			activity.status = 0;
			listAdapter.clear();
			
		case 0:
			@SuppressWarnings("unchecked")
			List<KSAppInfo> ksappinfos = (List<KSAppInfo>) msg.obj;
			if (ksappinfos != null) {
	            // status ends up as the number of items in this message, not the adapter's full
	            // count, and stays 0 after a refresh with a null list.
	            activity.status = ksappinfos.size();
				for (int i = 0; i < activity.status; i++) {	
					listAdapter.add(ksappinfos.get(i));
				}
			}
			
			progressBar.setVisibility(View.GONE);
			total.setText(StringUtils.replacePlaceholder(activity.getString(AppResources.StringResource.ksfamily_mode_count), "{total}", listAdapter.getCount()+""));
			((BaseAdapter)activity.getListAdapter()).notifyDataSetChanged();

			break;
         	
		case 2:
			Toast.makeText(activity, activity.getString(AppResources.StringResource.network_problem), Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
    	
    	if (listAdapter.getCount() == 0) {
    		total.setText(AppResources.StringResource.nodata);
    		progressBar.setVisibility(View.GONE);
    		if (total != null) {
    			total.setText(activity.getString(AppResources.StringResource.nodata));
    		}
    	}
		
		super.handleMessage(msg);
	}
}

/*
 * Background task that loads one page for a seek-bar list activity. direction -1 extends the
 * loaded range one page up, 1 extends it one page down, and 0 jumps to the page in loadMode. The
 * page number becomes a row offset for loadPageData. The outcome goes into the task results as
 * "result" and "seekbar_status", which SeekBarLoadSuccessCallback reads to update the list.
 */
package com.allavel.common.activity;

import android.content.Context;

import com.allavel.AppResources;
import com.allavel.common.Logger;
import com.allavel.common.async.Task;

import java.util.Map;

final class PageLoadTask extends Task {
	final CommonSeekBarListActivity activity;
	final int direction;
	PageLoadTask(CommonSeekBarListActivity activity, int direction){
		this.activity = activity;
		this.direction = direction;
	}
	
	@Override
	public final int execute(final Context context,
			final Map<String, Object> context_param) throws Exception {
		
		activity.dragging = true;
		activity.scrolling = false;
		if (direction == -1){
			Logger.verbose(CommonSeekBarListActivity.logTag, "-1 currPage=" + activity.loadMode + ",Prepage="
	              + activity.pageCount + ",NextPage=" + activity.lastPosition);
			activity.pageCount = activity.pageCount-1;
			activity.loadMode = activity.pageCount;
		}else if(direction == 1){
			Logger.verbose(CommonSeekBarListActivity.logTag, "1 currPage=" + activity.loadMode + ",Prepage="
	             + activity.pageCount + ",NextPage=" + activity.lastPosition);
			activity.lastPosition = activity.lastPosition+1;
			activity.loadMode = activity.lastPosition;
		}else if(direction == 0){
			Logger.verbose(CommonSeekBarListActivity.logTag, "0 currPage=" + activity.loadMode + ",Prepage="
	             + activity.pageCount + ",NextPage=" + activity.lastPosition);
			// A jump to a page already between pageCount and lastPosition needs no fetch; status 0
			// alone lets the callback scroll to it.
			if(activity.loadMode >= activity.pageCount && activity.loadMode <= activity.lastPosition){
    	        putResult("seekbar_status", direction + "");
				return 0;
			}
		}
		
      if (activity.pageSize == 0) {
		activity.pageSize = Integer.parseInt(activity.getString(
				AppResources.StringResource.pageSize));
      }
  		// Pages are 1-based: with loadMode 3 and pageSize 20, from is 40.
  		int from = (activity.loadMode - 1) * activity.pageSize;
		PageResult pr = null;
		try {
			pr = activity.loadPageData(from, activity.pageSize);
		} catch (Exception e){
			e.printStackTrace();
		}
		if (pr != null && pr.getCount() != 0){	
	        putResult("result", pr);
	        putResult("seekbar_status", direction + "");
		}else{
			// On an empty or failed fetch, the bound moved above is restored and status 2 is
			// reported, which matches no case in the callback's switch.
			if (direction == -1){
				activity.pageCount = activity.pageCount+1;
				activity.loadMode = activity.pageCount;
			}else if(direction == 1){
				activity.lastPosition = activity.lastPosition-1;
				activity.loadMode = activity.lastPosition;
			}
			putResult("seekbar_status", "2");
		}
		return 0;
	}
}

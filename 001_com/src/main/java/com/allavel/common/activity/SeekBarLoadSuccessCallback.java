/*
 * Applies a finished page load to the seek-bar list. The "seekbar_status" written by PageLoadTask
 * selects the update: -1 prepends a page, 1 appends one, and 0 either scrolls to an already loaded
 * page or replaces the list. Afterwards the code recomputes the visible row range, the page count
 * and both seek bars. It then clears dragging so new loads may start and reports the page to the
 * activity.
 */
package com.allavel.common.activity;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;

import com.allavel.AppResources;
import com.allavel.common.Logger;
import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class SeekBarLoadSuccessCallback extends SuccessCallback {
	final CommonSeekBarListActivity activity;
	
	SeekBarLoadSuccessCallback(CommonSeekBarListActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> result)
	{
		CommonSeekBarListActivity.SeekBarItemAdapter itemAdapter = (CommonSeekBarListActivity.SeekBarItemAdapter) activity.getListAdapter();
		PageResult commonResultSet = (PageResult) result.get("result");

		// The status is parsed from the string PageLoadTask stored; status 2 matches no case and
		// goes straight to the shared update below.
		switch (Integer.parseInt((String) result.get("seekbar_status"))) {
		case -1:
			if (commonResultSet != null && commonResultSet.getCount() > 0) {
				activity.currentPage = commonResultSet.getTotal();
				// Inserting at 0 from the last item backwards keeps the page's own order above the
				// existing rows.
				for (int i = commonResultSet.getCount() - 1; i >= 0; i--) {
					itemAdapter.insert(commonResultSet.getItem(i), 0);
				}
				((BaseAdapter) activity.getListAdapter()).notifyDataSetChanged();
				// With a full page of 20, row 19 is the last inserted one, directly above the row
				// that was on top before.
				activity.getListView().setSelection(activity.pageSize - 1);
				commonResultSet.setPage(activity.getCount3());
			}
			break;
		case 0:
			Logger.verbose("#################", "commonResultSet = " + commonResultSet);
			if (activity.loadMode >= activity.pageCount && activity.loadMode <= activity.lastPosition) {
		        // Target row of an already loaded page: with pageCount 2, loadMode 4 and pageSize
		        // 20, index is (4 - 2) * 20 = 40.
		        int index = (activity.loadMode - activity.pageCount) * activity.pageSize;
		        activity.getListView().setSelection(index);
	            activity.enabled = true;
	            break;
			}else{
				// Otherwise the list restarts at loadMode alone: both bounds become that page and
				// the old rows are cleared.
				activity.scrolling = true;
				activity.pageCount = activity.loadMode;
				activity.lastPosition = activity.loadMode;
				activity.currentPage = 0;
				itemAdapter.clear();
				if (commonResultSet != null && commonResultSet.getCount() > 0) {
				    activity.currentPage = commonResultSet.getTotal();
				    for (int i = 0; i < commonResultSet.getCount(); i++) {
				    	itemAdapter.add(commonResultSet.getItem(i));
				    }
				}
				((BaseAdapter) activity.getListAdapter()).notifyDataSetChanged();
				activity.getListView().requestFocus();
			}
			break;
	    case 1: 
			if (commonResultSet != null && commonResultSet.getCount() > 0) {
			 activity.currentPage = commonResultSet.getTotal();
			 for (int i = 0; i < commonResultSet.getCount(); i++) {
		    	  itemAdapter.add(commonResultSet.getItem(i));
		      }
				((BaseAdapter) activity.getListAdapter()).notifyDataSetChanged();
	           commonResultSet.setPage(activity.getCount3());
			}
			break;
		}

		activity.pageCount = (activity.pageCount > activity.loadMode) ? activity.loadMode : activity.pageCount;
		// activityStart and activityEnd are 1-based row numbers. With pageCount 2, lastPosition 3,
		// pageSize 20 and currentPage 50, they are 21 and 50.
		int activityStart = (activity.pageCount - 1) * activity.pageSize + 1;
		int activityEnd = ((activity.lastPosition * activity.pageSize) > activity.currentPage) ? activity.currentPage :
			(activity.lastPosition * activity.pageSize);
		// Page count rounded up: currentPage 50 with pageSize 20 gives (50 + 19) / 20 = 3.
		activity.currentPosition = (activity.currentPage + activity.pageSize - 1) / activity.pageSize;
        if (activity.verticalSeekBar != null) {
    		activity.verticalSeekBar.setMax(activity.currentPosition);
    		// The vertical bar counts from the bottom, so its progress is currentPosition minus
    		// loadMode; VerticalSeekBarListener reverses this.
    		activity.verticalSeekBar.setProgress(activity.currentPosition - activity.loadMode);
        }
		if (activity.seekBar != null) {
			activity.seekBar.setMax(activity.currentPosition);
			activity.seekBar.setProgress(activity.loadMode == 0 ? 1 : activity.loadMode);
		}
		// dragging is cleared before the handler message so both seek bar listeners accept changes
		// again.
		activity.dragging = false;
		Message.obtain(activity.handler).sendToTarget();
		if (activity.verticalSeekBar != null && activity.verticalSeekBar.getVisibility() == View.GONE
					&& activity.currentPosition > 1) {
				activity.verticalSeekBar.setVisibility(View.VISIBLE);
				activity.seekHandler.scheduleLayout(1000L);
	    }
	    if (activity.seekBar != null && activity.seekBar.getVisibility() == View.GONE
	    		&& activity.currentPosition > 1) {
		    	activity.seekBar.setVisibility(View.VISIBLE);
		    	activity.seekHandler.scheduleLayout(1000L);
	    }
	    if (activity.seekHandler != null) {
	    	activity.seekHandler.scheduleLayout(1000L);
	    }
		try {
			// hideDelay is reread on each load; if parsing fails, the previous value stays.
			activity.hideDelay = Integer.parseInt(activity.getString(AppResources.StringResource.min_total_seek_pages));
        } catch (Exception e) {
        	Logger.verbose(CommonSeekBarListActivity.logTag, "min_total_seek_pageis wrong");
        }
		if (activity.verticalSeekBar != null && activity.verticalSeekBar.getVisibility() == View.VISIBLE
					&& activity.currentPosition <= activity.hideDelay) {
					activity.verticalSeekBar.setVisibility(View.GONE);
		}

		if (activity.seekBar != null && activity.seekBar.getVisibility() == View.VISIBLE
	    			&& activity.currentPosition <= activity.hideDelay) {
		    		activity.seekBar.setVisibility(View.GONE);
		}
		try {
			activity.onPageLoaded(commonResultSet, activity.loadMode, activityStart,
					activityEnd);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

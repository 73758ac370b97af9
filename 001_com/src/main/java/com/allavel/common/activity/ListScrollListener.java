/*
 * Watches scrolling on a seek-bar list activity to decide when the previous page should be loaded.
 * onScroll sets the needPrevPage and needNextPage flags from the visible window and the activity's
 * shared paging fields. onScrollStateChanged acts on those flags when the user starts a touch
 * scroll: it shows hidden seek bars and calls loadPage(-1). Both flags start false and are reset
 * together when the view is at neither edge.
 */
package com.allavel.common.activity;

import android.view.View;
import android.widget.AbsListView;

import com.allavel.common.Logger;

final class ListScrollListener implements AbsListView.OnScrollListener{
	final CommonSeekBarListActivity activity;
	private boolean needNextPage;
	private boolean needPrevPage;
	ListScrollListener(CommonSeekBarListActivity activity){
		this.activity = activity;
		needNextPage = false;
		needPrevPage = false;
	}
	
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		Logger.verbose(CommonSeekBarListActivity.logTag, "isRefresh=" + activity.scrolling
				+ ",getListView().getFirstVisiblePosition()="
				+ activity.getListView().getFirstVisiblePosition());
		// While the activity's scrolling flag is set, the list is kept pinned to position 0.
		if (activity.scrolling && (activity.getListView().getFirstVisiblePosition() != 0)) {
			activity.getListView().setSelection(0);
		}
		
        // An empty list leaves both flags as they were.
        if (totalItemCount > 0) {
        	if (firstVisibleItem == 0
        			&& !activity.scrolling && activity.pageCount > 1)
        		needPrevPage = true;
        	else if ((firstVisibleItem + visibleItemCount == totalItemCount)
        			&& activity.loadMode < activity.currentPosition)
        		needNextPage = true;
        	else {
        		needNextPage = false;
        		needPrevPage = false;
        	}
        }
	}


	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:

			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			activity.scrolling = false;
			if (activity.verticalSeekBar != null && activity.verticalSeekBar.getVisibility() == View.GONE
					&& activity.currentPosition > activity.hideDelay) {
				activity.verticalSeekBar.setVisibility(View.VISIBLE);
			}
			if (activity.seekBar != null && activity.seekBar.getVisibility() == View.GONE
	    			&& activity.currentPosition > activity.hideDelay) {
		    		activity.seekBar.setVisibility(View.VISIBLE);
			}
			// touching is true when the last touch moved downward on screen, as set by
			// ListTouchListener, so dragging down at the top also asks for the previous page.
			if (activity.touching && (view.getFirstVisiblePosition() == 0) && activity.pageCount > 1) {
				needPrevPage = true;
			}
			// loading the next page is not triggered from here
			if (needPrevPage && !needNextPage && !activity.dragging) {
			    activity.loadPage(-1);
			}
			break;
		}
	}
};

/*
 * Receives a finished list load and reads the PageResult stored under "result". It either hands
 * that result straight to the activity, or first appends its items to the adapter and records
 * paging numbers before handing it on.
 */
package com.allavel.common.activity;

import android.content.Context;
import android.widget.BaseAdapter;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class ListLoadSuccessCallback extends SuccessCallback {
	final CommonListActivity activity;
	
	ListLoadSuccessCallback(CommonListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> params)
	{
		CommonListActivity.ItemAdapter itemAdapter = (CommonListActivity.ItemAdapter) activity.getListAdapter();
		PageResult commonResultSet = (PageResult) params.get("result");
		if (commonResultSet != null && commonResultSet.getCount() > 0) {
			// Once totalCount and pageSize are both non-zero and totalCount exceeds pageSize,
			// nothing is appended here and only onDataLoaded sees the result.
			if (activity.totalCount != 0 && activity.pageSize !=0 && activity.totalCount  > activity.pageSize){
				activity.onDataLoaded(commonResultSet);
			}else{
				for (int i = 0; i < commonResultSet.getCount(); i++) {
					itemAdapter.add(commonResultSet.getItem(i));
				}
				((BaseAdapter) activity.getListAdapter()).notifyDataSetChanged();
	
				commonResultSet.setPage(activity.getCount2());
	            // 设置页码，总记录数，页面大小
				activity.totalCount = commonResultSet.getPage();
				activity.pageSize = commonResultSet.getTotal();
				activity.onDataLoaded(commonResultSet);
			}
		} else {
			activity.onDataLoaded(commonResultSet);
		}
	}
}

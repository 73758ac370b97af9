/*
 * Handles a failed list load by showing a short toast, then calls onLoadComplete on the owning
 * list activity so the load is closed out even though no data came back.
 */
package com.allavel.common.activity;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class ListLoadFailureCallback extends ErrorCallback {
	final CommonListActivity activity;
	ListLoadFailureCallback(CommonListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onError(Context context, Exception e) {
		Toast.makeText(context, "数据获取失败", Toast.LENGTH_SHORT).show();
		activity.onLoadComplete();
	}
}

/*
 * Reports a failed seek-bar page load with a short toast, then calls onLoadComplete, printing
 * rather than passing on any exception that call throws.
 */
package com.allavel.common.activity;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class SeekBarLoadFailureCallback extends ErrorCallback {
	final CommonSeekBarListActivity activity;
	SeekBarLoadFailureCallback(CommonSeekBarListActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onError(Context context, Exception e) {
		Toast.makeText(context, "数据获取失败", Toast.LENGTH_SHORT).show();
		try {
			activity.onLoadComplete();
		} catch (Exception exps){
			exps.printStackTrace();
		}
	}
}

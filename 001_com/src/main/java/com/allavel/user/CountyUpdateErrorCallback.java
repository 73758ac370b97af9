/*
 * Error callback for the county update that shows a failure toast.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class CountyUpdateErrorCallback extends ErrorCallback {

	final CountyActivity activity;
	
	CountyUpdateErrorCallback(CountyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onError(Context c, Exception e) {
		Toast.makeText(c, "修改失败", Toast.LENGTH_SHORT).show();
	}
	
}

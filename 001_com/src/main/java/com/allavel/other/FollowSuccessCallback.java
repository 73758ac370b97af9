/*
 * Passes the follow task's reply string to the activity's loadHandler as what 0, where the reply
 * picks the toast.
 */
package com.allavel.other;

import android.content.Context;
import android.os.Message;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class FollowSuccessCallback extends SuccessCallback {
	FollowSuccessCallback(CheckInItemDialogListener outer){
		this.parent = outer;
	}
	@Override
	public final void onSuccess(Context context, Map<String, Object> params) {
		
		// The task stores "" for a null or blank reply, so the handler's trim never gets null from
		// this path.
		String addResult = (String)params.get("result");
		
		Message message5 = Message.obtain(parent.parent.activity.loadHandler);
		CheckInHelper.getInstance();
		message5.what = 0;
		message5.obj = addResult;
		message5.sendToTarget();
	}
	final CheckInItemDialogListener parent;
}

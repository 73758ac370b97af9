/*
 * Passes the task's msgType and ExchangeInfo to the activity's commentHandler as what and obj.
 */
package com.allavel.other;

import android.content.Context;
import android.os.Message;

import com.allavel.common.async.SuccessCallback;
import com.allavel.exchange.model.ExchangeInfo;

import java.util.Map;

final class LoadCheckInItemSuccessCallback extends SuccessCallback {
	LoadCheckInItemSuccessCallback(CheckInActivity outer){
		this.activity = outer;
	}
	@Override
	public final void onSuccess(Context context, Map<String, Object> params) {
		// The task must set both keys; a missing msgType makes the Integer unboxing throw.
		int msgType = (Integer)params.get("msgType");
		ExchangeInfo comment = (ExchangeInfo)params.get("msgObj");
		
		Message message = Message.obtain(activity.commentHandler);
		message.what = msgType;
		message.obj = comment;
		message.sendToTarget();
	}
	final CheckInActivity activity;
}

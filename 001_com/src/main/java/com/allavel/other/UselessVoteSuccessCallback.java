/*
 * Posts the useless vote's reply to loadHandler with the reply in obj and the row index in arg1,
 * so the handler can update that row.
 */
package com.allavel.other;

import android.content.Context;
import android.os.Message;

import com.allavel.common.NumberUtils;
import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class UselessVoteSuccessCallback extends SuccessCallback {
	UselessVoteSuccessCallback(CheckInItemDialogListener outer){
		this.parent = outer;
	}
	@Override
	public final void onSuccess(Context context, Map<String, Object> params) {
		String result = (String)params.get("res");
		int index = NumberUtils.toInt(params.get("index"), 0);
		Message message = Message.obtain(parent.parent.activity.loadHandler);
		// what 3 sends the reply to the handler branch that adds one to stock rather than to
		// pointsCost.
		message.what = 3;
		message.obj = result;
		message.arg1 = index;
		message.sendToTarget();
	}
	final CheckInItemDialogListener parent;
}

/*
 * Runs after the external player returns. It clears waitingForResult and forwards the result code
 * in arg2 to the activity handler, using code 2 for RESULT_OK and code 3 for anything else.
 */
package com.allavel.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class ThirdPartyPlayTask extends SuccessCallback
{

    final ThirdPartyVideoPlayerActivity activity;
    final int resultCode;

    ThirdPartyPlayTask(ThirdPartyVideoPlayerActivity activity, int resultCode)
    {
        this.activity = activity;
        this.resultCode = resultCode;
    }

	@Override
	public final void onSuccess(Context context, Map<String, Object> parameters) {
		Message msg = Message.obtain(activity.handler);
    	activity.waitingForResult = false;
        if (resultCode==Activity.RESULT_OK) {
        	msg.what = 2;	
        }
        else {
        	msg.what = 3;
        }
        // RESULT_OK is -1, so on success the handler's range check rejects arg2 and keeps the
        // current index.
        msg.arg2 = resultCode;
        msg.sendToTarget();
	}
}

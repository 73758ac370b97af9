/*
 * Success callback that reads the "result" entry of the task's result map as an array of
 * ArrayLists and passes it, with its ContinuousPlayer, to ContinuousPlayer.startPlayback.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.SuccessCallback;

import java.util.ArrayList;
import java.util.Map;

final class ResultCallback extends SuccessCallback
{
	final ContinuousPlayer owner;
	ResultCallback(ContinuousPlayer continuousPlayer)
	{
		owner = continuousPlayer;
	}
    
	@Override
	public final void onSuccess(Context context, Map<String,Object> resultMap) {
		// A missing entry yields null, which is passed on as is.
		ArrayList[] pairs = (ArrayList[]) resultMap.get("result");
		ContinuousPlayer.startPlayback(owner, pairs, context);
	}
}

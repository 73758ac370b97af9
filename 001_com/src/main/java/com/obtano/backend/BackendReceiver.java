/*
 * Forwards each broadcast to GameDownloadService: onReceive copies the broadcast's extras and
 * action into an explicit service intent and starts the service, so the service sees the same
 * action and extras the sender used.
 */
package com.obtano.backend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.allavel.common.Logger;
import com.allavel.gamedownload.GameDownloadService;

/**
 * 程序广播消息接收器<br>
 * 将收到的广播的 action 和 extras 转交给 GameDownloadService 处理。
 */

public class BackendReceiver extends BroadcastReceiver {
	static String TAG = "BackendReceiver";

	static IBackendProcessor backendProcessor = null;

	@Override
	public void onReceive(Context context, Intent broadcastIntent) {
		try {
			Intent intent = new Intent(context, GameDownloadService.class);
			Bundle extras = broadcastIntent.getExtras();
			// A broadcast without extras returns null here, so the copy is skipped rather than
			// passing null on.
			if (extras != null) {
				intent.putExtras(extras);
			}
			String action = broadcastIntent.getAction();
			if (action != null) {
				Logger.verbose(TAG, action);
				intent.setAction(action);
			}
			context.startService(intent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}

/*
 * Error callback for the settings load that ignores the exception and shows a short toast asking
 * the user to check network or disk state. The toast uses the context given at construction.
 */
package com.allavel.other;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class PreferenceLoadErrorCallback extends ErrorCallback {
	final PreferenceSettingActivity activity;
	final Context context;

	PreferenceLoadErrorCallback(PreferenceSettingActivity owner, Context ctx) {
		activity = owner;
		context = ctx;
	}

	@Override
	public final void onError(Context ctx, Exception data) {
		Toast.makeText(this.context,
				"载入系统配置信息异常,请检查网络或磁盘状态!", Toast.LENGTH_SHORT).show();
	}
}

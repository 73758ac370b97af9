/*
 * Error callback for profile updates started from ModifyUserActivity that ignores the exception
 * and shows one fixed short toast.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class ModifyUserErrorHandler extends ErrorCallback {

	final ModifyUserActivity activity;

	ModifyUserErrorHandler(ModifyUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(Context context, Exception e) {
		Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
	}

}

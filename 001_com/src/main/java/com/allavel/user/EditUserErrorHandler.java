/*
 * Error callback for the edit-profile request that ignores the exception and its owning activity
 * and shows one fixed short toast.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class EditUserErrorHandler extends ErrorCallback {

	final EditUserActivity activity;

	EditUserErrorHandler(EditUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(Context context, Exception e) {
		Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
	}

}

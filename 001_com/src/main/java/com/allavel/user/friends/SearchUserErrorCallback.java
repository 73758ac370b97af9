/*
 * Error callback for the user search task. It shows one short toast for any exception and uses
 * neither the exception nor the activity.
 */
package com.allavel.user.friends;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class SearchUserErrorCallback extends ErrorCallback {

	final SearchUserActivity activity;

	SearchUserErrorCallback(SearchUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(Context ctx, Exception e) {
		Toast.makeText(ctx, "修改失败", Toast.LENGTH_SHORT).show();
	}
}

/*
 * Error callback for the follow request from the friend detail screen. Every exception produces
 * the same short failure toast.
 */
package com.allavel.user.friends;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class AddFriendErrorCallback extends ErrorCallback {

	final AddFriendDetailActivity activity;

	AddFriendErrorCallback(AddFriendDetailActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onError(Context ctx, Exception e) {
		Toast.makeText(ctx, "关注失败", Toast.LENGTH_SHORT).show();
	}
}

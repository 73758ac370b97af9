/*
 * On a failed load it replaces the given TextView's text with a failure message; the activity
 * reference and the exception are not consulted.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;
import android.widget.TextView;

import com.allavel.common.async.ErrorCallback;

final class FriendLoadErrorCallback extends ErrorCallback {

	final FriendDetailActivity activity;
	final TextView view;

	FriendLoadErrorCallback(FriendDetailActivity activity, final TextView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public final void onError(Context context, Exception e) {
		view.setText("加载失败");
	}
}

/*
 * Error path of the follow task: it shows a short failure toast on the profile activity's context
 * and does not look at the exception.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class FollowErrorCallback extends ErrorCallback {

	final FollowClickListener parent;

	FollowErrorCallback(FollowClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onError(Context ctx, Exception e) {
		Toast.makeText(this.parent.activity.context, "关注失败",
				Toast.LENGTH_SHORT).show();
	}
}

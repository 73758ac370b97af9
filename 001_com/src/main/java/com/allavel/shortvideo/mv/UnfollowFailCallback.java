/*
 * Shows a fixed short failure toast when the unfollow task fails, using the activity's context.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class UnfollowFailCallback extends ErrorCallback {
	UnfollowFailCallback(FriendDetailActivity fda) {
		this.outer = fda;
	}

	final FriendDetailActivity outer;

	@Override
	public final void onError(Context context, Exception e) {
        Toast.makeText(this.outer.context, "取消关注失败", Toast.LENGTH_SHORT).show();
	}
}

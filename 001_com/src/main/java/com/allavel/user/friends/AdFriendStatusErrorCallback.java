/*
 * Error callback for the friend-status request of the contact-invite list. The activity is kept,
 * but onError runs no statements.
 */
package com.allavel.user.friends;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

final class AdFriendStatusErrorCallback extends ErrorCallback {

	final AdFriend4SMSListActivity activity;

	AdFriendStatusErrorCallback(AdFriend4SMSListActivity activity) {
		this.activity = activity;
	}

	
	@Override
	public final void onError(Context ctx, Exception e) {
	}
}

/*
 * Error callback for the contact load of the contact-invite list. It keeps the activity reference,
 * but its onError body has no statements.
 */
package com.allavel.user.friends;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

final class AdFriendContactsErrorCallback extends ErrorCallback {

	final AdFriend4SMSListActivity activity;

	AdFriendContactsErrorCallback(AdFriend4SMSListActivity activity) {
		this.activity = activity;
	}

	
	@Override
	public final void onError(Context ctx, Exception e) {
	}
}

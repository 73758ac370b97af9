/*
 * Background task that sends a follow request for the friend's login and contact name through the
 * UserMessageManager singleton. It stores the reply under "result".
 */
package com.allavel.user.friends;

import android.content.Context;

import com.allavel.common.async.Task;
import com.allavel.user.message.UserMessageManager;

import java.util.Map;

final class AddFriendInfoTask extends Task {
	final AddFriendDetailActivity activity;
	final AddFriendInfo friend;

	AddFriendInfoTask(AddFriendDetailActivity activity, AddFriendInfo friend) {
		this.activity = activity;
		this.friend = friend;
	}

	@Override
	public final int execute(Context ctx, Map<String, Object> result)
			throws Exception {
		String searchResult = UserMessageManager.getInstance().addFriend(
				friend.getLoginName(), friend.getContactName(), ctx);
		
		// Null or blank replies are stored as an empty string, so a consumer that trims the value
		// never receives null.
		if (searchResult == null || searchResult.trim().length() == 0) {
			searchResult = "";
		}
		putResult("result", searchResult);
		return 0;
	}

}

/*
 * Background task that imports friends through the static UserService.importFriends call with the
 * account name and key. It stores the reply under "result".
 */
package com.allavel.user.friends;

import android.content.Context;

import com.allavel.common.async.Task;
import com.allavel.user.UserService;

import java.util.Map;

final class UploadContactsTask extends Task {

	final String accountName;
	final String accountKey;
	final AdFriend4SMSListActivity activity;

	UploadContactsTask(AdFriend4SMSListActivity activity, String accountName,
			String accountKey) {
		this.activity = activity;
		this.accountName = accountName;
		this.accountKey = accountKey;
	}

	@Override
	public final int execute(Context ctx, Map<String, Object> result)
			throws Exception {
		String res = UserService.importFriends(accountName, accountKey);
		putResult("result", res);

		// Returns 1, where AddFriendInfoTask, ReadAdnContactsTask and SearchUserTask return 0.
		return 1;
	}

}

/*
 * Background search task that asks the captured UserService for the given account id on behalf of
 * the logged-in username. It stores the raw reply under "res", where the success callback reads
 * it.
 */
package com.allavel.user.friends;

import android.content.Context;

import com.allavel.common.async.Task;
import com.allavel.user.UserService;

import java.util.Map;

final class SearchUserTask extends Task {
	final SearchUserActivity activity;
	final UserService session;
	final String username;
	final String userId;

	SearchUserTask(SearchUserActivity activity, UserService session,
			String username, String userId) {
		this.activity = activity;
		this.session = session;
		this.username = username;
		this.userId = userId;
	}



	@Override
	public final int execute(Context ctx, Map<String, Object> result)
			throws Exception {
		String res = this.session.searchUser(userId, username);
		
		putResult("res", res);

		return 0;
	}

}

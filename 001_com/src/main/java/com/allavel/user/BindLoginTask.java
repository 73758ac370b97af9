/*
 * Background task that binds the typed account to the share account held by the bind activity.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.async.Task;

import java.util.Map;

final class BindLoginTask extends Task {
	final String username;
	final String password;
	final BindClickListener2 listener;
	
	BindLoginTask(BindClickListener2 listener, String username, String password) {
		this.listener = listener;
		this.username = username;
		this.password = password;
	}
	
	@Override
	public final int execute(Context c, Map<String, Object> params) {
		UserService userService = UserService.getInstance();
		// The typed credentials go first, then the activity's share name, password and type.
		ApiResult userApiResult = userService
				.autoBindShare(
						username, 
						password,
						listener.activity.shareUsername, 
						listener.activity.sharePassword, 
						listener.activity.shareType,
						c, 
						0);
		// The result is stored under "UserResult", the key BindResultCallback reads.
		putResult("UserResult", userApiResult);
		// The outcome travels in the stored ApiResult, not in this return value.
		return 0;
	}
}

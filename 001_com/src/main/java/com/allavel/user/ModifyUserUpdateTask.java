/*
 * Background task that sends a key, value and field through UserService.updateNickname. It stores
 * the raw server reply under "res" for ModifyUserResultHandler to decrypt and check.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.async.Task;

import java.util.Map;

final class ModifyUserUpdateTask extends Task {

	final ModifyUserActivity activity;
	final UserService session;
	final String key;
	final String value;
	final String field;

	ModifyUserUpdateTask(ModifyUserActivity activity, UserService session, String key, String value, String field) {
		this.activity = activity;
		this.session = session;
		this.key = key;
		this.value = value;
		this.field = field;
	}

	@Override
	public final int execute(Context context, Map<String, Object> data) throws Exception {
		String result = session.updateNickname(key, value, field);
		this.putResult("res", result);
		return 0;
	}

}

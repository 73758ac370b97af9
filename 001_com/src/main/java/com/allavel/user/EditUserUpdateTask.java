/*
 * Background task that sends one profile value through UserService.updateNickname, using the
 * activity's type as the field selector. It stores the raw reply under "res" for
 * EditUserResultHandler to decrypt.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.async.Task;

import java.util.Map;

final class EditUserUpdateTask extends Task {

	final EditUserActivity activity;
	final UserService session;
	final String name;
	final String value;

	EditUserUpdateTask(EditUserActivity activity, UserService session, String name, String value) {
		this.activity = activity;
		this.session = session;
		this.name = name;
		this.value = value;
	}

	@Override
	public final int execute(Context context, Map<String, Object> data) throws Exception {
		String result = session.updateNickname(name, value, this.activity.type);
		this.putResult("res", result);
		return 0;
	}

}

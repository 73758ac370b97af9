/*
 * Background task that submits the chosen job through UserService.updateNickname with the fixed
 * field selector "profession". It stores the raw server reply under "res" for JobResultHandler to
 * decrypt.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.async.Task;

import java.util.Map;

final class JobUpdateTask extends Task {

	final JobActivity activity;
	final UserService session;
	final String name;
	final String value;

	JobUpdateTask(JobActivity activity, UserService session, String name, String value) {
		this.activity = activity;
		this.session = session;
		this.name = name;
		this.value = value;
	}

	@Override
	public final int execute(Context context, Map<String, Object> data) throws Exception {
		String result = session.updateNickname(name, value, "profession");
		this.putResult("res", result);
		return 0;
	}

}

/*
 * Performs the "kaixin" binding call, share type 3, through UserService with the entered
 * credentials. It publishes the ApiResult under "UserResult", the key BindSuccessCallback reads.
 * It always returns 0, so success or failure is judged only from the result code.
 */
package com.allavel.shareclass;

import android.content.Context;

import com.allavel.common.async.Task;
import com.allavel.user.ApiResult;
import com.allavel.user.UserService;

import java.util.Map;

final class KaixinLoginTask extends Task {
	final String username;

	final String password;

	final BindKaixinClickListener owner;

	KaixinLoginTask(BindKaixinClickListener p1, String p2, String p3) {
		owner = p1;
		username = p2;
		password = p3;
	}

	@Override
	public final int execute(Context ctx, Map<String, Object> bundle) {
		ApiResult apiResult = UserService.getInstance().bindShareAccount(3,
				"开心网", username, password, owner.owner.owner.activity, null, null, null);

		putResult("UserResult", apiResult);
		return 0;
	}
}

/*
 * Work handed to TaskRunner by the bind listener. It sends the typed username and password to
 * UserService.bindShareAccount, together with share type 3 and the share name from the listener's
 * ShareObject. It then stores the returned ApiResult under "UserResult" for BindSuccessCallback.
 */
package com.allavel.shareclass.login;

import android.content.Context;

import com.allavel.common.async.Task;
import com.allavel.user.ApiResult;
import com.allavel.user.UserService;

import java.util.Map;

final class BindRequestTask extends Task {
	final BindConfirmListener owner;
	final String username;
	final String password;
	
	BindRequestTask(BindConfirmListener owner, String username, String password) {
		this.owner = owner;
		this.username = username;
		this.password = password;
	}
	
	@Override
	public final int execute(Context context, Map<String, Object> vars) {

			ApiResult result = UserService.getInstance().bindShareAccount(
					3, owner.shareInfo.getShareName(),
					username, password, owner.owner.activity, null, null,
					null);

			putResult("UserResult", result);
		return 0;
	}
	
}

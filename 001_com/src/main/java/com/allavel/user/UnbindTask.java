/*
 * Background step of unbinding. It takes the selected share's username and password fields from
 * the unbind activity and passes them with the listener's share type to UserService.unbindShare.
 * The reply is stored under "UserResult", and exceptions are not caught here.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.async.Task;

import java.util.Map;

final class UnbindTask extends Task {
	
	UnbindTask(UnbindClickListener dmb) {
		this.parent = dmb;
	}

	@Override
	public int execute(Context context, Map<String, Object> params) throws Exception {
		String ora = this.parent.activity.selectedShare.getShareUsername();
		String token = this.parent.activity.selectedShare.getSharePassword();
		UserService userService = UserService.getInstance();
		putResult("UserResult", userService.unbindShare(ora, token, this.parent.shareType, this.parent.activity.activity));
		return 0;
	}
	
	final UnbindClickListener parent;

}

/*
 * Background task that binds the QQ account to the current user. execute passes the captured open
 * id and token strings to UserService.bindShareAccount with share type 2 and stores what it
 * returns under "UserResult" for the TaskRunner's success callback.
 */
package com.allavel.shareclass.qq;

import android.content.Context;

import com.allavel.common.async.Task;
import com.allavel.user.UserService;

import java.util.Map;

final class QQBindTask extends Task {
	final QQLogin owner;
	final String openId;
	final String accessToken;
	final String accessSecret;
	/**
	 * QQLogin.bindAccount passes the expiry value into this field.
	 */
	final String xAccess;
	
	QQBindTask(QQLogin qqLogin, String openId, String accessToken,
			String accessSecret, String xAccess) {
		this.owner = qqLogin;
		this.openId = openId;
		this.accessToken = accessToken;
		this.accessSecret = accessSecret;
		this.xAccess = xAccess;
	}

	@Override
	public final int execute(Context context, Map<String,Object> paramMap) {
		putResult("UserResult", UserService.getInstance().bindShareAccount(2, UserService.getShareTypeName(2), openId,
				null,context, accessToken, accessSecret,xAccess));
		return 0;
	}
}

/*
 * Background task that makes a six-digit code and submits it to UserService.authorizeShare,
 * storing the reply under "result". The code goes in with the phone, area code, bind type, package
 * name, account and the password kept in source.
 */
package com.allavel.user;

import android.app.Activity;
import android.content.Context;

import com.allavel.common.async.Task;

import java.security.SecureRandom;
import java.util.Map;
import java.util.Random;

/**
 * 验证码异步处理类
 */
final class VerifyCodeTask extends Task {

	VerifyCodeTask(AuthorizeCallback ac, Activity activity,
			String atphone, String atphoneAreaCode, int bindtype,
			String account, String password) {
		this.parent = ac;
		this.activity = activity;
		this.phone = atphone;
		this.areaCode = atphoneAreaCode;
		this.type = bindtype;
		this.account = account;
		this.source = password;
	}

	@Override
	public int execute(Context context, Map<String, Object> params) {
		
		// 生成6位数字验证码
		String val = "1234567890";
		StringBuffer sb = new StringBuffer();
		Random random = new SecureRandom();
		int range = val.length();
		// Each of the 6 characters is drawn uniformly from the ten digits in val with
		// SecureRandom. Codes therefore cover 000000 to 999999, with leading zeros kept as
		// characters.
		for (int i = 0; i < 6; i++) {
			sb.append(val.charAt(random.nextInt(range)));
		}
		String verifyCode = sb.toString();

		// areaCode is passed twice, as the third and eighth arguments, and the task always returns
		// 0.
		putResult(
				"result",
				UserService.getInstance().authorizeShare(
						activity, phone, areaCode, type,activity.getPackageName(),
						verifyCode, account, areaCode, source));
		
		return 0;
	}
	
	final AuthorizeCallback parent;
	final Activity activity;
	final String phone;
	final String areaCode;
	final int type;
	final String account;
	final String source;

}

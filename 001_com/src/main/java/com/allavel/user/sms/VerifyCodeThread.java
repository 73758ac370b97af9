/*
 * Runs the blocking check for a code taken from an SMS and posts the reply to resultHandler as
 * message what 1. BindResponseHandler uses that value to keep check replies apart from send
 * replies.
 */
package com.allavel.user.sms;

import com.allavel.user.sms.BindSmsService;

final class VerifyCodeThread extends Thread {
	final BindSmsActivity activity;
	final String phone;
	final String code;

	VerifyCodeThread(BindSmsActivity activity, String phone, String code) {
		this.activity = activity;
		this.phone = phone;
		this.code = code;
	}

	public final void run() {
		BindSmsService sms = BindSmsService.getInstance();
		String message = sms.examineCaptcha(phone, code);
		activity.resultHandler.obtainMessage(1, message).sendToTarget();
	}
}

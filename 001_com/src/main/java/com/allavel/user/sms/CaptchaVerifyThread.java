/*
 * Runs the blocking code check off the UI thread and posts the reply, possibly null, to the
 * captcha screen's handler as message what 0.
 */
package com.allavel.user.sms;

final class CaptchaVerifyThread extends Thread {
	final BindSmsEnterCaptcha activity;
	final String phone;
	final String code;

	CaptchaVerifyThread(BindSmsEnterCaptcha activity, String phone, String code) {
		this.activity = activity;
		this.phone = phone;
		this.code = code;
	}

	public final void run() {
		BindSmsService sms = BindSmsService.getInstance();
		String message = sms.examineCaptcha(phone, code);
		activity.resultHandler.obtainMessage(0, message).sendToTarget();
	}
}

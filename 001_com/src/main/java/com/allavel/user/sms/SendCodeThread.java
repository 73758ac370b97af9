/*
 * Runs the blocking send-SMS request off the UI thread and posts the reply, possibly null, to
 * resultHandler as message what 0.
 */
package com.allavel.user.sms;

final class SendCodeThread extends Thread {
	final BindSmsActivity activity;
	final String phone;

	SendCodeThread(BindSmsActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	public final void run() {
		BindSmsService sms = BindSmsService.getInstance();
		String message = sms.sendBindSms(activity.activity, phone);
		activity.resultHandler.obtainMessage(0, message).sendToTarget();
	}
}

/*
 * Drives the wait on the binding screen. Each message adds one step and schedules the next one 300
 * ms later, so 100 steps take about 30 seconds. After that, the typed number is passed to the
 * manual captcha screen.
 */
package com.allavel.user.sms;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.allavel.AppResources;

final class ProgressHandler extends Handler {
	final BindSmsActivity activity;

	ProgressHandler(BindSmsActivity a) {
		activity = a;
	}

	public final void handleMessage(Message msg) {
		if (activity.progress == 100) {
			activity.progressDialog.dismiss();

			EditText edtphone = (EditText) activity
					.findViewById(AppResources.IdResource.edtphone);
			String phone = edtphone.getText().toString();

			Intent intent = new Intent();
			intent.setClass(activity.activity, BindSmsEnterCaptcha.class);
			intent.putExtra("phone", phone);
			activity.startActivity(intent);
			activity.finish();
		} else {
			activity.progress++;
			activity.progressDialog.incrementProgressBy(1);
			// Removing pending message 0 elsewhere stops this loop.
			activity.timerHandler.sendEmptyMessageDelayed(0, 300);
		}
	}
}

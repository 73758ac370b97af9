/*
 * Handles the code-check reply for the manual captcha screen on the UI thread, with the JSON
 * string in obj.
 */
package com.allavel.user.sms;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.allavel.common.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class CaptchaResponseHandler extends Handler {
	final BindSmsEnterCaptcha activity;

	CaptchaResponseHandler(BindSmsEnterCaptcha a) {
		activity = a;
	}

	public final void handleMessage(Message msg) {
		// The spinner is closed first, so even a null or unparsable reply clears it.
		activity.progressDialog.cancel();
		String response = (String) msg.obj;
		if (response != null) {
			try {
				JSONObject jsonObj = new JSONObject(response);
				int ret = jsonObj.getInt("ret");
				switch (msg.what) {
				case 0:
					// Ret 0 opens the success screen with the activity's phone and closes this
					// one. Ret 1 shows the server msg, and other values do nothing.
					if (ret == 0) {
						Intent intent = new Intent();
						intent.setClass(activity, BindSmsSuccess.class);
						intent.putExtra("phone", activity.phone);
						activity.startActivity(intent);
						activity.finish();
					} else if (ret == 1) {
						String message = StringUtils.decode(
								jsonObj.getString("msg"), "gbk");
						Dialog d = activity.createMessageDialog(message);
						d.show();
					}
					break;
				}
			} catch (JSONException e) {
			}
		}
		super.handleMessage(msg);
	}
}

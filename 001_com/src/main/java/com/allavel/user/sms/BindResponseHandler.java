/*
 * Runs on the UI thread and turns the JSON replies of the binding screen's worker threads into
 * screen changes. Message what 0 carries the send-SMS reply and what 1 the code-check reply, each
 * as a JSON string in obj with an integer ret and, on failure, a msg text.
 */
package com.allavel.user.sms;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.allavel.AppResources;
import com.allavel.common.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class BindResponseHandler extends Handler {
	final BindSmsActivity activity;

	BindResponseHandler(BindSmsActivity a) {
		activity = a;
	}

	public final void handleMessage(Message msg) {
		String response = (String) msg.obj;
		// A null reply, or one that fails to parse, is ignored, so the progress timer keeps
		// running.
		if (response != null) {
			try {
				JSONObject jsonObj = new JSONObject(response);
				int ret = jsonObj.getInt("ret");
				switch (msg.what) {
				case 0:
					// On a send reply, only ret 1 stops the timer and shows the server message;
					// any other ret leaves the countdown going.
					if (ret == 1) {
						activity.timerHandler.removeMessages(0);
						activity.progressDialog.dismiss();
						String message = StringUtils.decode(
								jsonObj.getString("msg"), "gbk");
						Dialog d = activity.createMessageDialog(message);
						d.show();
					}
					break;
				case 1:
					// A parsed check reply stops the timer whatever its ret. Ret 0 opens the
					// success screen with the typed number; ret 1 shows the message.
					activity.timerHandler.removeMessages(0);
					activity.progressDialog.dismiss();
					if (ret == 0) {
						EditText edtphone = (EditText) activity
								.findViewById(AppResources.IdResource.edtphone);
						String phone = edtphone.getText().toString();
						Intent intent = new Intent();
						intent.setClass(activity.activity,
								BindSmsSuccess.class);
						intent.putExtra("phone", phone);
						activity.startActivity(intent);
						activity.finish();
					}else if (ret == 1) {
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

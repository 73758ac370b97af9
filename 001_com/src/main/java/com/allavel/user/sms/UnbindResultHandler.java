/*
 * Handles the unbind reply that UnbindTask stores under the key result.
 */
package com.allavel.user.sms;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.allavel.common.StringUtils;
import com.allavel.common.async.SuccessCallback;
import com.allavel.user.UserService;

import java.util.Map;

import org.json.JSONObject;

final class UnbindResultHandler extends SuccessCallback {
	final BindSmsService service;
	final UserService userService;
	final Handler handler;

	UnbindResultHandler(BindSmsService service, UserService userService,
			Handler handler) {
		this.service = service;
		this.userService = userService;
		this.handler = handler;
	}

	public final void onSuccess(Context c, Map<String, Object> data) {
		Object obj = data.get("result");
		if (obj != null) {
			try {
				// Shows the server msg for any parsed reply. Only ret 0 sets the stored phone to
				// "0" and sends an empty message to the caller's handler. A reply that fails to
				// parse shows nothing.
				JSONObject jsonObj = new JSONObject(obj.toString());
				String msg = StringUtils.decode(jsonObj.getString("msg"),
						"gbk");
				Toast.makeText(c, msg, Toast.LENGTH_LONG).show();
				int ret = jsonObj.getInt("ret");
				if (ret == 0) {
					userService.setPhone("0");
					handler.obtainMessage().sendToTarget();
				}
			} catch (Exception e) {

			}
		} else {
			// A null reply shows a fixed failure toast.
			Toast.makeText(c, "解除失败", Toast.LENGTH_LONG).show();
		}
	}
}

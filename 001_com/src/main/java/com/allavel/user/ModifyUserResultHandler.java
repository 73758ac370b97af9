/*
 * Success callback for an update started on the profile screen. It decrypts the "res" reply to
 * JSON, and on resultCode 1 it updates the session and refreshes the screen instead of closing it.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.StringUtils;
import com.allavel.common.async.SuccessCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class ModifyUserResultHandler extends SuccessCallback {

	final ModifyUserActivity activity;
	final String fieldName;
	final UserService session;
	final String value;

	ModifyUserResultHandler(ModifyUserActivity activity, String fieldName, UserService session, String value) {
		this.activity = activity;
		this.fieldName = fieldName;
		this.session = session;
		this.value = value;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> data) {
		final Object res = data.get("res");
		// No stored reply leads to the fixed failure toast alone.
		if (res == null) {
			Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
		} else {
			try {
				String jsonStr = CryptoUtil.decrypt(res.toString());

				JSONObject json = new JSONObject(jsonStr);
				long resultCode = json.getLong("resultCode");
				String message = json.getString("message");
				if (resultCode == 1) {
					// Only the "sex" field is copied into the session here. For any other field
					// name the screen is still refreshed, but from the session's old values.
					if (fieldName.equals("sex")) {
						session.setSex(value);
					}
					activity.refreshUserInfo();
				}

				// Shown for every parsed reply. A JSONException skips it.
				Toast.makeText(context, StringUtils.decode(message, "GBK"), Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {
				// ignore json error
			}
		}
	}

}

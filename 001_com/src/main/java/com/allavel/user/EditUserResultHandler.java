/*
 * Success callback for the edit-profile request. It reads the "res" reply stored by the update
 * task and decrypts it to JSON. On resultCode 1 it copies the submitted content into the
 * UserService field named by the activity's type, then closes the editor.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.StringUtils;
import com.allavel.common.async.SuccessCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class EditUserResultHandler extends SuccessCallback {

	final EditUserActivity activity;

	final UserService session;
	final String content;

	EditUserResultHandler(EditUserActivity activity, UserService session, String content) {
		this.activity = activity;
		this.session = session;
		this.content = content;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> data) {
		final Object res = data.get("res");
		// A null "res" means the task stored no reply, so only the fixed failure toast is shown.
		if (res == null) {
			Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
		} else {
			try {
				String jsonStr = CryptoUtil.decrypt(res.toString());

				JSONObject json = new JSONObject(jsonStr);
				long resultCode = json.getLong("resultCode");
				String message = json.getString("message");
				// Only a resultCode of exactly 1 counts as success. Any other code still shows the
				// server message but leaves the session unchanged and the editor open.
				if (resultCode == 1) {
					// A type other than these four updates no session field, but the activity
					// still finishes.
					if (this.activity.type.equals("nickname")) {
						session.setNickname(content);
					} else if (this.activity.type.equals("sex")) {
						session.setSex(content);
					} else if (this.activity.type.equals("birthday")) {
						session.setBirthday(content);
					} else if (this.activity.type.equals("signature")) {
						session.setSignature(content);
					}

					this.activity.finish();
				}

				// Shown after both success and failure. A JSONException from parsing or from a
				// missing key skips this toast entirely.
				Toast.makeText(context, StringUtils.decode(message, "GBK"), Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {
				// ignore json error
			}
		}
	}

}

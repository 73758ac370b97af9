/*
 * Success callback for the job update. It decrypts the "res" reply to JSON, and when resultCode is
 * 1 it stores the submitted value as the session's profession and closes JobActivity.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.StringUtils;
import com.allavel.common.async.SuccessCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class JobResultHandler extends SuccessCallback {

	final JobActivity activity;
	final UserService session;
	final String value;

	JobResultHandler(JobActivity activity, UserService session, String value) {
		this.activity = activity;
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
					session.setProfession(value);
					this.activity.finish();
				}

				// Shown after success or failure. A JSON parse error or a missing key suppresses
				// it.
				Toast.makeText(context, StringUtils.decode(message, "GBK"), Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {
				// ignore json error
			}
		}
	}

}

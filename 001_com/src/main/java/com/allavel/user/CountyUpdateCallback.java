/*
 * Handles the reply to a county update. It decrypts the "res" string that CountyUpdateTask stored
 * and reads a JSON object with resultCode and message.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.StringUtils;
import com.allavel.common.async.SuccessCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class CountyUpdateCallback extends SuccessCallback {
	
	final CountyActivity activity;
	final UserService service;
	final String value;

	CountyUpdateCallback(CountyActivity activity, UserService service, String value) {
		this.activity = activity;
		this.service = service;
		this.value = value;
	}
	
	@Override
	public final void onSuccess(Context context, Map<String, Object> result) {
		Object res = result.get("res");
		
		// A null reply means the update call produced nothing, so only a failure toast is shown.
		if (res == null) {
			Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
		} else {
			try {
				String jsonEncodedString = res.toString();
				String jsonString = CryptoUtil.decrypt(jsonEncodedString);
				
				JSONObject jsonObject = new JSONObject(jsonString);
				long resultCode = jsonObject.getLong("resultCode");
				String message = jsonObject.getString("message");
				
				// Only resultCode 1 stores the new area locally and closes the screen.
				if (resultCode == 1) {
					service.setArea(value);
					activity.finish();
				}
				
				// The server message is shown whether the update succeeded or not, after decoding
				// it as GBK.
				Toast.makeText(context, StringUtils.decodeText(message, "GBK"), Toast.LENGTH_SHORT).show();
				
			} catch (JSONException e) {
			}
		}
	}
}

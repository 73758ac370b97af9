/*
 * Handles the bind reply that BindMachineTask stored. Status 0 toasts the server message and
 * closes the scanner. Any other status shows a dialog whose retry button restarts scanning and
 * whose cancel button closes it. A missing reply opens the shared bind error dialog.
 */
package com.allavel.zxing2dcode;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.allavel.AppResources;
import com.allavel.common.async.SuccessCallback;

import java.util.Map;

import org.json.JSONObject;

final class BindResultCallback extends SuccessCallback {
	final CaptureActivity activity;
	final String username;

	BindResultCallback(final CaptureActivity activity, final String username) {
		this.activity = activity;
		this.username = username;
	}
	
	@Override
	public void onSuccess(Context context, Map<String, Object> result) {
		JSONObject resultJsonObject = (JSONObject)result.get("resultJsonObject");
		if(resultJsonObject!=null) {
			try {
				// Both keys are read before branching. If either is missing or has the wrong type,
				// the JSONException is printed and neither a toast nor a dialog appears.
				String msg = resultJsonObject.getString("message");
				switch(resultJsonObject.getInt("status")) {
					case 0:
						Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
						this.activity.finish();
						break;
					default:
						new AlertDialog.Builder(context)
							.setTitle(msg)
							.setPositiveButton(AppResources.StringResource.str_retry, 
									new RetryClickListener(
											this))
							.setNegativeButton(AppResources.StringResource.str_cancel, 
									new DialogCancelListener(
											this))
							.create()
							.show();
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} else {
			// Reached when queryBindResult returned null: a blank username, no HTTP body or
			// unparsable JSON.
			CaptureActivity.showBindErrorDialog(activity, context, 
					"验证绑定机器码失败");
		}
	}
}

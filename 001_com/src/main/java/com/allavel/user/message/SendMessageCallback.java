/*
 * Success handler for sending a reply, which turns the "result" status from SendMessageTask into
 * feedback for the user.
 */
package com.allavel.user.message;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Map;

import com.allavel.AppResources;
import com.allavel.common.async.SuccessCallback;

final class SendMessageCallback extends SuccessCallback {
	final UserMessageDetailActivity activity;
	
	SendMessageCallback(UserMessageDetailActivity paramUserMessageDetailActivity) {
		this.activity = paramUserMessageDetailActivity;
	}
	
	@Override
	public final void onSuccess(final Context paramContext,
			Map<String, Object> paramMap) {
		String status = (String) paramMap.get("result");
		// On "ok" it shows a sent toast, empties the input, resets the button label, clears the
		// selection and reloads the conversation with the list cleared first.
		if (status.equals("ok")) {
			Toast.makeText(paramContext, "消息发成功", Toast.LENGTH_SHORT).show();
			((EditText) activity.findViewById(AppResources.IdResource.sendcontent))
					.setText("");
			((Button) activity.findViewById(AppResources.IdResource.send_button))
					.setText("发送");
			activity.currentMessage = null;
			activity.loadMessages(true);
		}
		else {
			// "failed" gets a generic failure toast; any other status text is shown to the user as
			// it is.
			if (status.equals("failed")) {
				Toast.makeText(paramContext, "消息发送失败", Toast.LENGTH_SHORT).show();
			}
			else {
				Toast.makeText(paramContext, status, Toast.LENGTH_SHORT).show();
			}
		}
	}
}

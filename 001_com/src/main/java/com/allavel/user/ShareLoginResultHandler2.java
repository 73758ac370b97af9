/*
 * Success callback for ShareLoginTask2. It shows a success toast when res is non-null and a
 * failure toast otherwise, and it leaves the current screen in place.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class ShareLoginResultHandler2 extends SuccessCallback {
	final ShareCredentialDialogListener dialogListener;

	ShareLoginResultHandler2(ShareCredentialDialogListener dialogListener) {
		this.dialogListener = dialogListener;
	}

	public final void onSuccess(Context context, Map<String, Object> data) {
		String result = (String) data.get("res");
		if (result != null)
			Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
	}
}

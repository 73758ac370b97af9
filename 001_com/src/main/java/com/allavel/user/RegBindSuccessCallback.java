/*
 * Handles the RegBindTask result, read from the UserResult entry. Code 1 saves the credentials
 * with the activity's shareType and opens UserSyncShareActivity. Codes 2 and 0 each show their own
 * toast.
 */
package com.allavel.user;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class RegBindSuccessCallback extends SuccessCallback
{
	final RegBindClickListener	listener;
	final String				username;
	final String				password;

	RegBindSuccessCallback(RegBindClickListener regbindclicklistener, String username, String password)
	{
		super();
		listener = regbindclicklistener;
		this.username = username;
		this.password = password;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> data)
	{
		UserService.getInstance();

		ApiResult userResult = (ApiResult) data.get("UserResult");

		// Any code other than 0, 1 or 2 shows nothing and leaves the screen as it is.
		if (1 == userResult.getCode())
		{
			// Saving happens before the next screen starts, and this activity is not finished.
			UserRegBindActivity.saveUser(listener.activity,username, password, listener.activity.shareType);

			Toast.makeText(context, "注册视频快手用户成功", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.setClass(listener.activity.activity, UserSyncShareActivity.class);
			listener.activity.startActivity(intent);
		}
		else if (userResult.getCode() == 2)
		{
			Toast.makeText(context, "用户名已经存在", Toast.LENGTH_SHORT).show();
		}
		else if (userResult.getCode() == 0)
		{
			Toast.makeText(context, "注册失败", Toast.LENGTH_SHORT).show();
		}
	}
}

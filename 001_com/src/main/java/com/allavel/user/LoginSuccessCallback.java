/*
 * Handles the result of LoginTask3, read from the UserResult entry. On code 1 it enables
 * FavoriteStore, shows the server message or a default text, and opens either the requesting
 * activity or UserActivity. It then finishes the login activity. Any other code shows a fixed
 * failure toast and leaves the screen open.
 */
package com.allavel.user;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.AppResources;
import com.allavel.common.Logger;
import com.allavel.common.NumberUtils;
import com.allavel.common.async.SuccessCallback;
import com.allavel.user.favorite.CloudFavorites;
import com.allavel.user.favorite.FavoriteStore;

import java.util.Map;

final class LoginSuccessCallback extends SuccessCallback
{
	final LoginClickListener	listener;

	LoginSuccessCallback(LoginClickListener onclicklistener)
	{
		super();
		listener = onclicklistener;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> data)
	{
		UserService.getInstance();

		ApiResult userResult = (ApiResult) data.get("UserResult");
		if (1==userResult.getCode())
		{
			Logger.verbose(listener.activity.TAG, "success");
			FavoriteStore.enabled = true;
			// The server message is shown, with the login-success string passed to
			// NumberUtils.orDefault as the fallback.
			Toast.makeText(context,NumberUtils.orDefault(userResult.getMessage(), listener.activity.getString(AppResources.StringResource.str_login_success)), Toast.LENGTH_SHORT).show();
			// return to the activity that asked for the login, if any
			if (listener.activity.callBackActivity != null
					&& listener.activity.callBackActivity.trim().length() != 0)
			{

				// dir is the class name up to its last dot. For a.b.mv.Play, dir is a.b.mv, and
				// because the name contains mv the directories are synced before the activity is
				// reopened.
				String dir = listener.activity.callBackActivity.substring(0,
						listener.activity.callBackActivity.lastIndexOf("."));
				if (listener.activity.callBackActivity.indexOf("mv") != -1)
				{
					CloudFavorites.syncDirectories(context,dir);
				}
				Intent intent = new Intent();
				intent.setClassName(listener.activity.activity, listener.activity.callBackActivity);
				// The reopened activity receives resultcode 1 as an extra.
				intent.putExtra("resultcode", 1);
				listener.activity.activity.startActivity(intent);
			}
			else
			{
				Intent intent = new Intent();
				intent.setClass(listener.activity.activity, UserActivity.class);
				listener.activity.startActivity(intent);
			}

			// The login activity is finished in both branches, after the next screen has been
			// started.
			listener.activity.finish();
		}
		else
		{
			Logger.verbose(listener.activity.TAG, "failed");
			Toast.makeText(context, "用户名密码错误,登录失败", Toast.LENGTH_SHORT).show();
		}
	}
}

/*
 * Callback that receives the activity and the token map when authorization ends.
 */
package com.allavel.user;

import android.app.Activity;

import java.util.Map;

public interface OAuthResultCallback
{
	/**
	 * 当授权结束时调用此方法。
	 */
	public void onAuthResult(Activity activity, Map<String, Object> info);
}

/*
 * WebView client for the OAuth page: when a page under the callback address finishes loading, it
 * pulls out the authorization code and starts the token exchange on a new thread for share type 1
 * or 4. Error and denial callbacks, and any page load error, return to the main screen instead.
 */
package com.allavel.user;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.allavel.common.Logger;

final class OAuthPageClient extends WebViewClient
{
	OAuthPageClient(final AuthorizeHelper controller, final int shareType, Activity activity, OAuthResultCallback callback)
	{
		this.controller = controller;
		this.shareType  = shareType;
		this.activity = activity;
		this.callback = callback;
	}
	
	// 页面加载完成后，根据回调地址取出授权码或处理授权错误
	@Override
	public final void onPageFinished(WebView view, String url)
	{
		// The code branch is tested first, so a callback URL that carries both "?code" and an
		// error is handled as a code; other share types extract the code but start nothing.
		if ((url.trim().startsWith("http://www.oauth-callback.example") && url.trim().contains("?code")))
		{
			// For a URL ending in "?code=abc", this substring gives "=abc" and the next one gives
			// "abc".
			String code = url.substring(url.indexOf("code")+4);
			code        = code.substring(code.indexOf("=")+1);
			if(shareType == 1){
				new Thread(new WeiboTokenRunnable(this, code)).start();
			}else if(shareType == 4) {
				new Thread(new RenrenTokenRunnable(this, code)).start();
			}
		}else if((url.trim().startsWith("http://www.oauth-callback.example") && url.trim().contains("error_uri") && url.trim().contains("error="))){//有错误
			UserService servi = UserService.getInstance();
			servi.openMainScreen(activity);
		}else if((url.trim().startsWith("http://www.oauth-callback.example") && url.trim().contains("login_denied") 
				&& url.trim().contains("error="))){//用户拒绝
			UserService servi = UserService.getInstance();
			servi.openMainScreen(activity);
		}else {
			Logger.verbose(AuthorizeHelper.logTag, "onPageFinished "+url);
		}
	}
	
	// 加载页面出错时调用。
	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		Toast.makeText(activity, "网络问题,请稍候重试!", Toast.LENGTH_SHORT).show();
		UserService servi = UserService.getInstance();
		servi.openMainScreen(activity);
	}

	final AuthorizeHelper controller;
	final int shareType;
	final Activity activity;
	final OAuthResultCallback callback;
}

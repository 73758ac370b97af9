/*
 * Watches pages loaded in the login WebView and acts on each finished URL. A QQ authorize page
 * carrying a verification value starts AuthCodeRunnable on a new thread. An authorize error page,
 * or any load error, sends the user to the main screen. A page on the redirect address with a code
 * has the code cut out; loginType 1 then starts AccessTokenThread, and loginType 4 exchanges the
 * code through the Renren client and passes the tokens to the callback.
 */
package com.allavel.shareclass.qq;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.allavel.common.Logger;
import com.allavel.common.NumberUtils;
import com.allavel.user.OAuthResultCallback;
import com.allavel.user.UserService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import test.java.com.renren.api.client.Renren;

final class QQLoginWebClient extends WebViewClient {
	final QQLogin login;
	final OAuthResultCallback callback;
	final Activity activity;
	final int loginType;
	
	QQLoginWebClient(QQLogin qqLogin, OAuthResultCallback authResultCallback,
			Activity paramactivity, int loginType) {
		login = qqLogin;
		callback = authResultCallback;
		activity = paramactivity;
		this.loginType = loginType;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		if((url.trim().contains("http://open.t.qq.com/cgi-bin/authorize")) && 
				url.trim().contains("checkType=verifycode") &&
				url.trim().contains("&v=")) { // qq登录成功返回验证码
			// The text between the first and second "v=" lands at index 1, which AuthCodeRunnable
			// reads; for example, "...&v=abc" gives parts[1] equal to "abc".
			String[] verCode = url.split("v=");
			// The token work runs on a new thread, and AuthCodeRunnable posts its results back
			// through runOnUiThread.
			new Thread(new AuthCodeRunnable(this,verCode)).start();
		}else if((url.trim().contains("http://open.t.qq.com/cgi-bin/authorize")) && 
				url.trim().contains("checkType=" +
				"error")) { // qq登录失败
			UserService.getInstance().openMainScreen(activity);
		}else if(url.trim().startsWith("http://www.oauth-callback.example") && url.trim().contains("?code")) { // 登录成功，获取到code
			// indexOf("code") + 4 skips past the word, and the code is everything after the next
			// "="; "?code=XYZ&s=1" yields "XYZ&s=1", so any later parameters stay attached.
			int paramInt = url.indexOf("code") + 4;
			String newUrl = url.substring(paramInt);
			String code = newUrl.substring(newUrl.indexOf("=")+1);
			if(this.loginType == 1) {
				new AccessTokenThread(this,code).start();
			}else if(this.loginType == 4) {
				Renren renren = new Renren();
				renren.debug = true;
				Map<String, Object> localMap = renren.getAccessToken(code);
				if ((callback != null) && (localMap != null)) {
					String str1 = "";
					String str2 = "";
					try {
						// The raw token is kept in the static Renren.accessToken, while the map
						// gets URL-encoded forms of the token and secret before the callback sees
						// it.
						str1 = NumberUtils.toStringOr(localMap.get("access_token"), "");
						Renren.accessToken = str1;
						str2 = (String) localMap.get("access_token_secret");
						localMap.put("access_token", URLEncoder.encode(str1, "UTF-8"));
						localMap.put("access_token_secret",URLEncoder.encode(str2, "UTF-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					// The activity finishes on both sides of this check; with no callback or no
					// map, a retry toast is shown first.
					callback.onAuthResult(activity, localMap);
					activity.finish();
	            }else {
	            	Toast.makeText(activity, "网络问题,请稍候重试!", Toast.LENGTH_SHORT).show();
	            	activity.finish();
	            }
			}
			
		}else { 
			// Any other URL is only logged.
			Logger.verbose(login.TAG,
					"shouldOverrideUrlLoading " + url);
		}
	}

	@Override
	public final void onReceivedError(WebView paramWebView, int paramInt,
			String paramString1, String paramString2) {
		// Any load error shows a retry toast and opens the main screen without finishing this
		// activity.
		Toast.makeText(activity, "网络问题,请稍候重试!", Toast.LENGTH_SHORT)
           .show();
		UserService.getInstance().openMainScreen(activity);
	}

}

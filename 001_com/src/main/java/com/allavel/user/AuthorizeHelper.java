/*
 * Opens and drives an in-app authorization page. launchAuthorize starts AuthorizeWebViewActivity
 * with the caller's class name, the action Authorize and a share type. loadAuthorizePage reads the
 * share type from the hosting activity's intent and fetches a request URL for that type. It then
 * sets up the layout's WebView and loads the URL, sending page events to OAuthPageClient along
 * with the callback and touches to ActionTouchListener. When no URL is obtained, it shows a toast
 * and starts UserActivity instead.
 */
package com.allavel.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.allavel.AppResources;
import com.allavel.common.Logger;
import com.allavel.common.NumberUtils;

import test.java.com.renren.api.client.Renren;

import weibo4j2.WeiboOauth2;

public final class AuthorizeHelper
{
	static String	logTag	= "AuthorizeWebViewHelper";

	/**
	 * Only types 1 and 4 start the screen; any other value returns without doing anything.
	 */
	public static void launchAuthorize(Context context, int type)
	{
		Intent intent = new Intent();
		intent.setClass(context, AuthorizeWebViewActivity.class);
		intent.putExtra("callbackActivity", context.getClass().getName());
		intent.putExtra("action", "Authorize");

		if (type == 1)
		{
			intent.putExtra("shareType", 1);
			context.startActivity(intent);
		}
		else if (type == 4)
		{
			intent.putExtra("shareType", 4);
			context.startActivity(intent);
		}
	}

	// maps "m" to "1", "f" to "2" and anything else to "0"
	static String parseGender(String gender)
	{
		String ret = null;
		try
		{
			ret = "0";
			if (gender != null)
			{
				if (gender.trim().toLowerCase().equals("m"))
				{
					ret = "1";
				}
				else if (gender.trim().toLowerCase().equals("f"))
				{
					ret = "2";
				}
			}
		}
		catch (Exception e)
		{

		}
		return ret;
	}

	public AuthorizeHelper()
	{

	}

	public final void loadAuthorizePage(Activity activity, AuthorizeCallback authorizeActivity)
	{
		String token = "";
		activity.setContentView(AppResources.LayoutResource.weibologin);
		WebView webView = (WebView) activity.findViewById(AppResources.IdResource.weibowebview);

		// A missing extra falls back to type 1.
		int shareType = activity.getIntent().getIntExtra("shareType", 1);
		if (shareType == 1)
		{
			WeiboOauth2 oauth = new WeiboOauth2();
			token = oauth.getRequestToken();
		}
		else if (shareType == 4)
		{
			new Renren();
			token = Renren.getRequestTokenUrl();
		}

		// Cookies are cleared only for types 3 and 4. Type 3 gets no URL above, so its token stays
		// empty and it ends in the failure branch below.
		if (shareType == 3
				|| shareType == 4)
		{
			try
			{
				CookieSyncManager.createInstance(activity);
				CookieManager.getInstance().removeAllCookie();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		// Null and whitespace-only URLs both count as failure.
		if (token == null || token.trim().length() == 0)
		{
			Toast.makeText(activity, "网络问题请稍候再试!", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.setClass(activity, UserActivity.class);
			activity.startActivity(intent);
		}
		else
		{
			Logger.verbose(logTag, "*************** " + token);
			// Build.VERSION.SDK is a string, and an unparsable value becomes 0. The zoom setting
			// is applied only from API level 8.
			if (Build.VERSION.SDK != null
					&& NumberUtils.parseInt(Build.VERSION.SDK, 0) >= 8)
			{
				webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
			}
			WebSettings settings = webView.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setSavePassword(false);
			settings.setSaveFormData(false);
			settings.setSupportZoom(true);
			// 2 is WebSettings.LOAD_NO_CACHE, so the page is fetched from the network rather than
			// the cache.
			settings.setCacheMode(2);

			// The client is installed before loadUrl so that it receives the first page load.
			webView.setWebViewClient(new OAuthPageClient(this,shareType,activity,authorizeActivity));
			webView.loadUrl(token);
			webView.setOnTouchListener(new ActionTouchListener(this));
			webView.requestFocus();
		}
	}

}

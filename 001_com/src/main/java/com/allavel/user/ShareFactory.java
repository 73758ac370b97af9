/*
 * Maps numeric share types to ShareHandler singletons and performs a share through the chosen
 * handler. Types 1 to 4 give SinaWeiboBasicService, QQWeiboService, KaiXinService and
 * RenrenService; 0 and any other value give null. When given a Context and a logged-in user, share
 * first loads the stored token for that type. For type 4 it URL-decodes that token into
 * Renren.accessToken before calling shareContent.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.Logger;
import com.allavel.user.share.KaiXinService;
import com.allavel.user.share.QQWeiboService;
import com.allavel.user.share.RenrenService;
import com.allavel.user.share.SinaWeiboBasicService;

import java.net.URLDecoder;
import java.util.Map;

import test.java.com.renren.api.client.Renren;

public final class ShareFactory {
	private ShareFactory() 
	{
	}

	private static ShareFactory INSTANCE = new ShareFactory();
	private static String TAG = "ShareFactory";

	public static ShareFactory getInstance() 
	{
		return INSTANCE;
	}

	/**
	 * Returns null for 0 or any value outside 1 to 4, for example 7.
	 */
	public static ShareHandler getShareService(int shareType) 
	{

		ShareHandler service = null;
		switch (shareType) {
	        case 0:
	            break;
	        case 1:
	            service = SinaWeiboBasicService.getInstance();
	            break;
	        case 2:
	            service = QQWeiboService.getInstance();
	            break;
	        case 3:
	            service = KaiXinService.getInstance();
	            break;
	        case 4:
	            service = RenrenService.getInstance();
	            break;
		}

		return service;
	}

	/**
	 * Uses the same mapping, keyed by the object's getShareType(). A null model throws
	 * NullPointerException.
	 */
	public static ShareHandler getShareService(ShareObject model) 
	{

		ShareHandler service = null;
		switch (model.getShareType()) {
	        case 0:
	            break;
	        case 1:
	            service = SinaWeiboBasicService.getInstance();
	            break;
	        case 2:
	            service = QQWeiboService.getInstance();
	            break;
	        case 3:
	            service = KaiXinService.getInstance();
	            break;
	        case 4:
	            service = RenrenService.getInstance();
	            break;
		}

		return service;
	}

	public static Map<String, Object> share(ShareAuthInfo model, ShareObject shareobject) 
	{
		// Passing no Context skips the token lookup, so Renren.accessToken keeps whatever value it
		// already holds.
		return share(model, shareobject, null);
	}
	
	public static Map<String, Object> share(ShareAuthInfo model, ShareObject shareobject, Context context) 
	{
		Map result = null;
		try 
		{

			if (context != null) 
			{
				UserService us = UserService.getInstance();
				String token = "";

				// The token stays "" when the user is not logged in. For type 4 that empty string
				// is still decoded and written to Renren.accessToken.
				if ((UserService.isLoggedIn(context)) && (shareobject != null)) {
					token = UserService.getShareToken(us.getUsername(), context,
							shareobject.getShareType());
				}

				// Renren shares use the stored, URL-encoded token of the bound account
				if ((token != null) && (shareobject != null) && (shareobject.getShareType()==4))
				{

					Renren.accessToken = URLDecoder.decode(token, "UTF-8");
				}
			}
			ShareHandler handler = getShareService(shareobject.getShareType());
			Logger.verbose(TAG, "@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ShareService " + handler);
			// Any exception, including a null handler for an unmapped type, is printed and the
			// method returns null.
			result = handler.shareContent(shareobject.getShareUsername(),
					shareobject.getSharePassword(), model);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}

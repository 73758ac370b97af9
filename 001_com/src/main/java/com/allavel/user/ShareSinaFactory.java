/*
 * Chooses a share backend by numeric share type and sends a share through it. Type 1 maps to the
 * Sina Weibo OAuth2 singleton, and every other type maps to null. shareWithSina fetches the
 * logged-in user's stored token for the share object's type and writes it into a static token
 * field of the matching SDK. Only after that does it call shareContent on the chosen backend.
 */
package com.allavel.user;

import android.content.Context;

import java.util.Map;

import test.java.com.renren.api.client.Renren;

import weibo4j2.WeiboOauth2;

import com.allavel.common.Logger;
import com.allavel.user.share.SinaWeiboOauth2Service;

public final class ShareSinaFactory {

	private static String LOG_TAG = "ShareSinaOauth2Factory";
	
	private static ShareSinaFactory instance = new ShareSinaFactory();
	
	private ShareSinaFactory(){
		
	}
	 
	public static ShareSinaFactory getInstance(){
		return instance;
	}
	
	/**
	 * Only type 1 yields a backend; 0, 3, 4 and any other value return null.
	 */
	public static ShareClient getShareByType(int share_type) {
		
		
		if(share_type==0) {
			return null;
		} else if( share_type == 1) {
			return SinaWeiboOauth2Service.getInstance();
		} else if(share_type==3) {
			return null;
		} else if(share_type==4) {
			return null;
		}
		
		return null;
	}
	
	/**
	 * Same mapping as getShareByType, read from the share object; a null share throws.
	 */
	public static ShareClient getShareByParams(ShareObject share) {
		
		
		if(share.getShareType()==0) {
			return null;
		} else if( share.getShareType() == 1) {
			return SinaWeiboOauth2Service.getInstance();
		} else if(share.getShareType()==3) {
			return null;
		} else if(share.getShareType()==4) {
			return null;
		} 
		
		return null;
	}
	
	/**
	 * <p>分享到新浪微博</p>
	 */
	public static Map<String, Object> shareWithSina(Context ctx, ShareAuthInfo shareInfo, ShareObject shareObject) {

		// msg stays null on every failure path, so callers get null both when no token is usable
		// and when sharing throws.
		Map<String, Object> msg = null;

		try {
			String token = "";
			UserService userService = UserService.getInstance();
			if (UserService.isLoggedIn(ctx) && shareObject != null) {
				String username = userService.getUsername();
				token = UserService.getShareToken(username, ctx, shareObject.getShareType());
			}

			// Only types 1 and 4 get past this check. A null token, a null share object or any
			// other type returns null here.
			if (token != null && shareObject!=null && shareObject.getShareType() == 1) {
				WeiboOauth2.token = token;
			} else if (token != null && shareObject!=null && shareObject.getShareType() == 4) {
				Renren.accessToken = token;
			} else {
				Logger.verbose(LOG_TAG, "######################## send fail token is null ....");
				return msg;
			}

			ShareClient share = ShareSinaFactory.getShareByType(shareObject.getShareType());
			Logger.verbose(LOG_TAG, "@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ShareService " + share);
			
			// The share object's username and password fields go in as the token and consuKey
			// arguments of shareContent.
			msg = share.shareContent(shareObject.getShareUsername(), shareObject.getSharePassword(), shareInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return msg;
	}
	
	
}

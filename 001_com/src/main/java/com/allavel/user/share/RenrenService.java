package com.allavel.user.share;

import com.allavel.user.ShareAuthInfo;
import com.allavel.user.ShareHandler;

import java.util.Map;

import test.java.com.renren.api.client.Renren;

/**
 * Singleton Renren handler. It has no follow support, so buildShareUrl always returns null.
 */
public final class RenrenService extends ShareHandler {

	private static RenrenService instance = new RenrenService();
	
	public static ShareHandler getInstance(){
		return instance;
	}
	
	@Override
	public String buildShareUrl(String targetUserId) {
		return null;
	}

	@Override
	public String buildShareParams(String username, String password) {
		// Only checks that a username is present; the password is ignored.
		return (username != null && username.trim().length() > 0) ? "" : null;
	}

	@Override
	public Map<String, Object> shareContent(String username, String password, ShareAuthInfo authInfo) {
		Map<String,Object> resultMap = null;
		// Returns null when there is no global access token or no authInfo.
		if (Renren.accessToken == null||Renren.accessToken.trim().length()==0||authInfo==null){
			return resultMap;
		}
		try {
			resultMap = Renren.setStatus(authInfo.getAccessToken());
		} catch(Exception ex){
			resultMap = null;
		}
		return resultMap;
	}

}

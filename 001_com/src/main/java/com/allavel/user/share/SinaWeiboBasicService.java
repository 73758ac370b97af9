package com.allavel.user.share;

import com.allavel.common.Logger;
import com.allavel.user.ShareAuthInfo;
import com.allavel.user.ShareHandler;

import java.util.Map;

/**
 * Singleton handler that only logs. Every operation returns null, so it never reports a successful
 * share.
 */
public final class SinaWeiboBasicService extends ShareHandler {

	private static SinaWeiboBasicService instance = new SinaWeiboBasicService();
	
	private static String logTag = "SinaWeiboBasicService";
	
	public static ShareHandler getInstance(){
		return instance;
	}
	
	private SinaWeiboBasicService(){
		
	}
	
	@Override
	public String buildShareUrl(String targetUserId) {
		try{
			Logger.verbose(logTag, "login");
		} catch (Exception e_1){
			e_1.printStackTrace();
		}
		return null;
	}
	
	@Override
	public String buildShareParams(String username, String password) {
		try {
			Logger.verbose(logTag, "login");
		} catch (Exception e_1){
			e_1.printStackTrace();
		}
    	
		return null;
	}
	
	@Override
	public Map<String, Object> shareContent(String username, String password, ShareAuthInfo authInfo) {
		if(authInfo != null){
			Logger.verbose(logTag, "begin update userId:"+username+" content:"+authInfo);
			Logger.verbose(logTag, "end update userId:"+username+" content:"+authInfo);
		}
		return null;
	}
	
}

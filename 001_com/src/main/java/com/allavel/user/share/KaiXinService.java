package com.allavel.user.share;

import com.kaixin.KaiXin;
import com.allavel.common.ApiUrls;
import com.allavel.common.Logger;
import com.allavel.user.ShareAuthInfo;
import com.allavel.user.ShareHandler;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import kx2_4j.User;
import kx2_4j.http.AccessToken;

/**
 * Singleton share handler for KaiXin. The client is held in a static field and shared by every
 * caller; which app key pair it uses depends on the inherited token at the moment the client is
 * built.
 */
public final class KaiXinService extends ShareHandler {

	private static KaiXinService instance = new KaiXinService();
	
	private static KaiXin kaiXinClient;
	
	private static String logTag = "KaiXinService";
	
	/**
	 * Dropping the client makes the next ensureClient() rebuild it, so a change of token takes
	 * effect on the next call.
	 */
	public static void resetClient(){
		kaiXinClient = null;
	}
	
	public static ShareHandler getInstance(){
		return instance;
	}
    
	@Override
	public String buildShareUrl(String targetUserId) {
		return null;
	}
	
	@Override
	public String buildShareParams(String login, String pwd) {
    	// Logs in with the given credentials and returns the user's string form, or null on any
    	// failure. After a successful login the account also follows a fan target chosen by the
    	// token.
    	try{
    		Logger.verbose(logTag, "Kaixin -- >> login");
    		if(!ensureClient()){
    			return null;
    		}
    		AccessToken accessToken = kaiXinClient.requestAccessToken(login, pwd);
    		User user = null;
    		// ensureClient() is checked again because the client field is static and can be reset
    		// by another caller between the two calls.
    		if(ensureClient() && accessToken != null){
    			// Up to three tries, 300 ms apart, so a user that is not yet visible just after
    			// login can still be fetched. The worst case adds about 900 ms.
    			for (int i = 0; i < 3; i++) {
        			user = kaiXinClient.showUser(accessToken);
        			if(user == null){
        				try {
							Thread.sleep(300);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
        			}
        			if(user != null){
        				break;
        			}
				}
    		}
    		
    		// The follow happens even when the user lookup failed; only the return value depends
    		// on the user.
    		if(token != null && token.toLowerCase().trim().contains("weibo.shortgaoxiao")){
    			kaiXinClient.addFan(ApiUrls.supportEmail);
    		}else{
    			kaiXinClient.addFan(ApiUrls.appIdAlt);
    		}
			if(user != null){
				return user.toString();
			}
    	} catch (Exception e_1){
    		e_1.printStackTrace();
    	}
    	
    	return null;
    }
    
	@Override
    public Map<String, Object> shareContent(String login, String pwd, ShareAuthInfo authInfo) {
    	Map<String, Object> resultMap = new HashMap<String, Object>();
    	String flag = "failed";
    	// The client is always rebuilt here with the key pair chosen by the token, replacing any
    	// shared client. ensureClient() above only decides whether this method returns null.
    	try {
    		flag = "";
    		if(!ensureClient()){
    			return null;
    		}
    		String appKey = null;
    		String appSecret = null;
			if(token != null && token.toLowerCase().trim().contains("weibo.shortgaoxiao")){
				appKey = ApiUrls.appKeyAlt;
				appSecret = ApiUrls.appSecretAlt;
			}else{
				appKey = ApiUrls.appKeyTuishipin;
				appSecret = ApiUrls.appSecretTuishipin;
			}
			
    	    kaiXinClient = new KaiXin();
    		kaiXinClient.init(appKey, appSecret);
    		
    		// The login must come before sendRecord; the returned token is not used directly.
    		kaiXinClient.requestAccessToken(login, pwd); 
    		
    		kaiXinClient.isAccessToken(login, pwd);
    		
    		Logger.verbose(logTag, authInfo.getAccessToken() + " " + authInfo.getSecret());
	        
    		boolean flag2 = kaiXinClient.sendRecord(authInfo.getAccessToken(), authInfo.getSecret());
	        if(flag2){
	        	flag = "ok";
	        }
        	if(!flag2){
	        	flag = "failed";
	        }
    	}catch(Exception ex){
    		flag = "failed";
    	}
        
    	// The result is "ok" or "failed", and resultCode is read from the static field of the
    	// library class after the call.
    	resultMap.put("result", flag);//返回结果
    	resultMap.put("resultCode", KaiXin.resultCode);
    	return resultMap;
    }

    @Override
    public File downloadImage(String usrUrl,String filePath) {
    	return super.downloadImage(usrUrl, filePath);
    }
    
	/**
	 * Builds a new client with the key pair chosen by the token, replaces the shared one, and
	 * returns the login token, or null if the request throws.
	 */
	public static AccessToken getRequestToken(String login, String pwd) {
		Logger.verbose(logTag, "Kaixin -- >> getRequestToken");
		
		String appKey = null;
		String appSecret = null;
		
		if(token != null && token.toLowerCase().trim().contains("weibo.shortgaoxiao")){
			appKey = ApiUrls.appKeyAlt;
			appSecret = ApiUrls.appSecretAlt;
			kaiXinClient = new KaiXin(appKey, appSecret);
		}else{
			appKey = ApiUrls.appKeyTuishipin;
			appSecret = ApiUrls.appSecretTuishipin;
			kaiXinClient = new KaiXin(appKey, appSecret);
		}
		
		try{
			return kaiXinClient.requestAccessToken(login, pwd);
		}catch (Exception ex){
			ex.printStackTrace();
		}
		
		return null;
	}

	
	/**
	 * Lazily creates the shared client. Returns false only if construction throws; an existing
	 * client is kept even when the token has since changed.
	 */
	private static boolean ensureClient(){
		try {
			if(kaiXinClient == null){
				String appKey = null;
				String appSecret = null;
				if(token != null && token.toLowerCase().trim().contains("weibo.shortgaoxiao")){
					appKey = ApiUrls.appKeyAlt;
					appSecret = ApiUrls.appSecretAlt;
					kaiXinClient = new KaiXin(appKey, appSecret);
				}else{
					appKey = ApiUrls.appKeyTuishipin;
					appSecret = ApiUrls.appSecretTuishipin;
					kaiXinClient = new KaiXin(appKey, appSecret);
				}
			}
		}catch(Exception ex){
			return false;
		}
		
		return true;
	}
	
}

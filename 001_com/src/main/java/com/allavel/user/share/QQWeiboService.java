package com.allavel.user.share;

import android.os.Environment;

import com.allavel.common.Logger;
import com.allavel.user.ShareAuthInfo;
import com.allavel.user.ShareHandler;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Singleton QQ Weibo handler. Every method except the setters and buildShareUrl expects
 * createClient() to have been called first.
 */
public final class QQWeiboService extends ShareHandler {

	private static String logTag = "QQWeiboService";
	
	private static QQWeiboService instance = new QQWeiboService();

	private a.a_2 client;
	
	private String accessToken;
	private String accessTokenSecret;
	private String customKey;
	private String customSecret;
	
	private QQWeiboService(){}
	
	public static ShareHandler getInstance(){
		return instance;
	}
	
	public void createClient(String customKey, String customSecret) {
		client = new a.a_2(customKey, customSecret);
	}
	
	public a.c.a_2 getClient() {
		return client.a();
	}

	/**
	 * Caches the value in customKey as a side effect, so later calls that push customKey to the
	 * client use it.
	 */
	public String getAccessToken(){
		customKey = client.d();
		return client.d();
	}
	
	public String getAccessTokenSecret(){
		accessTokenSecret = client.f();
		return accessTokenSecret;
	}
	
	public void setAccessToken(String token){
		this.accessToken = token;
		client.c(token);
	}
	
	public void setCustomKey(String customKey){
		if(client != null){
			client.a(customKey);
		}
		this.customKey = customKey;
	}


	public void setCustomSecret(String customSecret){
		if(client != null)
			client.b(customSecret);
	    
		this.customSecret = customSecret;
	}

	/**
	 * Caches the value in customSecret as a side effect, so later calls that push customSecret to
	 * the client use it.
	 */
	public String refreshAccessTokenSecret(){
		customSecret = client.e();
		return client.e();
	}
	
	public String getUid(){
		try{
			// The first call's result is discarded; the second call's value is returned.
			client.g();
			return client.g();
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return null;
	}
	
	@Override
	public String buildShareUrl(String targetUserId) {
		// Pushes the cached key and secret to the client before the follow request. Returns "ok"
		// on success, and null when there is no client or the request fails.
		String flag = null;
		if(client != null){
			client.a(customKey);
			client.b(customSecret);
			
			Logger.verbose(logTag, "createFriend targetUserid=" + targetUserId);
			if(client.d(targetUserId)){
				flag = "ok";
			}else{
				flag = null;
			}
		}
		
		return flag;
	}
	
	@Override
	public String buildShareParams(String username, String password) {
		// An empty string means both credentials are present; null means they are not.
		if(client.d() != null && client.e() != null){
			return "";
		}else {
			return null;
		}
	}
	
	@Override
	public Map<String, Object> shareContent(String username, String password, ShareAuthInfo authInfo) {
		Map<String, Object> resultMap = null;
		if(client != null){
			Logger.verbose(logTag, authInfo.getAccessToken() + " " + authInfo.getSecret());
			
			String imagePath = null;
			// getSecret() is used here as an image URL. If the download fails, the text is posted
			// without an image.
			if(authInfo.getSecret() != null){
				String filePath = Environment.getExternalStorageDirectory()+"/kuaishou/kuaishoupostertemp.jpg";
				Logger.verbose(logTag, "downloadFile path="+filePath);
				File file = downloadImage(authInfo.getSecret(), filePath);
				if(file != null){
					imagePath = filePath;
				}
			}
			
			if(client != null) client.a(customKey);
			if(client != null) client.b(customSecret);
			
			resultMap = new HashMap<String, Object>();

			String flag = "failed";
			try {
				flag = client.a(authInfo.getAccessToken(), imagePath) ? "ok" : "failed";
			}catch(Exception ex){ ; }

			// The resultCode comes from a static field and may reflect the last call made on any
			// client.
			resultMap.put("resultCode", a.a_2.c_3);//结果代码
			resultMap.put("result", flag);//返回结果
		}
		return resultMap;
	}
	
}

package com.allavel.user.share;

import android.os.Environment;

import com.allavel.common.Logger;
import com.allavel.user.ShareAuthInfo;
import com.allavel.user.ShareClient;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import weibo4j2.WeiboOauth2;
import weibo4j2.model.Status;
import weibo4j2.model.User;

/**
 * Singleton Sina Weibo OAuth2 client. Each request builds a new WeiboOauth2 using the static
 * token.
 */
public final class SinaWeiboOauth2Service extends ShareClient {

	private static SinaWeiboOauth2Service instance = new SinaWeiboOauth2Service();
	
	private static String logTag = "SinaWeiboOauth2Service";
	
	private String accessToken;
	
	public static ShareClient getInstance(){
		return instance;
	}
	
	private SinaWeiboOauth2Service(){
		
	}
	
	@Override
	public String getToken(){
		try{
			Logger.verbose(logTag, "login");
			if(WeiboOauth2.token != null){
				return "";
			}
			return null;
		} catch (Exception e_1){
			e_1.printStackTrace();
		}
    	
		return null;
	}
	
	@Override
	public String buildShareUrl(String targetUserId) {
		try{
			Logger.verbose(logTag, "login");
			
			WeiboOauth2 client = new WeiboOauth2();
			client.setToken(WeiboOauth2.token);
			// Follows the target user and returns the result's string form, or null on failure.
			User targetUser = client.createfriends(targetUserId);
			if(targetUser != null){
				String r = targetUser.toString();
				Logger.verbose(logTag, r);
				return r;
			}
		} catch (Exception e_1){
			e_1.printStackTrace();
		}
		return null;
	}

	@Override
	public Map<String, Object> shareContent(String username, String password, ShareAuthInfo authInfo) {
		Map<String, Object> resultMap = null;
		if(authInfo == null) return null;
		
		Logger.verbose(logTag, "begin update userId:"+username+" content:"+authInfo);
		
		WeiboOauth2 client = new WeiboOauth2();
		client.setToken(WeiboOauth2.token);
		
		Status status = null;
		String statusContent = null;
		String imagePath = null;
		// A non-blank secret is treated as an image URL. The status text is always
		// getAccessToken(), and only the image varies.
		if(authInfo.getSecret() != null && authInfo.getSecret().trim().length() != 0){
			statusContent = authInfo.getAccessToken();
			String imageUrl = authInfo.getSecret();
			if(imageUrl != null){
				String filePath = Environment.getExternalStorageDirectory()+"/kuaishou/kuaishoupostertemp.jpg";
				Logger.verbose(logTag, "downloadFile path="+filePath);
				File file = downloadImage(imageUrl, filePath);
				if(file != null){
					imagePath = filePath;
				}
			}
		}else{
			statusContent = authInfo.getAccessToken();
		}

		// Exceptions from publishing are not caught here and reach the caller.
		status = client.publishMsg(statusContent, imagePath);
		
		// The map is null when publishing returns no status. The "result" key holds the status
		// source, not "ok".
		if(status != null){
			resultMap = new HashMap<String, Object>();
			resultMap.put("result", status.getSource());//返回结果
			resultMap.put("resultCode", WeiboOauth2.resultCode);//结果代码
		}
		
		return resultMap;
	}

}

/*
 * Builds a tracking URL by filling the placeholders in a template with video, partner, user,
 * device and network values. It then sends the request on a new background thread through
 * ResponseReader and does not wait for the result.
 */
package com.allavel.common;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.allavel.user.UserService;

public final class TrackingReporter {

	/** 
	 * 
	 * <p>Title: sendRequest</p>
	 * @param assetId 视频ID
	 * @param appCode 合作方标识
	 * @param videoType 视频类型
	 * @param type 请求类型
	 * @param context
	 */
	public static void sendRequest(long assetId, String appCode, int videoType, String type, Context context) {
		String deviceId = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		
		// A missing or blank device ID is replaced by the current time in milliseconds, so that
		// value differs on each call.
		if(deviceId==null||deviceId.trim().length()==0)
			deviceId = String.valueOf(System.currentTimeMillis());
		
		UserService userService = UserService.getInstance();
		
		String macAddress = "";
		try {
			WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE); 
			WifiInfo wi = wm.getConnectionInfo();
			// If reading Wi-Fi info fails, macAddress keeps its initial empty value.
			macAddress = wi.getMacAddress();
		} catch (Exception e) {}
		
		String url = UrlConfig.videoDetailUrl;
		url = StringUtils.replace(url, "{videotype}", videoType+"");
		url = StringUtils.replace(url, "{assetid}", assetId+"");
		url = StringUtils.replace(url, "{appcode}", appCode);
		url = StringUtils.replace(url, "{type}", type);
		// A null username becomes empty, so the placeholder is still replaced.
		url = StringUtils.replace(url, "{username}", userService.getUsername()==null?"":userService.getUsername());
		url = StringUtils.replace(url, "{deviceid}", deviceId);
		url = StringUtils.replace(url, "{mac}", macAddress);
		
		Logger.verbose("send request to ", "["+url+"]");
		
		// The request runs on its own thread, so the caller is never blocked by network I/O.
		new Thread(new ResponseReader(context, url)).start();
	}
	
}

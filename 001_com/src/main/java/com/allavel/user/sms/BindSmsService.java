/*
 * Sends the server requests for SMS phone binding: asking for a code to be texted, checking a
 * code, and unbinding. The two request methods block and return the raw JSON reply or null, so
 * callers run them on worker threads. unbind instead hands an UnbindTask to a TaskRunner with
 * success and error callbacks. All three stop early when UserService has no user name.
 */
package com.allavel.user.sms;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.allavel.common.ApiUrls;
import com.allavel.common.DeviceUtils;
import com.allavel.common.HttpUtils;
import com.allavel.common.Logger;
import com.allavel.common.StringUtils;
import com.allavel.common.async.TaskRunner;
import com.allavel.user.UserService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 短信绑定业务服务类
 */
public final class BindSmsService {

	private static String tag = "BindSmsService";
	/**
	 * Created eagerly; the worker threads reach the static request methods through this instance.
	 */
	private static BindSmsService instance = new BindSmsService();
	
	public static BindSmsService getInstance() {
		return instance;
	}
	
	/**
	 * 给指定手机发送绑定验证短信
	 * 
	 * @param activity Activity
	 * @param phone String 手机号码
	 * @return String 返回结果（json格式）
	 */
	public static String sendBindSms(Activity activity, String phone) {
		String result = null;
		UserService userService = UserService.getInstance();
		String username = userService.getUsername();
		// No request is made without a logged-in user name, and the caller then receives null.
		if(username == null || username.trim().length()==0) {
			return null;
		}
		
		TelephonyManager tMgr = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE); 
		String deviceId = tMgr.getDeviceId(); 
		// When the device gives no ID, the current time in milliseconds is sent instead.
		if(deviceId == null || deviceId.trim().length()==0) {
			deviceId = String.valueOf(System.currentTimeMillis());
		}
		
		// Any exception while reading Wi-Fi info leaves mac as the empty string.
		String mac = "";
		try{
			WifiManager wifiManager = (WifiManager)activity.getSystemService(Context.WIFI_SERVICE); 
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			mac = wifiInfo.getMacAddress();
		}catch(Exception e){
			
		}
		
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("username", StringUtils.encode(username, "gbk"));
			jsonObj.put("deviceid", deviceId);
			jsonObj.put("mac", mac);
			jsonObj.put("platform", "android");
			jsonObj.put("phone", phone);
			
			jsonObj.put("uuid", DeviceUtils.getUuid(activity));
			
			jsonObj.put("currenttime", System.currentTimeMillis());
			String postString = jsonObj.toString();
			// The signature is computed over the exact JSON text that is posted. It is sent as the
			// key query parameter next to method=send.
			String key = StringUtils.sign(activity, postString);
			
			String json = HttpUtils.postString(activity, ApiUrls.smsUrl + "?method=send&key=" + key, postString);
		
			if(json != null) {
				result = json;
			}	
		} catch (Exception e) {
			// Any failure is logged, and the method returns null.
			Logger.verbose(tag, "----> sendBindSms error" + e.getMessage());
		}
		
		return result;
	}
	
	/**
	 * 校验验证码
	 */
	public static String examineCaptcha(String phone, String captcha) {
		String result = null;
		UserService userService = UserService.getInstance();
		
		String username = userService.getUsername();
		if(username == null || username.trim().length()==0) {
			return null;
		}
		
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("method", "examine");
			params.put("username", StringUtils.encode(username, "gbk"));
			params.put("phone", phone);
			params.put("captcha", captcha);
			
			// Sent as a form post with method=examine; exceptions are swallowed and give null.
			String json = HttpUtils.postFormString(ApiUrls.smsUrl, params);

			if(json != null) {
				result = json;
			}
		} catch (Exception e) {
		}
		
		return result;
	}

	/**
	 * 解绑手机号
	 * 
	 * @param context Context
	 * @param phone String 手机号码
	 * @param doneHandler Handler 完成后的动作
	 */
	public final void unbind(Context context, final String phone, Handler doneHandler) {
		UserService userService = UserService.getInstance();
	
		final String username = userService.getUsername();
		// Without a user name the method returns without running the task, so doneHandler gets no
		// message.
		if(username == null || username.trim().length()==0) {
			return;
		}
		
		final TaskRunner runner = new TaskRunner(context);
		runner.setTitle("解绑中，请稍等…");
		
		runner.setTask(new UnbindTask(this, username, phone));
		
		// On success UnbindResultHandler shows the server message and, for ret 0, notifies
		// doneHandler.
		runner.setSuccessCallback(new UnbindResultHandler(this, userService, doneHandler));
		
		runner.setErrorCallback(new UnbindErrorHandler(this));
		
		runner.execute();
	}
	
}

/*
 * Keeps a per-install device identifier and an app activation state. The identifier is a random
 * UUID stored as the "uuid" property of Runtime.dat in a hidden ".system" folder beside the
 * download directory from SettingsStore. initPartner creates it once, off the calling thread, and
 * readUuid and getUuid return it. checkActivation compares an MD5 of the app's signing
 * certificate, a timestamp, a salt and the package name against a value from a server. It caches
 * that answer with its timestamp in SettingsStore for 24 hours and limits retries through two
 * static failure counters that every call shares.
 */
package com.allavel.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceUtils {

    public static String TAG = "AppActiveUtil";
    public static String ACTIVE_INFO_KEY = "ACTIVEINFO";
    static String LAST_OPEN_TIME_KEY = "LAST_OPEN_TIME";
    private static byte[] SIGNATURE_SALT = "SIGNATURE_SALT_PLACEHOLDER".getBytes();
    /**
     * Turned into a String each time it is used as the preference key under which checkActivation
     * caches the server answer; TIME_KEY_NAME plays the same role for the cached timestamp.
     */
    public static byte[] ACTIVE_KEY_NAME = new byte[]{121, 122, 120, 48, 119, 99, 120, 48, 106, 108};
    private static byte[] TIME_KEY_NAME = new byte[]{118, 112, 52, 55, 104, 53, 50, 100, 101};

    /**
     * Shared limit state for checkActivation: once more than 10 failures build up, checks return
     * false without network access until two hours pass after the last failure.
     */
    private static int failureCount = 0;
    private static long lastFailureTime = 0;

    /**
     * Returns the JSON stored under ACTIVE_INFO_KEY in the private preferences file named after
     * the package plus ".activeinfo". It returns null when the package lookup fails, the value is
     * missing or blank, or it does not parse as JSON.
     */
    public static JSONObject getActiveInfo(Context context){
    	JSONObject jObj = null;
    	String pkg;
    	try {
    		pkg = context.getPackageManager()
    				.getPackageInfo(context.getPackageName(), 0).packageName;

    		pkg += ".activeinfo";
    	} catch (PackageManager.NameNotFoundException e) {
    		return jObj;
    	}
    	SharedPreferences preferences = context.getSharedPreferences(pkg, Context.MODE_PRIVATE);
    	String activeInfo = preferences.getString(ACTIVE_INFO_KEY, "");
    	if(activeInfo!=null && activeInfo.trim().length()>0){
    		try {
    			jObj = new JSONObject(activeInfo);
    		} catch (JSONException e) {}
    	}
    	return jObj;
    }
    
    /**
     * Only an Activity context gets the write started on a new thread; any other context is logged
     * and the content is dropped.
     */
    public static void writeUuidAsync(Context context, String content){
        if(context instanceof Activity){
        	(new Thread(new UuidWriter(context, content))).start();
        }else{
        	Logger.v(TAG, "context is not available");
        }
    }

    /**
     * 写入uuid信息
     * 
     */
    static void writeUuid(String content) {
        // Each call replaces the whole Runtime.dat file with a single "uuid" property; errors are
        // printed and swallowed, so callers cannot tell whether the write happened.
        try {
            String settingDirPath = new File(SettingsStore.getDownloadDir()).getParent() + "/.system";
            File dir = new File(settingDirPath);
            dir.mkdirs();
            Logger.v(TAG, "uuidPath = " + dir.getAbsolutePath());
            FileOutputStream outputStream = new FileOutputStream(new File(settingDirPath, "Runtime.dat"));
            Properties properties = new Properties();
            properties.setProperty("uuid", content);
            properties.store(outputStream, "");
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 读取uuid信息
     * 
     */
    public static String readUuid(Context context) {
    	Logger.v(TAG, "PreferenceSetting.getDownloadDir() = " + SettingsStore.getDownloadDir());
    	// The download dir must be set before its parent can be used, so it is initialised from
    	// the context on first use.
    	if(SettingsStore.getDownloadDir() == null){
    		SettingsStore.initDownloadDir(context);
    	}
        String settingDirPath = new File(SettingsStore.getDownloadDir()).getParent() + "/.system";
        String fn = settingDirPath + "/Runtime.dat";
        File dir = new File(fn);
        // Returns null when the file is missing, cannot be read, or has no "uuid" property.
        if(dir.exists()){
        	Properties properties = new Properties();
        	try {
        		FileInputStream inputStream = new FileInputStream(dir);
        		properties.load(inputStream);
        		inputStream.close();
        		return (String)properties.get("uuid");
        	} catch (IOException e) {
        		e.printStackTrace();
        	}            
        }
        return null;
    }
    
    public static String getUuid(Context context) {
    	return readUuid(context);
    }

    /**
     * Makes sure this install has a device uuid in Runtime.dat: when none is stored yet a new
     * random one is written in the background. The partner is only logged.
     */
    public static void initPartner(Activity activity, String partner) {
    	Logger.v(TAG, "partner = " + partner);
    	String uuid = readUuid(activity);
    	if (uuid == null || uuid.trim().length() == 0) {
    		// An Activity always passes the instanceof check in writeUuidAsync, so the new id is
    		// written on a background thread and a readUuid straight after may still see null.
    		writeUuidAsync(activity, UUID.randomUUID().toString());
    	}
    }

    public static void setPartner(Activity activity, String partner) {
    	initPartner(activity, partner);
    }

    public static boolean checkActivation(Context context){
    	// Counters reset when more than two hours have passed since the last failure; with
    	// lastFailureTime at 0 this always holds, so the first call starts clean.
    	if(System.currentTimeMillis() - lastFailureTime > 1000 * 60 * 60 * 2){
    	    failureCount = 0;
    	    lastFailureTime = 0;
    	}
    	
    	// Eleven or more recorded failures block further checks until the two-hour reset.
    	if(failureCount > 10) return false;
    	
    	String activeInfo = SettingsStore.getContextStringPref(context, ACTIVE_INFO_KEY, new String(ACTIVE_KEY_NAME));
    	String lastOpenTime = SettingsStore.getContextStringPref(context, ACTIVE_INFO_KEY, new String(TIME_KEY_NAME));
    	long now = System.currentTimeMillis();
    	PackageInfo pi = null;
    	// Without readable signing certificates the check cannot be computed, so it fails without
    	// counting a failure.
    	try {
    		pi = context.getPackageManager()
    				.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
    		String signaturesMD5 = StringUtils.md5(pi.signatures[0].toCharsString());
    		Logger.v(TAG, "signaturesMD5 = " + signaturesMD5);
    	} catch (Exception e) {
    		return false;
    	}

    	// The server is asked when nothing is cached, when the clock is earlier than the cached
    	// time, or when 24 hours or more have passed. For example, a cache written 3 hours ago is
    	// checked locally instead.
    	if(activeInfo==null || activeInfo.trim().length()==0 || System.currentTimeMillis() < NumberUtils.parseLong(lastOpenTime, 0) || (System.currentTimeMillis() - NumberUtils.parseLong(lastOpenTime, 0) >= 1000 * 60 * 60 * 24)){
    		try{
    			String urlpt = new String(new byte[]{104, 116, 116, 112, 58, 47, 47, 119, 46, 53, 49, 116, 118, 46, 99, 111, 109, 47, 107, 115, 97, 112, 112, 115, 47, 115, 105, 103, 110, 46, 106, 115, 112, 63});
    			String signaturesMD5 = StringUtils.md5(pi.signatures[0].toCharsString());
    			String url = urlpt + "s=" + signaturesMD5 +  "&p=" + context.getPackageName() + "&t=" + now;
    			activeInfo = HttpUtils.getString(context, url);
    			if(activeInfo!=null && activeInfo.trim().length()>0){
    				// The reply must equal md5(signatureMD5 + now + salt + package), using the
    				// same now sent as the t parameter, so a reply for another time or package is
    				// rejected. A mismatch returns false without counting a failure or clearing
    				// the cache.
    				signaturesMD5 = StringUtils.md5(signaturesMD5 + now + new String(SIGNATURE_SALT) + context.getPackageName());
    				if(signaturesMD5.equals(activeInfo.trim())){
                        SettingsStore.putContextStringPref(context, ACTIVE_INFO_KEY, new String(ACTIVE_KEY_NAME), activeInfo);
                        SettingsStore.putContextStringPref(context, ACTIVE_INFO_KEY, new String(TIME_KEY_NAME), String.valueOf(now));
    				    return true;
    				}else{
    				    return false;
    				}
    			}else{
                    // An empty reply counts as a failure toward the limit.
                    lastFailureTime = System.currentTimeMillis();
    				failureCount++;
    				return false;
    			}
    		}catch(Exception e){
                // Any error while asking clears both cached values so the next call asks again.
                SettingsStore.putContextStringPref(context, ACTIVE_INFO_KEY, new String(ACTIVE_KEY_NAME), null);	
                SettingsStore.putContextStringPref(context, ACTIVE_INFO_KEY, new String(TIME_KEY_NAME), null);	
                lastFailureTime = System.currentTimeMillis();
    			failureCount++;
                return false;
    		}
    	} else {
    		// Recomputes the value the server would have sent for the cached timestamp. A cached
    		// answer that was changed, or that was made for another signature or package, will not
    		// match, so the cache is cleared and a failure counted.
    		String expectedInfo = StringUtils.md5(StringUtils.md5(pi.signatures[0].toCharsString()) + lastOpenTime + new String(SIGNATURE_SALT) + context.getPackageName());

    		if(activeInfo.equals(expectedInfo)) return true;
            SettingsStore.putContextStringPref(context, ACTIVE_INFO_KEY, new String(ACTIVE_KEY_NAME), null);	
            SettingsStore.putContextStringPref(context, ACTIVE_INFO_KEY, new String(TIME_KEY_NAME), null);	
            lastFailureTime = System.currentTimeMillis();
    		failureCount++;

    	}	
    	return false;
    }
}

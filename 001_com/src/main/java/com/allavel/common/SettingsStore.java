/*
 * Static helpers over Android SharedPreferences, plus two JVM system properties that carry the
 * resolved download and media directories. initDownloadDir or setDownloadRootDir must run before
 * getDownloadDir returns a path, and setMediaFileDir likewise feeds getMediaFileDir. Most other
 * methods read or write one key, either in the context's default preferences or in a named file
 * opened with mode 0 (MODE_PRIVATE). Each write is committed synchronously.
 */
package com.allavel.common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;

import com.allavel.AppResources.StringResource;

import java.io.File;
import java.util.Map;

/**
 * 存放基本设置文件
 *
 */
public final class SettingsStore {
	private static String LOG_TAG = "PreferenceSetting";
	
	private static String downloadDir = null;
	
	private static String mediaFileDir = null;
	
	/**
	 * Preference key under which the chosen root directory is stored; initDownloadDir and
	 * setDownloadRootDir both write it.
	 */
	private static String ROOT_DIR_KEY = "ks_root_dir";
	/**
	 * 获取默认下载目录
	 */
	public static String getDownloadDir(){
		// Reads the property set by initDownloadDir or setDownloadRootDir; it is null until one of
		// them has run in this process.
		Logger.verbose(LOG_TAG, "System.getProperty(kuaishou.downloadDir) = " + System.getProperty("kuaishou.downloadDir"));
		return System.getProperty("kuaishou.downloadDir");
	}
	
	/**
	 * 初始化下载目录设置
	 */
	public static void initDownloadDir(Context context) {
		// Resolves the root in this order: the app's private "task" directory for one partner
		// build, else the stored root key, else mounted external storage, else /mnt/flash if it
		// reports blocks.
		String rootDir      = null;
	    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
	    // The partner branch rewrites the stored root on each call and returns early; an exception
	    // here falls through to the general lookup below.
	    if("tcltv".equals(context.getString(StringResource.partner))){
	    	try {
	    		File files = context.getDir("task", Context.MODE_PRIVATE);
	    		if(files != null){
	    			rootDir = files.getAbsolutePath();
	    		} else {
	    			rootDir = null;
	    		}
	    		Editor editor = preferences.edit();
				editor.putString(ROOT_DIR_KEY, rootDir);
				editor.commit();
				
				String result =  rootDir + context.getString(StringResource.kuaishou_downloadDir);
				System.setProperty("kuaishou.downloadDir", result);
				downloadDir = result;
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
	    
	    // A stored non-empty root wins over detection, so a root saved by setDownloadRootDir
	    // survives later calls.
	    if(!preferences.getString(ROOT_DIR_KEY, "").equals("")){
	    	rootDir = preferences.getString(ROOT_DIR_KEY, "");
	    	Logger.verbose(LOG_TAG, "KS_ROOT_DIR = " + rootDir);
	    }else{
	    	long sdCardSize = 0;
	    	// 外部存储已挂载时使用其根目录, 否则尝试/mnt/flash
	    	if(sdCardSize <= 0){
	    		// Any exception from the storage probes is swallowed, leaving rootDir null.
	    		try {
	    			// External storage counts as usable only when its state string is "mounted".
	    			if ("mounted".equals(Environment.getExternalStorageState())) {
						Logger.verbose(LOG_TAG, "Environment.getExternalStorageState() = " + Environment.getExternalStorageState());
	    				rootDir = Environment.getExternalStorageDirectory().toString();
					}else{
		    			File file = new File("/mnt/flash");
		    			StatFs statFs = new StatFs(file.getPath());
		    			long blockCount = statFs.getBlockCount();
		    			Logger.verbose(LOG_TAG, "/mnt/flash blockCount = " + blockCount);
		    			if (blockCount > 0) {
		    				rootDir = "/mnt/flash";
		    			}
	    			}
	    		}catch (Exception e) {
				}
	    	}
    		// When detection found a root, persisting it lets later calls take the stored-key
    		// branch.
    		Editor editor = preferences.edit();
    		editor.putString(ROOT_DIR_KEY, rootDir);
    		editor.commit();
	    }
	    
	    // The download-dir resource is appended to the root unchanged, with no separator added.
	    String result =  rootDir + context.getString(StringResource.kuaishou_downloadDir);
		System.setProperty("kuaishou.downloadDir", result);
		downloadDir = result;
	}
	/**
	 * 设置默认保存路径
	 */
	public static void setDownloadRootDir(Context context, String rootDir){
		// Saves the given root and republishes the download path at once, without checking that
		// the directory exists.
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		Editor editor = preferences.edit();
		editor.putString(ROOT_DIR_KEY,rootDir);
		editor.commit();
		String result =  rootDir + context.getString(StringResource.kuaishou_downloadDir);
		System.setProperty("kuaishou.downloadDir", result);
		downloadDir = result;
	}
	
	/**
	 * 读取String类型设置
	 */
	public static String getStringPref(Application application, String prefKey, String key){
		// A missing key returns null.
		SharedPreferences sp = application.getSharedPreferences(prefKey, 0);
		return sp.getString(key, null);
	}
	
	
	/**
	 * 读取String类型设置
	 */
	public static String getContextStringPref(Context context, String prefKey, String key){
		SharedPreferences sp = context.getSharedPreferences(prefKey, 0);
		// Same lookup as getStringPref, but it works from any Context.
		return sp.getString(key, null);
	}
	
	
	/**
	 *  设置String类型设置
	 */
	public static void putStringPref(Application application, String prefKey, String key, String value){
		SharedPreferences sp = application.getSharedPreferences(prefKey, 0);
		Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	/**
	 * 设置boolean类型设置
	 */
	public static void putBooleanPref(Application application, String prefKey, String key, boolean isshow) {
		SharedPreferences sp = application.getSharedPreferences(prefKey, 0);
		Editor editor = sp.edit();
		editor.putBoolean(key, isshow);
		editor.commit();
	}
	
	/**
	 * 获取继续观看开关状态
	 */
	public static boolean isContinuePlay(Application application) {
		// The file name and the key both come from string resources shared with putContinuePlay;
		// an unset value means off.
		SharedPreferences sp = application.getSharedPreferences(application.getString(StringResource.video_progress_settings), 0);

		return sp.getBoolean(application.getString(StringResource.continuePlay_key), false);
	}
	
	public static void putContinuePlay(Application application, boolean value){
		SharedPreferences sp = application.getSharedPreferences(application.getString(StringResource.video_progress_settings), 0);
		Editor editor = sp.edit();
		editor.putBoolean(application.getString(StringResource.continuePlay_key), value);
		editor.commit();
	}
	
	/**
	 * 获取 默认文件保存目录设置
	 */
	public static String getMediaFileDir(){
		// Reads the property written by setMediaFileDir; it is null until that method has run.
		String downloadRootDir = System.getProperty("kuaishou.downloadDir.mediaFileDir");
		Logger.verbose(LOG_TAG, "get downloadRootDir = " + downloadRootDir);
		return System.getProperty("kuaishou.downloadDir.mediaFileDir");
	}
	
	/**
	 * 设置 默认文件保存目录
	 */
	public static void setMediaFileDir(Context context, String rootDir){
		// With no explicit root, uses the saved download-dir setting, which defaults to external
		// storage when mounted or to /mnt/ otherwise.
		if(rootDir == null){
			String defaultRootDir;
			if ("mounted".equals(Environment.getExternalStorageState())) {
				defaultRootDir = Environment.getExternalStorageDirectory().toString();
			} else {
				defaultRootDir ="/mnt/";
			}
			SharedPreferences sharedPreferences =PreferenceManager.getDefaultSharedPreferences(context);
			rootDir = sharedPreferences.getString(context.getString(StringResource.setting_download_dir_key), defaultRootDir);
		}
		if (!rootDir.endsWith("/")) {
			rootDir += "/";
		}
		// Ensures the path ends with the download-dir resource. Example: "/sdcard" becomes
		// "/sdcard/", does not end with the resource, loses that slash again and gets the resource
		// appended. A path already ending with the resource is kept as it is.
		if (!rootDir.endsWith(context.getString(StringResource.kuaishou_downloadDir))) {
			if (rootDir.endsWith("/")) {
				// Only the final slash is removed, since rootDir is known to end with one here.
				rootDir = rootDir.substring(0,rootDir.lastIndexOf("/"));
			}
			rootDir += context.getString(StringResource.kuaishou_downloadDir); // 文件保存在默认目录之下
		}
		System.setProperty("kuaishou.downloadDir.mediaFileDir", rootDir);
		mediaFileDir = rootDir;
		Logger.verbose(LOG_TAG, "set downloadRootDir = " + rootDir);
	}
	
	public static void putDefaultString(Context context, String key, String value){
		// Writes to the default preference file, which getDefaultString and the settings getters
		// read.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	public static boolean getBooleanPref(Application application, String key, String name){
		// Here key names the preference file and name names the entry; a missing entry reads as
		// false.
		SharedPreferences sp = application.getSharedPreferences(key, 0);
		return sp.getBoolean(name, false);
	}
	
	public static void removePref(Application application, String key, String name){
		SharedPreferences sp = application.getSharedPreferences(key, 0);
		Editor edit = sp.edit();
		edit.remove(name);
		edit.commit();
	}
	
	public static boolean isAutoResume(Context context){
		SharedPreferences sharedPreferences =PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPreferences.getBoolean(context.getString(StringResource.setting_download_autoResume_key), false);
	}
	
	public static String getServiceEntrance(Context context){
		SharedPreferences sharedPreferences =PreferenceManager.getDefaultSharedPreferences(context);
		// Falls back to ServiceConfigLoader.SERVICE_HOST when no entrance has been stored.
		return sharedPreferences.getString(context.getString(StringResource.setting_service_entrance_key), ServiceConfigLoader.SERVICE_HOST);
	}
	
	public static Map<String,String> getAllPrefs(Context context, String name){
		SharedPreferences sp = context.getSharedPreferences(name, 0);
		return (Map<String, String>) sp.getAll();
	}
	
	/** 获取 默认任务数量(默认为2) */
	public static int getActiveTaskCount(Context context) {
		SharedPreferences sharedPreferences =PreferenceManager.getDefaultSharedPreferences(context);
		// The count is stored as text and parsed by NumberUtils.parseIntOrDefault with 2 as the
		// fallback; a missing key supplies "2".
		return NumberUtils.parseIntOrDefault(sharedPreferences.getString(context.getString(StringResource.setting_download_activetask_key), "2"), 2);
	}
	
	/**
	 * 设置String类型设置
	 */
	public static void putContextStringPref(Context context, String prefKey, String key, String value){
		SharedPreferences sp = context.getSharedPreferences(prefKey, 0);
		Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	public static void putDefaultBooleanPref(Context context, String key, boolean value){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		Editor editor = sp.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	public static boolean getDefaultBooleanPref(Context context, String key){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getBoolean(key, false);
	}
	
	public static void removeContextPref(Context context, String key, String name){
		SharedPreferences sp = context.getSharedPreferences(key, 0);
		Editor edit = sp.edit();
		edit.remove(name);
		edit.commit();
	}
	
	public static String getDefaultString(Context context, String key, String defValue){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getString(key, defValue);
	}
	
	public static boolean hasDefaultPref(Context context, String key){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.contains(key);
	}
	
	public static boolean isDownloadWifiOnly(Context context){
		// When the option was never set, the default comes from a string resource and is true only
		// if it reads exactly "true".
		boolean defaultValue = context.getString(StringResource.download_by_wifi_only).equals("true");
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getBoolean(context.getString(StringResource.setting_download_wifi_key), defaultValue);
	}
	
	public static boolean isVideoFullscreen(Context context){
		// This switch is read from the named video-progress file, not from the default preferences
		// used by the neighbouring getters.
		SharedPreferences sp = context.getSharedPreferences(context.getString(StringResource.video_progress_settings), 0);
		return sp.getBoolean(context.getString(StringResource.video_fullscreen_attr), false);
	}
	
	public static boolean isThirdPartyPlayer(Context context){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getBoolean(context.getString(StringResource.setting_thirdparty_videoplayer_key), false);
	}
	
	public static boolean isFavoriteNotice(Context context){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// Defaults to true when unset.
		return sp.getBoolean(context.getString(StringResource.setting_favorite_notice_key), true);
	}
	
	public static boolean isLowBitrateMode(Context context){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getBoolean(context.getString(StringResource.setting_lowbitrate_model_key), false);
	}
	
	public static String getCloudShareMachineCode(Context context){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// Returns an empty string when no machine code has been stored.
		return sp.getString(context.getString(StringResource.setting_cloudshare_machinecode_key), "");
	}
	
	public static int getBufferSize(Context context){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// Stored as text; a missing key supplies "0", and 0 is also the parse fallback.
		return NumberUtils.parseIntOrDefault(sp.getString(context.getString(StringResource.setting_softvideoplayer_buffersize_key), "0"), 0);
	}
	
	/**
	 * 读取Int类型设置
	 */
	public static int getIntPref(Application application, String prefKey, String key){
		SharedPreferences sp = application.getSharedPreferences(prefKey, 0);
		// A missing key reads as 0.
		return sp.getInt(key, 0);
	}
	
	/**
	 *  将Int类型设置设为2
	 */
	public static void putIntTwo(Application application, String prefKey, String key){
		// Writes the constant 2 whatever the current value is.
		SharedPreferences sp = application.getSharedPreferences(prefKey, 0);
		Editor editor = sp.edit();
		editor.putInt(key, 2);
		editor.commit();
	}
	
}

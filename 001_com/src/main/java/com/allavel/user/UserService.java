/*
 * Keeps the signed-in user's session, profile and linked share accounts in one eagerly created
 * singleton, and runs the account calls against the server. Most server calls build a JSON string
 * by concatenation, encrypt it with CryptoUtil, send it through HttpUtils, decrypt the reply and
 * read resultCode. On "1" the login-style methods copy the profile into fields, rebuild
 * boundShareAccounts through addShareAccount, store tokens through saveShareToken and rewrite the
 * main login preferences. isLoggedIn reads those preferences while hasCredentials reads the
 * in-memory fields, so bind, unbind and auto-share calls need a login or restore in this process
 * first.
 */
package com.allavel.user;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.allavel.AppResources;
import com.allavel.common.ApiUrls;
import com.allavel.common.HttpUtils;
import com.allavel.common.Logger;
import com.allavel.common.NumberUtils;
import com.allavel.common.SettingsStore;
import com.allavel.common.StringUtils;
import com.allavel.common.async.TaskRunner;
import com.allavel.user.account.AccountService;
import com.allavel.user.account.UserInfo;
import com.allavel.user.favorite.FavoriteStore;
import com.allavel.user.share.KaiXinService;
import com.allavel.user.share.QQWeiboService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import kx2_4j.http.AccessToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import test.java.com.renren.api.client.Renren;

import weibo4j2.WeiboOauth2;
import weibo4j2.model.User;

public final class UserService
{

  /**
   * Sync setting shared by all callers. The login and bind calls replace it with the server's
   * autoShareAction field on resultCode 1, setAutoShare sets it only after the server accepts the
   * change, and a failed autoLogin nulls it. It is also written to preferences under syncaction.
   */
  static String autoShareAction;
  /**
   * Built when the class loads; the constructor is private, so getInstance hands every caller this
   * one object and all instance state below is process-wide.
   */
  private static UserService instance = new UserService();
  /**
   * Every share type with its display name, type 0 included; getShareTypeName searches it, so a
   * type missing here gets a null name.
   */
  public static ArrayList<ShareObject> shareTypes;
  /**
   * Same entries as shareTypes except type 0, which bindShareAccount and unbindShare refuse;
   * getBindableShareType maps a list position to a type by adding one.
   */
  public static ArrayList<ShareObject> bindableShareTypes;
  private String logTag = "UserService";
  private String serverUrl = ApiUrls.servletUrl;
  /**
   * In-memory account name, set by the login, register and restore paths and cleared by logout or
   * a failed autoLogin. resolveUsername, removeShareAccount, bind and unbind read it, so it must
   * be set before those calls.
   */
  private String username;
  private String password;
  private String nickname;
  private String profession;
  private String avatarUrl;
  private String sex;
  private String birthday;
  private String area;
  private String phone;
  private long attentionCount;
  private long fansCount;
  private String signature;
  private String extraInfo;
  /**
   * Share type of the current session. setLoginCredentials resets it to 0; autoLogin assigns the
   * stored type only after loginByPassword succeeds, and register sets it before binding the share
   * account.
   */
  private int userShareType;
  private String lastLoginTime;
  /**
   * Preference key under which readActiveInfo expects a JSON object holding the device uuid.
   */
  private static String activeInfoKey = "ACTIVEINFO";
  /**
   * In-memory bound share accounts. addShareAccount skips a type already present, so the list
   * holds at most one entry per type; removeShareAccount and logout replace the list instead of
   * editing it.
   */
  private ArrayList<ShareObject> boundShareAccounts = new ArrayList();
  /**
   * True until triggerAutoLogin first runs; that call sets it false, so auto-login is attempted at
   * most once per process.
   */
  private static boolean loginChecked = true;
  /**
   * Class name of the screen to open after login, set by loginAndOpen. restoreLogin uses it to
   * choose the next screen, openMainScreen finishes the current activity when it is null, and
   * NewUserLoginActivity receives it as callBackActivity.
   */
  String targetActivityClassName;

  private UserService() {
  }

  /**
   * Maps a share type and a kind to a storage name: kind 0 gives the token key, kind 1 the expiry
   * key, kind 2 the suffix of the preference file. Unknown types or kinds give an empty string.
   * Example: with package p, type 1 and user u, saveShareToken writes to the file named p followed
   * by the kind-2 name, under the kind-0 name followed by _u.
   */
  private static String getShareStorageKey(int shareType, int kind){
	  String ret = "";
	  if(kind == 0){
		  if(shareType == 1){
			  ret = "sina_access_token";
		  }else if(shareType == 2){
			  ret = "qq_access_token";
		  }else if(shareType == 4){
			  ret = "renren_access_token";
		  }else if(shareType == 3){
			  ret = "kaixin_access_token";
		  }else if(shareType == 5){
			  ret = "qqzone_access_token";
		  }
	  }else if(kind == 1){
		  if(shareType == 1){
			  ret = "sina_pre_expirein";
		  }else if(shareType == 2){
			  ret = "qq_pre_expirein";
		  }else if(shareType == 4){
			  ret =  "renren_pre_expirein";
		  }else if(shareType == 3){
			  ret = "kaixin_pre_expirein";
		  }else if(shareType == 5){
			  ret =  "qqzone_pre_expirein";
		  }
	  }else if(kind == 2){
		  if(shareType == 1){
			  ret = "Sina_SharedPreferences";
		  }else if(shareType == 2){
			  ret =  "Qq_SharedPreferences";
		  }else if(shareType == 4){
			  ret = "Renren_SharedPreferences";
		  }else if(shareType == 3){
			  ret = "Kaixin_SharePreferences";
		  }else if(shareType == 5){
			  ret = "Qqzone_SharePreferences";
		  }
	  }
	  return ret;
  }
  /**
   * Reads the decrypted authorize reply and returns its GBK-URL-decoded message. The token is
   * stored only when resultCode is 1 and the message, trimmed and lower-cased, equals ok, so a
   * code of 1 with any other message stores nothing. An unparseable reply, a JSON error or a blank
   * message all yield the fixed network-failure text.
   */
  private String parseAuthorizeResult(int shareType, String shareUsername, Context context, String access_token, String expireIn, String response){
	  String result = "";
	  JSONObject jsonObject = parseJson(response);
	  if (jsonObject != null){
		  try {
			  // getInt throws when resultCode is missing; the catch below turns that into an empty
			  // result and then the failure text.
			  int resultCode = jsonObject.getInt("resultCode");
			  try
			    {
				  // The message arrives URL-encoded in GBK, so decoding with another charset would
				  // garble non-ASCII text.
				  result = URLDecoder.decode(jsonObject.getString("message"), "GBK");
			    }
			    catch (UnsupportedEncodingException localUnsupportedEncodingException)
			    {
			      localUnsupportedEncodingException.printStackTrace();
			      result = "";
			    }
			  if ((resultCode == 1) && (result != null) && (result.trim().toLowerCase().equals("ok"))){
				  // Stores under the same file and key scheme that getShareToken reads, keyed by
				  // the name from resolveUsername.
				  saveShareToken(shareType, shareUsername, context, access_token, expireIn);
				  Logger.verbose(logTag, "Authorize response  result :" + result);
			  }
			  // Code 0 is only logged; the message still goes back to the caller.
			  if ((result != null) && (resultCode == 0))
			    {
				 Logger.verbose(logTag, "Authorize response error result :" + result);
			    }
		  } catch (JSONException localJSONException) {
			  result= "";
		  }
      }
	  if (NumberUtils.valueOrDefault(result, "").trim().length() == 0){
		  result = "网络问题,授权失败";
	  } 
	return result;
  }
  /**
   * Picks the name that share tokens are keyed by: the in-memory username when the stored
   * preferences say someone is logged in, otherwise the given share username, or an empty string
   * for null. Being logged in is judged from preferences, so the returned field can still be null
   * here; any exception gives an empty string.
   */
  private String resolveUsername(String shareUsername, Context context){
	  try{
		  String tempusername = "";
		  if (isLoggedIn(context)){
			    tempusername = username;
		  }else { 
			  if (shareUsername != null){
			      tempusername = shareUsername;
		  	   }else{
			      tempusername = "";
		   	   }
		  }
		  return tempusername;
	  }catch(Exception ex){
		  return "";
	  }
  }

/**
 * Returns the stored token for a share type and name, or an empty string when nothing is stored,
 * the type is unknown or reading fails. It reads the same file and key that saveShareToken writes
 * and clearShareToken removes.
 */
public static String getShareToken(String shareUsername, Context context, int shareType) {
	String token = "";
	Map<String,String> result = loadShareCredentials(shareUsername, context, shareType);
	if (result != null){
		try{
			String strkey = getShareStorageKey(shareType, 0);
		// Unknown types map to an empty key, which is skipped rather than looked up.
		if (result != null && strkey != null && strkey.trim().length() > 0){
			token = NumberUtils.valueOrDefault(result.get(strkey), "");
		}
		}catch (Exception ex){
			token ="";
		}
	}
	return token;
}

	/**
	 * Drops every in-memory entry of the given type and deletes its share_<type> record from the
	 * per-user file named after the current username. With a null or empty list it returns before
	 * touching preferences, so a record stored without a matching list entry stays on disk.
	 */
	private void removeShareAccount(int shareType, Context context) {
		ArrayList<ShareObject> arrayList = new ArrayList<ShareObject>();
		if (boundShareAccounts == null || boundShareAccounts.size() == 0) {
			return;
		}
		for (ShareObject shareObject : boundShareAccounts) {
			if (shareObject.getShareType() != shareType) {
				arrayList.add(shareObject);
			} else {
				SharedPreferences settings = context.getSharedPreferences(
						"KuaiShouUserService_share" + username,
						Context.MODE_PRIVATE);
				Editor mEditor = settings.edit();
				mEditor.remove("share_" + shareObject.getShareType());
				mEditor.commit();
			}
		}
		// Building a new list instead of removing entries inside the for-each loop avoids
		// modifying the list while iterating it.
		boundShareAccounts = arrayList;
	}

	/**
	 * Keeps only the last name and password in a separate history file; each call overwrites both,
	 * and logout does not clear it.
	 */
	private static void saveLoginHistory(Context context, String username,
			String password) {
		SharedPreferences settings = context.getSharedPreferences(
				"KuaiShouUserServiceHistory", Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.putString("his_username", username);
		editor.putString("his_password", password);
		editor.commit();
	}

	/**
	 * Adds a share account to memory and persists its JSON under share_<type> in the per-user file
	 * named by u, which callers pass as the server login name or the typed username. Null objects
	 * and types already in the list are ignored, so the first account of a type wins. Type 2 also
	 * reconfigures the QQWeiboService instance from getInstance with the account's token and
	 * secret.
	 */
	private void addShareAccount(ShareObject shareObject, Context context,
			String u) {
		if (shareObject == null) {
			return;
		}
		// Because this returns early for a duplicate type, the stored preference record is also
		// left as it was.
		if (boundShareAccounts == null || hasBoundShare(shareObject.getShareType())) {
			return;
		}
		boundShareAccounts.add(shareObject);
		if (shareObject.getShareType() == 2){
			QQWeiboService mQQWeiboService = (QQWeiboService)QQWeiboService.getInstance();
			// The client key pair depends on the running package name, matching the same check in
			// createFriendship.
			if (context.getPackageName().toLowerCase().contains("weibo.shortgaoxiao")) {
				mQQWeiboService.createClient(ApiUrls.appIdPrimary, ApiUrls.appSecretSecondary);
			} else {
				mQQWeiboService.createClient(ApiUrls.appKeyPrimary, ApiUrls.appSecretPrimary);
				}
			// The custom key and secret are the share account's token pair, so the client is set
			// up for that account.
			mQQWeiboService.setCustomKey(shareObject.getAccessToken());
			mQQWeiboService.setCustomSecret(shareObject.getAccessTokenSecret());
			Logger.verbose(logTag, "qq getAccess_token =***");
			Logger.verbose(logTag, "qq getAccess_token_secret =***");
		}
		SharedPreferences settings = context.getSharedPreferences(
				"KuaiShouUserService_share" + u, Context.MODE_PRIVATE);
		Editor mEditor = settings.edit();
		mEditor.putString("share_" + shareObject.getShareType(),
				shareObject.toJson());
		mEditor.commit();
	}

	/**
	 * Removes both the token and expiry entries that saveShareToken wrote for this type and name.
	 * A null or blank name does nothing, and exceptions are printed and dropped.
	 */
	public static void clearShareToken(String username, Application application, int shareType) {
		try {
			if ((username != null) && (username.trim().length() > 0)) {
				SettingsStore.removeContextPref(application, application.getPackageName()
						+ getShareStorageKey(shareType, 2), getShareStorageKey(shareType, 0) + "_" + username);
				SettingsStore.removeContextPref(application, application.getPackageName()
						+ getShareStorageKey(shareType, 2), getShareStorageKey(shareType, 1) + "_" + username);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Checks the persisted per-user record rather than boundShareAccounts, so it can report true
	 * in a fresh process before any login has rebuilt the list.
	 */
	public static boolean hasSavedShare(int shareType, String username, Context context) {
		boolean saved = false;
		SharedPreferences settings = context.getSharedPreferences(
				"KuaiShouUserService_share" + username, Context.MODE_PRIVATE);
		if (settings != null) {
			String shareJson = settings.getString("share_" + shareType, "");
			if ((shareJson != null) && (shareJson.trim().length() != 0)) {
				saved = true;
			}
		}
		return saved;
	}

	static {
		// Both lists are filled once when the class loads; in shareTypes an entry's position
		// equals its type, and in bindableShareTypes its position is one less.
		shareTypes = new ArrayList<ShareObject>();
		shareTypes.add(new ShareObject("短消息发送分享", 0));
		shareTypes.add(new ShareObject("新浪微博", 1));
		shareTypes.add(new ShareObject("腾讯微博", 2));
		shareTypes.add(new ShareObject("开心网", 3));
		shareTypes.add(new ShareObject("人人网", 4));
		shareTypes.add(new ShareObject("QQ号", 5));
		bindableShareTypes = new ArrayList<ShareObject>();
		bindableShareTypes.add(new ShareObject("新浪微博", 1));
		bindableShareTypes.add(new ShareObject("腾讯微博", 2));
		bindableShareTypes.add(new ShareObject("开心网", 3));
		bindableShareTypes.add(new ShareObject("人人网", 4));
		bindableShareTypes.add(new ShareObject("QQ号", 5));
	}

	/**
	 * Searches by type rather than by position, so list order does not matter; an index outside 0
	 * to 4 finds no type and returns null, e.g. index 5 looks for type 6.
	 */
	public static ShareObject getBindableShareType(int index) {
		// list positions start at 0, share types at 1
		int shareType = index + 1;
		Iterator<ShareObject> iterator = bindableShareTypes.iterator();
		while (iterator.hasNext()) {
			ShareObject shareObject = iterator.next();
			if (shareObject.getShareType() == shareType) {
				return shareObject;
			}
		}
		return null;
	}

	/**
	 * Sends a phone list, URL-encoded in GBK, as a form post to the importfriend method with type
	 * 1 and returns the GBK-decoded reply. An unsupported charset yields an empty string.
	 */
	public static String importFriends(String username, String phones) {
		String result;
		try {
			String encodedPhones = URLEncoder.encode(phones, "gbk");
			URLEncoder.encode(phones, "gbk");
			String serverAddr = ApiUrls.servletUrl + "?method=importfriend";
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("phones", encodedPhones);
			parameters.put("username", username);
			parameters.put("type", 1);
			result = URLDecoder.decode(HttpUtils.postFormString(serverAddr, parameters), "gbk");
			if (result == null) {
				result = "";
			}
		} catch (UnsupportedEncodingException e) {
			result = "";
		}
		return result;
	}

	/**
	 * Reads the token and expiry for a type and name from the file and keys that saveShareToken
	 * writes, returning them in a map keyed by the type's kind-0 and kind-1 names. Any exception
	 * while reading gives null, which getShareToken treats as no token.
	 */
	private static Map<String, String> loadShareCredentials(String username, Context context, int shareType) {
		try {
			String access_token = "";
			String expirein = "";
			Map<String, String> localMap = null;
			access_token = NumberUtils.valueOrDefault(SettingsStore.getContextStringPref(context, context.getPackageName() + 
					getShareStorageKey(shareType, 2), getShareStorageKey(shareType, 0) + "_" + username), "");
			expirein = NumberUtils.valueOrDefault(SettingsStore.getContextStringPref(context, context.getPackageName() + 
					getShareStorageKey(shareType, 2), getShareStorageKey(shareType, 1) + "_" + username), "");
			if (access_token != null){
				localMap = new HashMap<String, String>();
				localMap.put(getShareStorageKey(shareType, 0), access_token);
				localMap.put(getShareStorageKey(shareType, 1), expirein);
			}else{
				localMap = null;
			}
			return localMap;
		} catch (Exception localException) {
		}
		return null;
	}

	/**
	 * Decided from the stored preferences only: both username and password must be non-blank. It
	 * ignores the in-memory fields, so it stays true across restarts until logout removes the
	 * keys.
	 */
	public static boolean isLoggedIn(Context context) {
		SharedPreferences settings = context.getSharedPreferences("KuaiShouUserService", Context.MODE_PRIVATE);
		String username = settings.getString("username", "");
		String password = settings.getString("password", "");
		if ((username != null) && (username.trim().length() > 0)
				&& (password!=null) && (password.trim().length() > 0)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Sets the in-memory credentials and resets userShareType to 0; the share-based login paths,
	 * register's bind step aside, call it at their end.
	 */
	private void setLoginCredentials(String username, String password) {
		this.username = username;
		this.password = password;
		this.userShareType = 0;

	}

	/**
	 * Restores a session without user input. Credentials come from AccountService when it has a
	 * UserInfo, otherwise from the main preferences, and are replayed through loginByPassword. On
	 * code 1 the stored share type becomes userShareType; any other code clears the credentials,
	 * the share type and autoShareAction. Missing credentials, a non-numeric stored type or any
	 * exception return false.
	 */
	public static boolean autoLogin(Context context) {
		try {
			Logger.verbose("UserService", "begin login");
			UserService userService = getInstance();

			SharedPreferences settings = context.getSharedPreferences(
					"KuaiShouUserService", Context.MODE_PRIVATE);

			System.out.println("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxx___settings="
					+ settings.getAll().size());
			AccountService ms = AccountService.getInstance();
			// init must run before getUserInfo; every AccountService use in this class follows
			// that order.
			ms.init(context);

			UserInfo userInfo = ms.getUserInfo(context);

			System.out.println("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxx__userlogin___userInfo="
					+ (userInfo == null ? null : userInfo.getUsername()));

			String username = null;
			String password = null;
			int userShareType = 0;

			if (userInfo == null) {
				username = settings.getString("username", "");
				password = settings.getString("password", "");
				String userShareTypeStr = settings.getString("usersharetype", "0");
				// parseInt throws on a non-numeric stored value; the outer catch turns that into
				// false.
				userShareType = Integer.parseInt(userShareTypeStr);
			} else {
				userInfo.isLoggedIn();
				username = userInfo.getUsername();
				password = userInfo.getPassword();
				String sharetype = userInfo.getShareType();
				userShareType = NumberUtils.intValueOrDefault(sharetype, 0);
			}

			if ((username != null) && (username.trim().length() != 0)
					&& (password != null) && (password.trim().length() != 0)) {
				// On success loginByPassword overwrites the fields and preferences with the
				// server's login name and password.
				ApiResult code = userService.loginByPassword(username,
						password, userShareType, context);

				if (code.getCode() == 1) {
					userService.userShareType = userShareType;

					Logger.verbose("UserService", "login success "
							+ code.getCode());
					return true;
				} else {
					userService.username = null;
					userService.password = null;
					userService.userShareType = 0;
					autoShareAction = null;
					Logger.verbose("UserService", "login failed "
							+ code.getCode());
					return false;
				}
			} else {
				Logger.verbose("UserService", "username and password is null");
				return false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * Linear search of shareTypes; returns null for an unknown type, and that null becomes the
	 * share name of such accounts in the login paths.
	 */
	public static String getShareTypeName(int shareType) {
		if ((shareTypes != null) && (shareTypes.size() != 0)) {
			Iterator localIterator = shareTypes.iterator();
			while (localIterator.hasNext()) {
				ShareObject localShareObject = (ShareObject) localIterator
						.next();
				if (localShareObject.getShareType() == shareType) {
					String str = localShareObject.getShareName();
					return str;
				}
			}

		}
		return null;

	}

	/**
	 * Starts auto-login at most once per process: the flag is cleared before the Activity check,
	 * so a first call with a non-Activity context uses up the attempt without starting the thread.
	 */
	public static void triggerAutoLogin(Context context) {
		if (!loginChecked) {
			Logger.verbose("UserService", "islogined");
			return;
		}
		loginChecked = false;

		if (context instanceof Activity) {
			new AutoLoginThread2(context).start();
		}

	}
	/**
	 * Finds a stable device id in three steps: the uuid field of the active-info preferences, then
	 * the Runtime.dat file in a hidden .system folder beside the download directory, then a fresh
	 * random UUID written to that file. Example: a download directory /sdcard/app/dl gives
	 * /sdcard/app/.system/Runtime.dat. Write failures are printed and the new UUID is still
	 * returned, so a later call may create another one.
	 */
	private String getDeviceUuid(Context context) {
		JSONObject jsonObject = readActiveInfo(context);
		String uuid = null;
		if (jsonObject != null) {
			try {
				// toString(4) can itself throw JSONException, which skips reading the uuid and
				// falls through to the file lookup.
				Logger.verbose(logTag, "local jsonObject = " + jsonObject.toString(4));
				uuid = jsonObject.getString("uuid");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		if (uuid == null || uuid.trim().length() == 0) {
			// readUuidFromFile runs first and initialises the download directory if SettingsStore
			// has none, which the write path below also relies on.
			uuid = readUuidFromFile(context);
			if(uuid == null || uuid.trim().length() == 0){
				uuid = UUID.randomUUID().toString();
				try {
					String downloadDir = SettingsStore.getDownloadDir();
					File file = new File(downloadDir);
					// getParent gives the folder containing the download directory, so the file
					// sits one level above it.
					String parentDirPath = file.getParent() + "/.system";
					File uuidPath = new File(parentDirPath);
					uuidPath.mkdirs();
					Logger.verbose(logTag, "uuidPath = "
							+ uuidPath.getAbsolutePath());
					File f = new File(parentDirPath, "Runtime.dat");
					FileOutputStream mFileOutputStream = new FileOutputStream(f);
					Properties mProperties = new Properties();
					mProperties.setProperty("uuid", uuid);
					// Properties.store writes a key=value text file that readUuidFromFile reads
					// back with Properties.load.
					mProperties.store(mFileOutputStream, "");
					mFileOutputStream.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return uuid;
	}

	/**
	 * Returns the uuid stored in Runtime.dat, or null when the file is absent, lacks the key or
	 * cannot be read. If SettingsStore has no download directory yet it is initialised from the
	 * context first, since the path is derived from it.
	 */
	private String readUuidFromFile(Context context) {
		String uuid = null;
		Logger.verbose(logTag, "PreferenceSetting.getDownloadDir() = " + SettingsStore.getDownloadDir());
		if(SettingsStore.getDownloadDir() == null){
			SettingsStore.initDownloadDir(context);
		}
		String downloadDir = SettingsStore.getDownloadDir();
		File file = new File(downloadDir);
		String parentDirPath = file.getParent() + "/.system";
		String runtimePath = parentDirPath + "/Runtime.dat";
		File file2 = new File(runtimePath);
		if (file2.exists()) {
			Properties mProperties = new Properties();
			try {
				FileInputStream in = new FileInputStream(file2);
				mProperties.load(in);
				in.close();
				uuid = (String) mProperties.get("uuid");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return uuid;
	}
	/**
	 * Reads the JSON object kept in a preference file named after the package plus .activeinfo; a
	 * missing, blank or unparseable value or a package lookup failure gives null.
	 */
	private static JSONObject readActiveInfo(Context context) {
		try {
			String pkg = "";
			PackageInfo pkginfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			pkg = pkginfo.packageName;
			SharedPreferences settings = context.getSharedPreferences(
					pkg + ".activeinfo", Context.MODE_PRIVATE);

			String jsonStr = settings.getString(activeInfoKey, "");
			if ((jsonStr != null) && (jsonStr.trim().length() > 0)) {
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					return jsonObject;
				} catch (JSONException localJSONException) {
					return null;
				}
			}
		} catch (NameNotFoundException localNameNotFoundException) {
			return null;
		}
		return null;
	}

	public static void setAutoShareAction(String autoShareAction) {
		UserService.autoShareAction = autoShareAction;
	}

	/**
	 * Returns the telephony device id, or an empty string when the service call throws or yields
	 * null, so callers never get null from it.
	 */
	private static String getDeviceId3(Context context) {
		String deviceid;
		try {
			TelephonyManager phoneMgr = (TelephonyManager) context
					.getSystemService("phone");
			deviceid = phoneMgr.getDeviceId();
		} catch (Exception ex) {
			ex.printStackTrace();
			deviceid = null;
		}
		if (deviceid == null) {
			deviceid = "";
		}
		return deviceid;
	}

	/**
	 * Returns the Wi-Fi MAC address reported for the current connection, or an empty string if the
	 * lookup throws; a null address from the platform is passed through unchanged.
	 */
	private String getMacAddress(Context context) {
		String mac;
		try {
			WifiManager wifi = (WifiManager) context.getSystemService("wifi");
			WifiInfo info = wifi.getConnectionInfo();
			Logger.verbose(logTag, "getMacAddress = " + info.getMacAddress());
			mac = info.getMacAddress();
		} catch (Exception ex) {
			ex.printStackTrace();
			mac = "";
		}
		return mac;
	}

	/**
	 * Returns null instead of throwing for text that is not a JSON object.
	 */
	private static JSONObject parseJson(String json) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(json);
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
			jsonObject = null;
		}
		return jsonObject;
	}

	/**
	 * The instance exists from class load, so this has no lazy creation and no locking.
	 */
	public static UserService getInstance() {
		return instance;
	}

	public static String getAutoShareAction() {
		return autoShareAction;
	}

	/**
	 * True when both in-memory fields are non-blank. Unlike isLoggedIn it ignores preferences, so
	 * after a restart it is false until a login, register, autoLogin or restoreLogin sets the
	 * fields.
	 */
	private boolean hasCredentials() {
		return (username != null) && (username.trim().length() > 0)
				&& (password != null) && (password.trim().length() > 0);
	}

	/**
	 * Links a share account to the current user. It needs in-memory credentials and a non-zero
	 * type, then resolves the share identity per type: 3 fetches a token by name and password, 1
	 * looks up the user for the given token, 5 and 2 reuse the given token, the rest ask the share
	 * handler. It then posts an action 1 request to the bind method and, on code 1, stores the
	 * account and runs createFriendship.
	 */
	public final ApiResult bindShareAccount(int shareType, String sharename,
			String shareUsername, String sharePassword, Context context, String access_token, String access_token_secret, String expireIn) {
		Logger.verbose(
				logTag,
				"share binding shareType:" + shareType + " sharename:"
						+ sharename + " shareusername:" + shareUsername
						+ " username:" + username);
		if (!hasCredentials())
			return new ApiResult(2, "绑定失败");
		if (shareType == 0) {
			return new ApiResult(2, "无法绑定");
		}
		ShareObject shareObject = new ShareObject();
		shareObject.setShareType(shareType);
		shareObject.setShareUsername(shareUsername);
		shareObject.setSharePassword(sharePassword);
		shareObject.setShareName(sharename);
		// The handler is created for every type but is only used by the final branch of the type
		// checks below.
		ShareHandler shareHandler = ShareFactory.getInstance().getShareService(shareObject);
		// Type 3 ignores the passed tokens and replaces them with a token and refresh token
		// fetched using the share username and password; expireIn is cleared.
		if (shareType == 3){
			new KaiXinService();
			// ShareHandler.token is static and holds the package name; the null check after this
			// block sets it for the other types only if no value is there yet.
			ShareHandler.token = context.getPackageName();
			AccessToken accessToken = KaiXinService.getRequestToken(shareUsername, sharePassword);
			access_token = accessToken.getToken();
			access_token_secret = accessToken.getRefresh_Token();
			expireIn = "";
		}
		if (ShareHandler.token == null) ShareHandler.token = context.getPackageName();
		String shareResponseStr = null;
		String weibo_uid = "";
			if ((shareType == 1) && (access_token != null)
					&& (access_token.trim().length() > 0)) {
			String weiboUsername = "";
			try {
					WeiboOauth2 weiboOauth = new WeiboOauth2();
					weiboOauth.setToken(access_token);
					// For type 1 the given shareUsername is looked up with the token, and on
					// success the user's id replaces it and becomes weibo_uid. If the lookup
					// throws, shareUsername ends up as the empty weiboUsername, and the blank
					// check further down then sends the text null.
					User userweibo = weiboOauth.showUser(shareUsername);
					// This value only matters when the lookup returns no user; otherwise the
					// user's string form replaces it.
					shareResponseStr = ShareSinaFactory.getInstance()
							.getShareByParams(shareObject).getToken();
				if (userweibo != null) {
					shareResponseStr = userweibo.toString();
					shareUsername = userweibo.getId();
					weibo_uid= userweibo.getId();
					if (expireIn == null) {
						expireIn = "";
						}
				}
				weiboUsername = shareUsername;
			} catch (Exception Ex) {
			}
			shareUsername = weiboUsername;
			} else if ((shareType == 5) && (access_token != null)
					&& (access_token.trim().length() > 0)) {
			// Type 5 keeps its share username as weibo_uid and uses an empty response string so
			// the request still goes ahead.
			if (expireIn == null) {
					expireIn = "";
				}
				shareResponseStr = "";
				weibo_uid = shareUsername;
			} else if ((shareType == 2) && (access_token != null)
					&& (access_token.trim().length() > 0)) {
				// Type 2 with a token skips the handler and proceeds with an empty response
				// string.
				shareResponseStr = "";
			}  else {
				// Other types, and types 1, 2 and 5 without a token, build their response through
				// the share handler; a null result ends in the connect-failure reply at the
				// bottom.
				shareResponseStr = shareHandler.buildShareParams(shareUsername,	sharePassword);
			}
			// Only a null response stops here; an empty string still continues to the request.
			if (shareResponseStr != null) {
				if (access_token == null) access_token = "";
				if (access_token_secret== null) access_token_secret = "";
				// Blank share names and passwords are replaced by the four-letter text null rather
				// than left empty.
				if (shareUsername == null || shareUsername.trim().length() == 0)
					shareUsername = "null";
				if (sharePassword == null || sharePassword.trim().length() == 0)
					sharePassword = "null";
				// packagename stays null if the lookup fails and is then sent as the text null.
				String packagename = null;
				try {
					packagename = context.getPackageManager()
							.getPackageInfo(context.getPackageName(), 0).packageName;
				} catch (NameNotFoundException ex) {
					ex.printStackTrace();
				}
				Logger.verbose(logTag, "share response:" + shareResponseStr );

				// action 1 marks a bind on the bind method; unbindShare sends action 2 to the same
				// method.
				String jsonData = "{\"action\":\"1\",\"usercode\":\"" + username
						+ "\",\"shareusername\":\"" + shareUsername
						+ "\",\"sharepassword\":\"" + sharePassword
						+ "\",\"sharetype\":\"" + shareType
						+ "\",\"access_token\":\"" + access_token
						+ "\",\"weibo_uid\":\"" + weibo_uid 
						+ "\",\"expireIn\":\"" + expireIn 
						+ "\",\"packagename\":\"" + packagename
						+ "\",\"access_token_secret\":\"" + access_token_secret
						+ "\"}";
				Logger.verbose(logTag, "json length:" + jsonData.length());
				// A null from encrypt is treated as a failed bind before any network call.
				String jsonDataEncrypted = CryptoUtil.encrypt(jsonData);
				if (jsonDataEncrypted == null) {
					Logger.verbose(logTag, "encrypt failed response is null!");
					return new ApiResult(2, "绑定失败");
				}
				Logger.verbose(logTag, "json encrypt:" + jsonDataEncrypted);
				String serverAddr = serverUrl + "?method=bind";
				long beginT = System.currentTimeMillis();
				String res = HttpUtils.postString(context, serverAddr,
						jsonDataEncrypted);// 发送请求
				long endT = System.currentTimeMillis();
				Logger.verbose(logTag, "request address:" + serverAddr
						+ " used " + (endT - beginT) + "ms");
				// An empty reply counts as a failed bind without decrypting.
				if ((res == null) || (res.trim().length() == 0)) {
					Logger.verbose(logTag, "failed response is null! res:" + res);
					return new ApiResult(2, "绑定失败");
				}
				Logger.verbose(logTag, "response:" + res);
				String resDecrypt = CryptoUtil.decrypt(res);
				Logger.verbose(logTag, "response decrypt:" + resDecrypt);
				JSONObject jsonObject = parseJson(resDecrypt);
				try {
					// On code 1 the account is stored under the current username before
					// createFriendship runs; any other code returns the server's message
					// unchanged, and a JSON error falls through to the generic failure below.
					int resultCode = jsonObject.getInt("resultCode");
					String message = "";
					if (resultCode != 1) {
						message = jsonObject.getString("message");
					} else {
						addShareAccount(shareObject, context, username);
						createFriendship(shareUsername, sharePassword, shareType, context);
						message = "绑定成功";
					}
					return new ApiResult(resultCode, message);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return new ApiResult(2, "绑定失败 ");
			} else {
				return new ApiResult(2, "绑定失败 无法连接分享");
		}
	}

	/**
	 * Logs in through a share token by filling the bind-name check URL template and sending a GET.
	 * On code 1 it reads the profile, adds the account to AccountService, rebuilds bound shares
	 * from loginBindList and stores tokens for types 1, 3, 4 and 5; code 3 maps to a user-missing
	 * result and anything else to a failure. The expiry sent is a fixed value rather than one from
	 * the caller.
	 */
	public final ApiResult loginByShareToken(String sharename, int shareType,
			String access_token, String access_token_secret, String packagename,
			Context context) {

		String serverAddr = ApiUrls.bindNameCheckUrl;

		if ((sharename != null) && (sharename.trim().length() > 0)) {
			// The one-argument URLEncoder.encode uses the platform default charset, unlike the GBK
			// encoding used elsewhere in this class.
			sharename = URLEncoder.encode(sharename);
		}
		String token = access_token;
		String szSecret= access_token_secret;
		String szExpirein = "2592000";
		serverAddr = StringUtils.replacePlaceholder(serverAddr , "{sharename}", sharename);
		serverAddr = StringUtils.replacePlaceholder(serverAddr , "{sharetype}", shareType + "");
	    serverAddr = StringUtils.replacePlaceholder(serverAddr ,"{packagename}", packagename);
		serverAddr = StringUtils.replacePlaceholder(serverAddr ,"{access_token}", token);
		serverAddr = StringUtils.replacePlaceholder(serverAddr ,"{access_token_secret}", szSecret);
		// The userId placeholder takes the in-memory username, which is whatever session was
		// active before this call.
		serverAddr = StringUtils.replacePlaceholder(serverAddr ,"{userId}", this.username);
		serverAddr = StringUtils.replacePlaceholder(serverAddr ,"{sina_access_expireIn}", szExpirein);
		String serverResponse = HttpUtils.getString(context, serverAddr);

		// An empty reply returns before decrypting.
		if ((serverResponse == null) || (serverResponse.trim().length() == 0)) {
			return new ApiResult(2, "网络异常获取数据失败");
		}

		String jsonData = CryptoUtil.decrypt(serverResponse);
		Logger.verbose(logTag, "res decrypt:" + jsonData);
		JSONObject jsonObject = parseJson(jsonData);
		String loginName = null;
		String loginPassword = null;
		String resultCode = null;
		String lastLoginTime = null;
		String userPhoto = null;
		String userPhone = null;
		String nickname = null;
		String sex = null;
		String birthday = null;
		long fansCount = 0;
		long attentionCount = 0;
		boolean ret = false;
		try {
			// resultCode is read first, so if a later field is missing the code is already 1 but
			// ret drops to false, and the call reports a failure rather than a missing user.
			resultCode = jsonObject.getString("resultCode");
			String decodeStr = "UnknowError";
			if (jsonObject.has("message")) {
				decodeStr = jsonObject.getString("message");
				if ((decodeStr != null) && (decodeStr.trim().length() > 0)) {
					decodeStr = StringUtils.urlDecode(decodeStr, "gbk");
				}
			}
			// Only the exact trimmed string 1 counts as success; other codes skip straight to the
			// checks after the try.
			if ((resultCode != null) && (resultCode.trim().length() > 0)
					&& (resultCode.trim().equals("1"))) {
				autoShareAction = jsonObject.getString("autoShareAction");
				ret = true;
				loginName = jsonObject.getString("login_name");
				loginPassword = jsonObject.getString("password");
				lastLoginTime = jsonObject.getString("lastlogin_time");
				userPhoto = jsonObject.getString("userPhoto");
				userPhone = jsonObject.getString("userPhone");
				nickname = StringUtils.urlDecode(jsonObject.getString("nickname"), "GBK");
				sex = StringUtils.urlDecode(jsonObject.getString("sex"), "GBK");
				birthday = jsonObject.getString("birthday");
				fansCount = jsonObject.getLong("fansCount");
				attentionCount = jsonObject.getLong("attentionCount");
				try{
					AccountService ms = AccountService.getInstance();
					ms.init(context);
					Logger.verbose(logTag, "addAccount");
					// Registered with share type 0 using the server's login name and password; a
					// failure here is printed and does not stop the login.
					ms.addAccount(loginName, loginPassword, 0, context);
				}catch(Exception e){
					e.printStackTrace();
				}
				Logger.verbose(logTag, "get syncaction:" + autoShareAction);
				String loginBindListSt = jsonObject.getString("loginBindList");
				// An empty JSON array string skips parsing; getString would already have thrown if
				// the field were absent.
				if ((loginBindListSt != null)	&& (!loginBindListSt.trim().equals("[]"))) {
					JSONArray jsonArray = new JSONArray(loginBindListSt);
					if (jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject obj = jsonArray.getJSONObject(i);
							String shareName = obj.getString("shareName");
							String sharePassword = obj.getString("sharePassword");
							String shareTypeBind = obj.getString("shareType");
							ShareObject shareObject = new ShareObject();
							shareObject.setSharePassword(sharePassword);
							shareObject.setShareUsername(shareName);
							shareObject.setShareType(NumberUtils.intValueOrDefault(shareTypeBind, 0));
							// Integer.parseInt throws for a non-numeric type, which aborts the
							// remaining entries and fails the whole login through the outer catch.
							shareObject.setShareName(getShareTypeName(Integer.parseInt(shareTypeBind)));
							shareObject.setAccessToken(obj.getString("access_token"));
							shareObject.setAccessTokenSecret(obj.getString("access_token_secret"));
							// Accounts are stored under the server login name, the same name the
							// preferences hold after this call.
							addShareAccount(shareObject, context, loginName);
							if ((NumberUtils.intValueOrDefault(shareTypeBind, 0) == 1)
									|| (NumberUtils.intValueOrDefault(shareTypeBind, 0) == 4) 
									|| (shareObject.getShareType() == 5)
									|| (shareObject.getShareType() == 3)) {
								// saveShareToken keys by resolveUsername, which still sees the
								// preferences and fields from before this login, so the entry's
								// userCode is used only when nobody is stored as logged in.
								saveShareToken(NumberUtils.intValueOrDefault(shareTypeBind, 1),
										obj.getString("userCode"), context,
										shareObject.getAccessToken(), obj.getString("expireIn"));
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		}

		// A missing code becomes 0 so the comparisons below never see null.
		if ((resultCode == null) || (resultCode.trim().length() == 0)) {
			resultCode = "0";
		}
		// Code 3 gets its own result; every other failure shares one message.
		if ((resultCode.trim().equals("3"))){
			return new ApiResult(3, "用户不存在");
		}
		if (ret) {
			// The session takes the server's login name and password, not the share name that was
			// sent.
			this.username = loginName;
			this.password = loginPassword;
			// 登录成功以后设置的值
			this.lastLoginTime = lastLoginTime;
			if ((userPhoto != null) && (!"".equals(userPhoto))) {
				this.avatarUrl = userPhoto;
			} else
				this.avatarUrl = "";
			// A phone of 0 means none and is stored as null, while blank photos, names, sex and
			// birthdays become empty strings.
			if ((userPhone != null) && (!"0".equals(userPhone))) {
				this.phone = userPhone;
			} else
				this.phone = null;

			if ((nickname != null) && (!"".equals(nickname))) {
				this.nickname = nickname;
			} else
				this.nickname = "";

			if ((sex != null) && (!"".equals(sex))) {
				this.sex = sex;
			} else
				this.sex = "";

			if ((birthday != null) && (!"".equals(birthday))) {
				this.birthday = birthday;
			} else
				this.birthday = "";
			this.fansCount = fansCount;
			this.attentionCount = attentionCount;
			if (context != null) {
				SharedPreferences settings = context.getSharedPreferences(
						"KuaiShouUserService", Context.MODE_PRIVATE);
				Editor ed = settings.edit();

				// Old values are removed and committed first, then the same editor writes and
				// commits the new ones.
				ed.remove("username");
				ed.remove("password");
				ed.remove("syncaction");
				ed.remove("usersharetype");
				ed.commit();

				ed.putString("username", this.username);
				ed.putString("password", this.password);
				ed.putString("syncaction", autoShareAction);
				// The stored share type is 0 whatever type was used to log in, matching the reset
				// in setLoginCredentials.
				ed.putString("usersharetype", "0");
				ed.commit();
			}
			setLoginCredentials(this.username, this.password);
			// The history file gets the same server credentials.
			saveLoginHistory(context, this.username, this.password);
			return new ApiResult(1, "登录成功");
		} else {
			return new ApiResult(2, "检查微博帐号是否绑定快手帐号失败");
		}
	}

	/**
	 * Same flow as loginByShareToken, but the token, secret, user id and expiry come from entries
	 * of the given map; a null or empty map leaves them null. Bound shares of the login's own type
	 * take the caller's token, and tokens are stored for types 1 to 5.
	 */
	public final ApiResult loginByShareMap(String sharename, int shareType, Map result, String packagename, Context context) {

		String serverAddr = ApiUrls.bindNameCheckUrl;

		if ((sharename != null) && (sharename.trim().length() > 0)) {
			sharename = URLEncoder.encode(sharename);
		}
		String token = null;
		String szSecret= null;
		String userId = null;
		String expirein = null;
		// Each missing map entry becomes an empty string, which differs from the null left when
		// the map itself is null or empty.
		if (result != null && result.size() > 0){
			token = (result.get("access_token") == null ? "": result.get("access_token").toString());
			szSecret = (result.get("access_token_secret") == null ? "": result.get("access_token_secret").toString());
			userId = (result.get("userId") == null ? "": result.get("userId").toString());
			expirein = (result.get("sina_access_expireIn") == null ? "": result.get("sina_access_expireIn").toString());
		}
		
		serverAddr = StringUtils.replacePlaceholder(serverAddr , "{sharename}", sharename);
		serverAddr = StringUtils.replacePlaceholder(serverAddr , "{sharetype}", shareType + "");
	    serverAddr = StringUtils.replacePlaceholder(serverAddr ,"{packagename}", packagename);
		serverAddr = StringUtils.replacePlaceholder(serverAddr ,"{access_token}", token);
		serverAddr = StringUtils.replacePlaceholder(serverAddr ,"{userId}", userId);
		serverAddr = StringUtils.replacePlaceholder(serverAddr ,"{access_token_secret}", szSecret);
		serverAddr = StringUtils.replacePlaceholder(serverAddr ,"{sina_access_expireIn}", expirein);
		String serverResponse = HttpUtils.getString(context, serverAddr);

		if ((serverResponse == null) || (serverResponse.trim().length() == 0)) {
			return new ApiResult(2, "网络异常获取数据失败");
		}

		String jsonData = CryptoUtil.decrypt(serverResponse);
		Logger.verbose(logTag, "res decrypt:" + jsonData);
		JSONObject jsonObject = parseJson(jsonData);
		String loginName = null;
		String loginPassword = null;
		String resultCode = null;
		String lastLoginTime = null;
		String userPhoto = null;
		String userPhone = null;
		String nickname = null;
		String sex = null;
		String birthday = null;
		long fansCount = 0;
		long attentionCount = 0;
		boolean ret = false;
		try {
			resultCode = jsonObject.getString("resultCode");
			String decodeStr = "UnknowError";
			if (jsonObject.has("message")) {
				decodeStr = jsonObject.getString("message");
				if ((decodeStr != null) && (decodeStr.trim().length() > 0)) {
					decodeStr = StringUtils.urlDecode(decodeStr, "gbk");
				}
			}

			if ((resultCode != null) && (resultCode.trim().length() > 0)
					&& (resultCode.trim().equals("1"))) {
				autoShareAction = jsonObject.getString("autoShareAction");
				ret = true;
				loginName = jsonObject.getString("login_name");
				loginPassword = jsonObject.getString("password");
				lastLoginTime = jsonObject.getString("lastlogin_time");
				userPhoto = jsonObject.getString("userPhoto");
				userPhone = jsonObject.getString("userPhone");
				nickname = StringUtils.urlDecode(jsonObject.getString("nickname"), "GBK");
				sex = StringUtils.urlDecode(jsonObject.getString("sex"), "GBK");
				birthday = jsonObject.getString("birthday");
				fansCount = jsonObject.getLong("fansCount");
				attentionCount = jsonObject.getLong("attentionCount");
				try{
					AccountService ms = AccountService.getInstance();
					ms.init(context);
					Logger.verbose(logTag, "addAccount");
					ms.addAccount(loginName, loginPassword, 0, context);
				}catch(Exception e){
					e.printStackTrace();
				}
				Logger.verbose(logTag, "get syncaction:" + autoShareAction);
				String loginBindListSt = jsonObject.getString("loginBindList");
				if ((loginBindListSt != null)	&& (!loginBindListSt.trim().equals("[]"))) {
					JSONArray jsonArray = new JSONArray(loginBindListSt);
					if (jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject obj = jsonArray.getJSONObject(i);
							String shareName = obj.getString("shareName");
							String sharePassword = obj.getString("sharePassword");
							String shareTypeBind = obj.getString("shareType");
							ShareObject shareObject = new ShareObject();
							shareObject.setSharePassword(sharePassword);
							shareObject.setShareUsername(shareName);
							shareObject.setShareType(NumberUtils.intValueOrDefault(shareTypeBind, 0));
							shareObject.setShareName(getShareTypeName(Integer.parseInt(shareTypeBind)));
							shareObject.setAccessToken(obj.getString("access_token"));
							shareObject.setAccessTokenSecret(obj.getString("access_token_secret"));
							// When the caller supplied a non-blank token, the entry of the same
							// type as this login uses it instead of the server's token, so that is
							// the token stored below.
							if ((obj != null) && (NumberUtils.valueOrDefault(token, "").trim().length() > 0)
									&& (shareType == shareObject.getShareType())){
								shareObject.setAccessToken(token);
							}
							addShareAccount(shareObject, context, loginName);
							// Unlike loginByShareToken this stores tokens for types 1 through 5;
							// type 0 and unknown values are skipped.
							if ((NumberUtils.intValueOrDefault(shareTypeBind, 0) == 1)
									|| (NumberUtils.intValueOrDefault(shareTypeBind, 0) == 4) 
									|| (NumberUtils.intValueOrDefault(shareTypeBind, 0) == 3)
									|| (NumberUtils.intValueOrDefault(shareTypeBind, 0) == 2)
									|| (NumberUtils.intValueOrDefault(shareTypeBind, 0) == 5)) {
								saveShareToken(NumberUtils.intValueOrDefault(shareTypeBind, 1),
										obj.getString("userCode"), context,
										shareObject.getAccessToken(), obj.getString("expireIn"));
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		}

		if ((resultCode == null) || (resultCode.trim().length() == 0)) {
			resultCode = "0";
		}
		if ((resultCode.trim().equals("3"))){
			return new ApiResult(3, "用户不存在");
		}
		if (ret) {
			this.username = loginName;
			this.password = loginPassword;
			// 登录成功以后设置的值
			this.lastLoginTime = lastLoginTime;
			if ((userPhoto != null) && (!"".equals(userPhoto))) {
				this.avatarUrl = userPhoto;
			} else
				this.avatarUrl = "";
			if ((userPhone != null) && (!"0".equals(userPhone))) {
				this.phone = userPhone;
			} else
				this.phone = null;

			if ((nickname != null) && (!"".equals(nickname))) {
				this.nickname = nickname;
			} else
				this.nickname = "";

			if ((sex != null) && (!"".equals(sex))) {
				this.sex = sex;
			} else
				this.sex = "";

			if ((birthday != null) && (!"".equals(birthday))) {
				this.birthday = birthday;
			} else
				this.birthday = "";
			this.fansCount = fansCount;
			this.attentionCount = attentionCount;
			if (context != null) {
				SharedPreferences settings = context.getSharedPreferences(
						"KuaiShouUserService", Context.MODE_PRIVATE);
				Editor ed = settings.edit();

				ed.remove("username");
				ed.remove("password");
				ed.remove("syncaction");
				ed.remove("usersharetype");
				ed.commit();

				ed.putString("username", this.username);
				ed.putString("password", this.password);
				ed.putString("syncaction", autoShareAction);
				ed.putString("usersharetype", "0");
				ed.commit();
			}
			setLoginCredentials(this.username, this.password);
			saveLoginHistory(context, this.username, this.password);
			return new ApiResult(1, "登录成功");
		} else {
			return new ApiResult(2, "检查微博帐号是否绑定快手帐号失败");
		}
	}

	/**
	 * Logs in with a typed name and password. It sends device details and a time-based key to the
	 * login method, and on code 1 registers the typed credentials with AccountService, reads the
	 * full profile including area, profession and signature, rebuilds bound shares and stores
	 * tokens for types 1, 4 and 5. The session then holds the server's login name and password.
	 * Unlike the share logins it does not call setLoginCredentials, so userShareType keeps its
	 * previous value.
	 */
	public final ApiResult loginByPassword(String username, String password,
			int shareType, Context context) {
		// Blank input is rejected before any device lookup or network call.
		if ((username == null) || (username.trim().length() == 0)
				|| (password == null) || (password.trim().length() == 0)) {
			return new ApiResult(2, "登录失败,用户名密码没有填全");
		}
		String manufacturer = Build.MANUFACTURER;
		if (manufacturer == null) {
			manufacturer = "";
		}

		String deviceid = getDeviceId3(context);
		if (deviceid == null) {
			deviceid = "";
		}
		String model = Build.MODEL;
		if (model == null) {
			model = "";
		}
		String packagename = null;
		try {
			packagename = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).packageName;
		} catch (NameNotFoundException ex) {
			ex.printStackTrace();
		}
		// May create and persist a new UUID on first use.
		String uuid = getDeviceUuid(context);
		String mac = getMacAddress(context);

		long currenttime = System.currentTimeMillis();
		// The key input is the current milliseconds followed by the package name, e.g. 1700 and
		// a.b give 1700a.b; currenttime is sent in the request too.
		String plainKey = "" + currenttime + packagename;
		String key = StringUtils.buildKey(context, plainKey);
		String jsonData = "{\"username\":\"" + username + "\",\"password\":\""
				+ password + "\",\"sharetype\":\"" + shareType
				+ "\",\"manufacturer\":\"" + manufacturer
				+ "\",\"currenttime\":\"" + currenttime + "\",\"key\":\"" + key
				+ "\",\"deviceid\":\"" + deviceid + "\",\"model\":\"" + model
				+ "\",\"mac\":\"" + mac + "\",\"uuid\":\"" + uuid
				+ "\",\"packagename\":\"" + packagename + "\"}";
		Logger.verbose(logTag, "json length:" + jsonData.length());
		String jsonDataEncrypted = CryptoUtil.encrypt(jsonData);
		if (jsonDataEncrypted == null) {
			Logger.verbose(logTag, "encrypt failed response is null!");
			return new ApiResult(2, "登录失败");
		}
		Logger.verbose(logTag, "json encrypt:" + jsonDataEncrypted);
		String serverAddr = serverUrl + "?method=login";
		long beginT = System.currentTimeMillis();
		String res = HttpUtils.postString(context, serverAddr,
				jsonDataEncrypted);
		long endT = System.currentTimeMillis();
		Logger.verbose(logTag, "request address:" + serverAddr + " used "
				+ (endT - beginT) + "ms");
		// Here an empty reply is reported as a network problem, unlike the generic failures of the
		// other calls.
		if ((res == null) || (res.trim().length() == 0)) {
			Logger.verbose(logTag, "failed response is null! res:" + res);
			return new ApiResult(2, "网络问题,请检查当前网络");
		}
		Logger.verbose(logTag, "res:" + res);
		String resDecrypt = CryptoUtil.decrypt(res);
		Logger.verbose(logTag, "res decrypt:" + resDecrypt);
		JSONObject jsonObject = parseJson(resDecrypt);
		String loginName = null;
		String loginPassword = null;
		String resultCode = null;
		String lastLoginTime = null;
		String userPhoto = null;
		String userPhone = null;
		String nickname = null;
		String sex = null;
		String birthday = null;
		String area = null;
		String profession = null;
		String signature = null;
		long fansCount = 0;
		long attentionCount = 0;
		boolean ret = false;
		try {
			resultCode = jsonObject.getString("resultCode");
			if ((resultCode != null) && (resultCode.trim().length() > 0)
					&& (resultCode.trim().equals("1"))) {
				AccountService ms = AccountService.getInstance();
				ms.init(context);
				Logger.verbose(logTag, "addAccount");
				// The typed credentials go to AccountService before the remaining fields are read,
				// so the account is added even if a later field is missing and the login reports
				// failure.
				ms.addAccount(username, password, shareType, context);
				autoShareAction = jsonObject.getString("autoShareAction");
				ret = true;
				loginName = jsonObject.getString("login_name");
				loginPassword = jsonObject.getString("password");
				lastLoginTime = jsonObject.getString("lastlogin_time");
				userPhoto = jsonObject.getString("userPhoto");
				userPhone = jsonObject.getString("userPhone");
				nickname = StringUtils.urlDecode(jsonObject.getString("nickname"), "GBK");
				sex = StringUtils.urlDecode(jsonObject.getString("sex"), "GBK");
				birthday = jsonObject.getString("birthday");
				// Area is the decoded province and county joined by one space, e.g. X and Y give X
				// Y.
				area =  StringUtils.urlDecode(jsonObject.getString("province"), "GBK") + " " 
				     + StringUtils.urlDecode(jsonObject.getString("county"), "GBK");
				profession = StringUtils.urlDecode(jsonObject.getString("profession"), "GBK");
				signature = StringUtils.urlDecode(jsonObject.getString("signature"), "GBK");
				fansCount = jsonObject.getLong("fansCount");
				attentionCount = jsonObject.getLong("attentionCount");
				Logger.verbose(logTag, "get syncaction:" + autoShareAction);
				String loginBindListSt = jsonObject.getString("loginBindList");
				if ((loginBindListSt != null)
						&& (!loginBindListSt.trim().equals("[]"))) {
					JSONArray jsonArray = new JSONArray(loginBindListSt);
					if (jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject obj = jsonArray.getJSONObject(i);
							String shareName = obj.getString("shareName");
							String sharePassword = obj
									.getString("sharePassword");
							String shareType2 = obj.getString("shareType");
							String access_token = obj.getString("access_token");
							String access_token_secret = obj.getString("access_token_secret");
							String expireIn = obj.getString("expireIn");
							ShareObject shareObject = new ShareObject();
							shareObject.setSharePassword(sharePassword);
							shareObject.setShareUsername(shareName);
							shareObject.setShareType(Integer.parseInt(shareType2));
							shareObject.setShareName(getShareTypeName(Integer
									.parseInt(shareType2)));
							shareObject.setAccessToken(access_token);
							shareObject.setAccessTokenSecret(access_token_secret);
							shareObject.setExpireIn(expireIn);
							// Bound shares are stored under the typed username, while the session
							// and preferences take the server's login name.
							addShareAccount(shareObject, context, username);
							// Only types 1, 4 and 5 get their tokens stored here; types 2 and 3
							// are added as accounts without a stored token.
							if ((NumberUtils.intValueOrDefault(shareType2, 2) == 1)
									|| (NumberUtils.intValueOrDefault(shareType2, 2) == 4)
									|| (NumberUtils.intValueOrDefault(shareType2, 2) == 5)) {
								// The token is keyed through resolveUsername; the typed username
								// is the fallback when nobody is stored as logged in.
								saveShareToken(
										NumberUtils.intValueOrDefault(shareType2, 6),
										username, context, access_token,
										expireIn);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		}
		if ((resultCode == null) || (resultCode.trim().length() == 0)) {
			resultCode = "0";
		}
		if ((resultCode.trim().equals("3"))){
			return new ApiResult(3, "用户不存在");
		}
		if (ret) {
			this.username = loginName;
			this.password = loginPassword;
			// 登录成功以后设置的值
			this.lastLoginTime = lastLoginTime;
			if ((userPhoto != null) && (!"".equals(userPhoto))) {
				this.avatarUrl = userPhoto;
			} else
				this.avatarUrl = "";
			if ((userPhone != null) && (!"0".equals(userPhone))) {
				this.phone = userPhone;
			} else
				this.phone = null;

			if ((nickname != null) && (!"".equals(nickname))) {
				this.nickname = nickname;
			} else
				this.nickname = "";

			if ((sex != null) && (!"".equals(sex))) {
				this.sex = sex;
			} else
				this.sex = "";

			if ((birthday != null) && (!"".equals(birthday))) {
				this.birthday = birthday;
			} else
				this.birthday = "";
			if ((area != null) && (!"".equals(area))) {
				this.area = area;
			} else
				this.area = "";
			
			if ((profession != null) && (!"".equals(profession))) {
				this.profession = profession;
			} else
				this.profession = "";
			
			if ((signature != null) && (!"".equals(signature))) {
				this.signature = signature;
			} else
				this.signature = "";
			
			this.fansCount = fansCount;
			this.attentionCount = attentionCount;
			if (context != null) {
				SharedPreferences settings = context.getSharedPreferences(
						"KuaiShouUserService", Context.MODE_PRIVATE);
				Editor ed = settings.edit();

				ed.remove("username");
				ed.remove("password");
				ed.remove("syncaction");
				ed.remove("usersharetype");
				ed.commit();

				// This path writes the server's values directly and saves history only when a
				// context is given.
				ed.putString("username", loginName);
				ed.putString("password", loginPassword);
				ed.putString("syncaction", autoShareAction);
				ed.putString("usersharetype", "0");
				ed.commit();
				saveLoginHistory(context, loginName, loginPassword);
			}
			return new ApiResult(1, "登录成功 ");
		} else {
			return new ApiResult(2, "登录失败,请检查用户名密码是否填写正确! ");
		}
	}

	/**
	 * Creates or fetches an account from a share identity and device details through the
	 * autocreatebind method. On code 1 it adds the account to AccountService, rebuilds bound
	 * shares and stores tokens for types 1 and 4; the session and preferences take the returned
	 * login name and password, but no profile fields are read.
	 */
	public final ApiResult createAutoBind(String shareUsername, String sharePassword,
			int shareType, String expireIn, Context context) {
		String manufacturer = Build.MANUFACTURER;
		if (manufacturer == null) {
			manufacturer = "";
		}

		String deviceid = getDeviceId3(context);
		if (deviceid == null) {
			deviceid = "";
		}
		String model = Build.MODEL;
		if (model == null) {
			model = "";
		}
		String uuid = getDeviceUuid(context);
		String mac = getMacAddress(context);
		String packagename = null;
		try {
			packagename = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).packageName;
		} catch (NameNotFoundException ex) {
			ex.printStackTrace();
		}

		String weibo_uid = "";
		String szToken = null;
		String szSecret = null;

		// For type 1 a successful user lookup replaces shareUsername with the user's id, fills
		// weibo_uid and clears expireIn; if it throws, the values passed in are sent unchanged.
		if (shareType == 1) {
			WeiboOauth2 weiboOauth;
			try {
				weiboOauth = new WeiboOauth2();
				weiboOauth.setToken(szToken);
				User userweibo = weiboOauth.showUser(WeiboOauth2.userId);
				shareUsername = userweibo.getId();
				weibo_uid = userweibo.getId();
				expireIn = "";

			} catch (Exception e) {
			}
		}

		long currenttime = System.currentTimeMillis();
		String plainKey = "" + currenttime + packagename;
		String key = StringUtils.buildKey(context, plainKey);
		String jsonData = "{\"shareusername\":\"" + shareUsername
				+ "\",\"sharepassword\":\"" + sharePassword
				+ "\",\"access_token\":\"" + szToken
				+ "\",\"access_token_secret\":\"" + szSecret
				+ "\",\"sharetype\":\"" + shareType + "\""
				+ ",\"manufacturer\":\"" + manufacturer + "\""
				+ ",\"deviceid\":\"" + deviceid + "\"" + ",\"model\":\"" + model
				+ "\"" + ",\"mac\":\"" + mac + "\"" + ",\"weibo_uid\":\""
				+ weibo_uid + "\"" + ",\"expireIn\":\"" + expireIn + "\""
				+ ",\"packagename\":\"" + packagename + "\"" + ",\"currenttime\":\""
				+ currenttime + "\"" + ",\"key\":\"" + key + "\"" + ",\"uuid\":\""
				+ uuid + "\"" + "}";
		Logger.verbose(logTag, "json length:" + jsonData.length());
		String jsonDataEncrypted = CryptoUtil.encrypt(jsonData);
		if (jsonDataEncrypted == null) {
			Logger.verbose(logTag, "encrypt failed response is null!");
			return new ApiResult(2, "autocreatebind失败");
		}
		Logger.verbose(logTag, "json encrypt:" + jsonDataEncrypted);
		String serverAddr = serverUrl + "?method=autocreatebind";
		long beginT = System.currentTimeMillis();
		String res = HttpUtils.postString(context, serverAddr,
				jsonDataEncrypted);
		long endT = System.currentTimeMillis();
		Logger.verbose(logTag, "request address:" + serverAddr + " used "
				+ (endT - beginT) + "ms");
		if ((res == null) || (res.trim().length() == 0)) {
			Logger.verbose(logTag, "failed response is null! res:" + res);
			return new ApiResult(2, "autocreatebind失败");
		}
		Logger.verbose(logTag, "res:" + res);
		String resDecrypt = CryptoUtil.decrypt(res);
		Logger.verbose(logTag, "res decrypt:" + resDecrypt);
		JSONObject jsonObject = parseJson(resDecrypt);
		String loginName = null;
		String loginPassword = null;
		String resultCode = null;
		String lastLoginTime = null;
		boolean ret = false;
		try {
			// As in the other logins, a code of 1 followed by a missing field leaves ret false and
			// returns the failure message.
			resultCode = jsonObject.getString("resultCode");
			if ((resultCode != null) && (resultCode.trim().length() > 0)
					&& (resultCode.trim().equals("1"))) {
				autoShareAction = jsonObject.getString("autoShareAction");
				ret = true;
				loginName = jsonObject.getString("login_name");
				loginPassword = jsonObject.getString("password");
				lastLoginTime = jsonObject.getString("lastlogin_time");
				try{
					AccountService ms = AccountService.getInstance();
					ms.init(context);
					Logger.verbose(logTag, "addAccount");
					ms.addAccount(loginName, loginPassword, 0, context);
				}catch(Exception e){
					e.printStackTrace();
				}
				Logger.verbose(logTag, "get syncaction:" + autoShareAction);
				String loginBindListSt = jsonObject.getString("loginBindList");
				if ((loginBindListSt != null)
						&& (!loginBindListSt.trim().equals("[]"))) {
					JSONArray jsonArray = new JSONArray(loginBindListSt);
					if (jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject obj = jsonArray.getJSONObject(i);
							String shareNameBind = obj.getString("shareName");
							String sharePasswordBind = obj
									.getString("sharePassword");
							String shareTypeBind = obj.getString("shareType");
							ShareObject shareObject = new ShareObject();
							shareObject.setSharePassword(sharePasswordBind);
							shareObject.setShareUsername(shareNameBind);
							shareObject
									.setShareType(Integer
											.parseInt(shareTypeBind));
							shareObject.setShareName(getShareTypeName(Integer
									.parseInt(shareTypeBind)));
							shareObject.setAccessToken(obj.getString("access_token"));
							shareObject.setAccessTokenSecret(obj.getString("access_token_secret"));
							// Rebuilt accounts are stored under the returned login name.
							addShareAccount(shareObject, context, loginName);
							if ((NumberUtils.intValueOrDefault(shareTypeBind,
									0) == 1)
									|| (NumberUtils.intValueOrDefault(
											shareTypeBind, 0) == 4))
								saveShareToken(Integer.parseInt(shareTypeBind),
										obj.getString("userCode"),
										context, shareObject.getAccessToken(),
										obj.getString("expireIn"));
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		}
		if ((resultCode == null) || (resultCode.trim().length() == 0)) {
			resultCode = "0";
		}
		if ((resultCode.trim().equals("3"))){
			return new ApiResult(3, "用户不存在");
		}
		if (ret) {
			this.username = loginName;
			this.password = loginPassword;
			// 登录成功以后设置的值
			this.lastLoginTime = lastLoginTime;

			if (context != null) {
				SharedPreferences settings = context.getSharedPreferences(
						"KuaiShouUserService", Context.MODE_PRIVATE);
				Editor ed = settings.edit();

				ed.remove("username");
				ed.remove("password");
				ed.remove("syncaction");
				ed.remove("usersharetype");
				ed.commit();

				ed.putString("username", this.username);
				ed.putString("password", this.password);
				ed.putString("syncaction", autoShareAction);
				ed.putString("usersharetype", "0");
				ed.commit();
			}
			setLoginCredentials(this.username, this.password);
			saveLoginHistory(context, this.username, this.password);
			return new ApiResult(1, "登录成功");
		} else {
			return new ApiResult(2, "登录失败,请检查用户名密码是否填写正确!");
		}
	}

	/**
	 * Changes the auto-share setting for the given name. It requires in-memory credentials, but
	 * the request uses the username argument rather than the field. Only after the server returns
	 * code 1 are autoShareAction and the syncaction preference updated; any other code or a JSON
	 * error returns the generic failure, and the server message is not passed on.
	 */
	public final ApiResult setAutoShare(String username, String action, Context context) {
		if (!hasCredentials()) {
			return new ApiResult(2, "同步设置失败");
		}
		String jsonData = "{\"username\":\"" + username
				+ "\",\"autoshareaction\":\"" + action + "\"}";
		Logger.verbose(logTag, "json:" + jsonData);
		String jsonDataEncrypted = CryptoUtil.encrypt(jsonData);
		if (jsonDataEncrypted == null) {
			Logger.verbose(logTag, "encrypt failed response is null!");
			return new ApiResult(2, "同步设置失败");
		}
		Logger.verbose(logTag, "json encrypt:" + jsonDataEncrypted);
		String serverAddr = serverUrl + "?method=autoShare";
		long beginT = System.currentTimeMillis();
		String res = HttpUtils.postString(context, serverAddr,
				jsonDataEncrypted);
		long endT = System.currentTimeMillis();
		Logger.verbose(logTag, "request address:" + serverAddr + " used "
				+ (endT - beginT) + "ms");
		if ((res == null) || (res.trim().length() == 0)) {
			Logger.verbose(logTag, "failed response is null! res:" + res);
			return new ApiResult(2, "同步设置失败");
		}
		Logger.verbose(logTag, "response:" + res);
		String resDecrypt = CryptoUtil.decrypt(res);
		Logger.verbose(logTag, "response decrypt:" + resDecrypt);
		JSONObject jsonObject = parseJson(resDecrypt);
		try {
			int resultCode = jsonObject.getInt("resultCode");
			if (resultCode != 1) {
				jsonObject.getString("message");
				Logger.verbose(logTag, "syancaction failed " + resultCode);
				return new ApiResult(2, "同步设置失败");
			}
			Logger.verbose(logTag, "syancaction success " + resultCode);
			autoShareAction = action;
			ApiResult result = new ApiResult(resultCode, "同步设置成功");
			SharedPreferences settings = context.getSharedPreferences(
					"KuaiShouUserService", Context.MODE_PRIVATE);
			Editor ed = settings.edit();
			ed.putString("syncaction", action);
			ed.commit();
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ApiResult(2, "同步设置失败");
	}

	/**
	 * Binds a share identity to an account through the autobind method, sending userCode in the
	 * password field and action as given. On code 1 the session and preferences take the returned
	 * login name and password, the stored share type is the one passed in, and bound shares are
	 * rebuilt. No profile, history or token storage happens here.
	 */
	public final ApiResult autoBindShare(String username, String userCode,
			String sharename, String sharePassword, int sharetype,
			Context context, int action) {

		String packagename = null;
		try {
			packagename = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).packageName;
		} catch (NameNotFoundException ex) {
			ex.printStackTrace();
		}

		long currenttime = System.currentTimeMillis();
		String plainKey = "" + currenttime + packagename;
		String key = StringUtils.buildKey(context, plainKey);
		String jsonData = "{\"usercode\":\"" + username + "\",\"password\":\""
				+ userCode + "\",\"shareusername\":\"" + sharename
				+ "\",\"sharepassword\":\"" + sharePassword
				+ "\",\"packagename\":\"" + packagename + "\"" + ","
				+ "\"currenttime\":\"" + currenttime + "\"" + "," + "\"key\":\""
				+ key + "\"" + "," + "\"sharetype\":\"" + sharetype + "\""
				+ "," + "\"action\":\"" + action + "\"" + "}";
		Logger.verbose(logTag, "json length:" + jsonData.length());
		String jsonDataEncrypted = CryptoUtil.encrypt(jsonData);
		if (jsonDataEncrypted == null) {
			Logger.verbose(logTag, "encrypt failed response is null!");
			return new ApiResult(2, "同步设置失败");
		}
		Logger.verbose(logTag, "json encrypt:" + jsonDataEncrypted);
		String serverAddr = serverUrl + "?method=autobind";
		long beginT = System.currentTimeMillis();
		String res = HttpUtils.postString(context, serverAddr,
				jsonDataEncrypted);
		long endT = System.currentTimeMillis();
		Logger.verbose(logTag, "request address:" + serverAddr + " used "
				+ (endT - beginT) + "ms");
		if ((res == null) || (res.trim().length() == 0)) {
			Logger.verbose(logTag, "failed response is null! res:" + res);
			return new ApiResult(2, "autobind失败");
		}
		Logger.verbose(logTag, "res:" + res);
		String resDecrypt = CryptoUtil.decrypt(res);
		Logger.verbose(logTag, "res decrypt:" + resDecrypt);
		JSONObject jsonObject = parseJson(resDecrypt);
		String loginName = null;
		String loginPassword = null;
		String resultCode = null;
		boolean ret = false;
		try {
			resultCode = jsonObject.getString("resultCode");
			if ((resultCode != null) && (resultCode.trim().length() > 0)
					&& (resultCode.trim().equals("1"))) {
				autoShareAction = jsonObject.getString("autoShareAction");
				ret = true;
				loginName = jsonObject.getString("login_name");
				loginPassword = jsonObject.getString("password");
				Logger.verbose(logTag, "get syncaction:" + autoShareAction);
				String loginBindListSt = jsonObject.getString("loginBindList");
				if ((loginBindListSt != null)
						&& (!loginBindListSt.trim().equals("[]"))) {
					JSONArray jsonArray = new JSONArray(loginBindListSt);
					if (jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject obj = jsonArray.getJSONObject(i);
							// These reads only check that the fields exist: getString throws when
							// one is missing, which fails the whole call.
							obj.getString("shareName");
							obj.getString("sharePassword");
							String shareType2 = obj.getString("shareType");
							String access_token = obj.getString("access_token");
							String access_token_secret = obj.getString("access_token_secret");
							ShareObject shareObject = new ShareObject();
							// Every rebuilt entry uses the caller's share name and password, not
							// the entry's own values.
							shareObject.setSharePassword(sharePassword);
							shareObject.setShareUsername(sharename);
							shareObject.setShareType(Integer.parseInt(shareType2));
							shareObject.setShareName(getShareTypeName(Integer.parseInt(shareType2)));
							shareObject.setAccessToken(access_token);
							shareObject.setAccessTokenSecret(access_token_secret);
							addShareAccount(shareObject, context, loginName);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		}
		if ((resultCode == null) || (resultCode.trim().length() == 0)) {
			resultCode = "0";
		}
		if ((resultCode.trim().equals("3"))){
			return new ApiResult(3, "用户不存在");
		}
		Logger.verbose(logTag, "succuss:" + ret);
		if (ret) {
			this.username = loginName;
			this.password = loginPassword;

			if (context != null) {
				SharedPreferences settings = context.getSharedPreferences(
						"KuaiShouUserService", Context.MODE_PRIVATE);
				Editor ed = settings.edit();

				ed.remove("username");
				ed.remove("password");
				ed.remove("syncaction");
				ed.remove("usersharetype");
				ed.commit();

				ed.putString("username", this.username);
				ed.putString("password", this.password);
				ed.putString("syncaction", autoShareAction);
				// Preferences keep the passed share type, while setLoginCredentials below resets
				// the in-memory value to 0.
				ed.putString("usersharetype", "" + sharetype);
				ed.commit();
			}
			setLoginCredentials(this.username, this.password);
			return new ApiResult(1, "登录成功");
		} else {
			return new ApiResult(2, "登录失败,请检查用户名密码是否填写正确!");
		}
	}

	/**
	 * Completes a user's profile after a share login and posts it with device details to the
	 * auto-bind URL. Name, sex and nickname are URL-encoded in GBK; a null or blank sex stays null
	 * and is sent as the text null. On code 1 the session uses the name and password passed in,
	 * not the server's, and the nickname is stored too. A failure returns the server's decoded
	 * message, which is null when the reply has none or cannot be parsed.
	 */
	public final ApiResult submitUserInfo(String username, String password,
			String nickname, String sex, String birthday, String sharename,
			String sharePassword, String access_token,
			String access_token_secret, int shareType, String expireIn,
			Context context) {
		String encodeName = null;
		String encodeNickName = null;
		String encodeSex = null;
		try {
			// UnsupportedEncodingException is the only exception caught here; after it the
			// remaining encoded values keep their null or empty defaults.
			encodeName = URLEncoder.encode(username, "gbk");
			if ((sex != null) && (sex.trim().length() > 0)) {
				encodeSex = URLEncoder.encode(sex, "gbk");
			}
			encodeNickName = "";
			if ((nickname != null) && (nickname.trim().length() > 0)) {
				encodeNickName = URLEncoder.encode(nickname, "gbk");
			}
		} catch (UnsupportedEncodingException e2) {
			Logger.verbose(logTag, "supplyUserInfo encode error");
			e2.printStackTrace();
		}
		String manufacturer = Build.MANUFACTURER;
		if (manufacturer == null) {
			manufacturer = "";
		}

		String deviceid = getDeviceId3(context);
		if (deviceid == null) {
			deviceid = "";
		}
		String model = Build.MODEL;
		if (model == null) {
			model = "";
		}
		String uuid = getDeviceUuid(context);
		String mac = getMacAddress(context);
		String packagename = null;
		try {
			packagename = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).packageName;
		} catch (NameNotFoundException ex) {
			ex.printStackTrace();
		}
		String weibo_uid = "";
		// For type 1 a successful lookup replaces sharename with the user's id and sets weibo_uid;
		// a blank expireIn becomes an empty string, otherwise it is left as given.
		if (shareType == 1) {
			WeiboOauth2 weiboOauth;
			try {
				weiboOauth = new WeiboOauth2();
				weiboOauth.setToken(access_token);
				User userweibo = weiboOauth.showUser(WeiboOauth2.userId);
				sharename = userweibo.getId();
				weibo_uid = userweibo.getId();
				if ((expireIn == null) || (expireIn.trim().length() == 0)) {
					expireIn = "";
				}
			} catch (Exception e) {
			}
		}

		long currenttime = System.currentTimeMillis();
		String plainKey = "" + currenttime + packagename;
		String key = StringUtils.buildKey(context, plainKey);
		String jsonData = "{\"shareusername\":\"" + sharename
				+ "\",\"sharepassword\":\"" + sharePassword
				+ "\",\"username\":\"" + encodeName + "\",\"password\":\""
				+ password + "\",\"sex\":\"" + encodeSex + "\",\"nickname\":\""
				+ encodeNickName + "\",\"birthday\":\"" + birthday
				+ "\",\"access_token\":\"" + access_token
				+ "\",\"access_token_secret\":\"" + access_token_secret
				+ "\",\"sharetype\":\"" + shareType + "\""
				+ ",\"manufacturer\":\"" + manufacturer + "\""
				+ ",\"deviceid\":\"" + deviceid + "\"" + ",\"model\":\"" + model
				+ "\"" + ",\"mac\":\"" + mac + "\"" + ",\"weibo_uid\":\""
				+ weibo_uid + "\"" + ",\"expireIn\":\"" + expireIn + "\""
				+ ",\"packagename\":\"" + packagename + "\""
				+ ",\"currenttime\":\"" + currenttime + "\"" + ",\"key\":\""
				+ key + "\"" + ",\"uuid\":\"" + uuid + "\"" + "}";
		Logger.verbose(logTag, "json length:" + jsonData.length());
		String jsonDataEncrypted = CryptoUtil.encrypt(jsonData);
		if (jsonDataEncrypted == null) {
			Logger.verbose(logTag, "encrypt failed response is null!");
			return new ApiResult(2, "supplyUserInfo失败");
		}
		Logger.verbose(logTag, "json encrypt:" + jsonDataEncrypted);
		String serverAddr = ApiUrls.autoBindUrl;
		long beginT = System.currentTimeMillis();
		String res = HttpUtils.postString(context, serverAddr,
				jsonDataEncrypted);
		long endT = System.currentTimeMillis();
		Logger.verbose(logTag, "request address:" + serverAddr + " used "
				+ (endT - beginT) + "ms");
		if ((res == null) || (res.trim().length() == 0)) {
			Logger.verbose(logTag, "failed response is null! res:" + res);
			return new ApiResult(2, "完善个人信息失败");
		}
		Logger.verbose(logTag, "res:" + res);
		String resDecrypt = CryptoUtil.decrypt(res);
		Logger.verbose(logTag, "res decrypt:" + resDecrypt);
		JSONObject jsonObject = parseJson(resDecrypt);

		String loginName = null;
		String loginPassword = null;
		String resultCode = null;
		String lastLoginTime = null;
		String userPhoto = null;
		String userPhone = null;
		String nickname1 = null;
		String sex1 = null;
		String birthday1 = null;
		long fansCount = 0;
		long attentionCount = 0;
		boolean ret = false;
		String decodeStr = null;
		try {
			resultCode = jsonObject.getString("resultCode");
			if (jsonObject.has("message")) {
				decodeStr = jsonObject.getString("message");
				if ((decodeStr != null) && (decodeStr.trim().length() > 0)) {
					decodeStr = StringUtils.urlDecode(decodeStr, "gbk");
				}
			}
			if ((resultCode != null) && (resultCode.trim().length() > 0)
					&& (resultCode.trim().equals("1"))) {
				autoShareAction = jsonObject.getString("autoShareAction");
				ret = true;
				loginName = jsonObject.getString("login_name");
				loginPassword = jsonObject.getString("password");
				lastLoginTime = jsonObject.getString("lastlogin_time");
				userPhoto = jsonObject.getString("userPhoto");
				userPhone = jsonObject.getString("userPhone");
				nickname1 = StringUtils.urlDecode(jsonObject.getString("nickname"), "GBK");
				sex1 = StringUtils.urlDecode(jsonObject.getString("sex"), "GBK");
				birthday1 = jsonObject.getString("birthday");
				fansCount = jsonObject.getLong("fansCount");
				attentionCount = jsonObject.getLong("attentionCount");
				try{
					AccountService ms = AccountService.getInstance();
					ms.init(context);
					Logger.verbose(logTag, "addAccount");
					ms.addAccount(loginName, loginPassword, 0, context);
				}catch(Exception e){
					e.printStackTrace();
				}
				Logger.verbose(logTag, "get syncaction:" + autoShareAction);
				String loginBindListSt = jsonObject.getString("loginBindList");
				if ((loginBindListSt != null)
						&& (!loginBindListSt.trim().equals("[]"))) {
					JSONArray jsonArray = new JSONArray(loginBindListSt);
					if (jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject obj = jsonArray.getJSONObject(i);
							String shareNameBind = obj.getString("shareName");
							String sharePasswordBind = obj
									.getString("sharePassword");
							String shareTypeBind = obj.getString("shareType");
							ShareObject shareObject = new ShareObject();
							shareObject.setSharePassword(sharePasswordBind);
							shareObject.setShareUsername(shareNameBind);
							shareObject.setShareType(NumberUtils
									.intValueOrDefault(shareTypeBind, 0));
							shareObject.setShareName(getShareTypeName(Integer
									.parseInt(shareTypeBind)));
							shareObject.setAccessToken(obj.getString("access_token"));
							shareObject.setAccessTokenSecret(obj.getString("access_token_secret"));
							// A non-blank token from the caller replaces the server's token on
							// every rebuilt entry, whatever its type.
							if ((access_token != null)
									&& (access_token.trim().length() > 0))
								shareObject.setAccessToken(access_token);
							// Rebuilt accounts are stored under the username argument.
							addShareAccount(shareObject, context, username);
							if ((NumberUtils.intValueOrDefault(shareTypeBind, 0) == 1)
									|| (NumberUtils.intValueOrDefault(
											shareTypeBind, 0) == 4))
								saveShareToken(
										NumberUtils.intValueOrDefault(
												shareTypeBind, 1),
										obj.getString("userCode"),
										context, shareObject.getAccessToken(),
										obj.getString("expireIn"));
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		}
		// There is no separate code 3 check here: every failure returns decodeStr.
		if (ret) {
			this.username = username;
			this.password = password;

			this.lastLoginTime = lastLoginTime;
			if ((userPhoto != null) && (!"".equals(userPhoto))) {
				this.avatarUrl = userPhoto;
			} else
				this.avatarUrl = "";
			if ((userPhone != null) && (!"0".equals(userPhone))) {
				this.phone = userPhone;
			} else
				this.phone = null;

			if ((nickname1 != null) && (!"".equals(nickname1))) {
				this.nickname = nickname1;
			} else
				this.nickname = "";

			if ((sex1 != null) && (!"".equals(sex1))) {
				this.sex = sex1;
			} else
				this.sex = "";

			if ((birthday1 != null) && (!"".equals(birthday1))) {
				this.birthday = birthday1;
			} else
				this.birthday = "";
			this.fansCount = fansCount;
			this.attentionCount = attentionCount;
			if (context != null) {
				SharedPreferences settings = context.getSharedPreferences(
						"KuaiShouUserService", Context.MODE_PRIVATE);
				Editor ed = settings.edit();

				ed.remove("username");
				ed.remove("password");
				ed.remove("nickname");
				ed.remove("syncaction");
				ed.remove("usersharetype");
				ed.commit();

				ed.putString("username", this.username);
				ed.putString("password", this.password);
				ed.putString("nickname", this.nickname);
				// syncaction is set to the fixed value 1,2 rather than the autoShareAction just
				// read.
				ed.putString("syncaction", "1,2");
				ed.putString("usersharetype", "0");
				ed.commit();
			}
			setLoginCredentials(username, password);
			saveLoginHistory(context, username, password);
			return new ApiResult(1, "提交成功");
		} else {
			return new ApiResult(2, decodeStr);
		}
	}

	/** The screen to open once logged in, as loginAndOpen was given it. */
	public final String getSessionToken() {
		return this.targetActivityClassName;
	}

	/**
	 * Registers a share token with the server through the authorize method and returns the message
	 * from parseAuthorizeResult. Context, token, share name and expiry must all be non-blank,
	 * otherwise it returns an empty string without a request. The usercode is the in-memory
	 * username when preferences show a login, else the share name.
	 */
	public final String authorizeShare(Context context, String access_token, String shareUsername,
			int shareType, String packagename, String sharePassword, String access_token_secret,
			String weibo_uid, String expireIn) {
		String result = "";
		if ((context != null) && (access_token != null) && (shareUsername != null)
				&& (access_token.trim().length() != 0) && (shareUsername.trim().length() != 0)
				&& (expireIn != null) && (expireIn.trim().length() != 0)) {
			String szSecret = access_token_secret == null ? "" : access_token_secret;
			String jsonData = "{\"shareusername\":\"" + shareUsername
					+ "\",\"access_token\":\"" + access_token
					+ "\",\"sharetype\":\"" + shareType
					+ "\",\"sharepassword\":\"" + sharePassword
					+ "\",\"expireIn\":\"" + expireIn
					+ "\",\"usercode\":\"" + resolveUsername(shareUsername, context)
					+ "\",\"access_token_secret\":\"" + szSecret
					+ "\",\"weibo_uid\":\"" + weibo_uid
					+ "\",\"packagename\":\"" + packagename + "\"}";
			Logger.verbose(logTag, "json length:" + jsonData.length());
			String jsonDataEncrypted = CryptoUtil.encrypt(jsonData);
			Logger.verbose(logTag, jsonDataEncrypted);
			// The encrypted body is posted and the reply decrypted in one step;
			// parseAuthorizeResult stores the token only on an ok reply.
			String resDecrypt = CryptoUtil.decrypt(HttpUtils.postString(context,
					serverUrl + "?method=authorize", jsonDataEncrypted));
			Logger.verbose(logTag, "response decrypt:" + resDecrypt);
			result = parseAuthorizeResult(shareType, shareUsername, context, access_token, expireIn, resDecrypt);
		}
		return result;
	}

	/**
	 * Form-posts a GBK-encoded keyword and username to searchuser and returns the raw reply; any
	 * exception returns null.
	 */
	public final String searchUser(String keyWord, String userName) {
		Map parameters = new HashMap();
		String result = null;
		try {
			parameters.put("keyword", StringUtils.urlEncode(keyWord, "gbk"));
			parameters.put("username", StringUtils.urlEncode(userName,	"gbk"));
			result = HttpUtils.postFormString((this.serverUrl + "?method=searchuser"),parameters);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Same form-post pattern for upnickname with the username, new nickname and type; any
	 * exception returns null.
	 */
	public final String updateNickname(String nickName, String userName,
			String nickType) {
		Map parameters = new HashMap();
		String result = null;
		try {
			parameters.put("username", StringUtils.urlEncode(userName, "gbk"));
			parameters.put("content", StringUtils.urlEncode(nickName, "gbk"));
			parameters.put("type", StringUtils.urlEncode(nickType, "gbk"));
			result = HttpUtils.postFormString((this.serverUrl + "?method=upnickname"), parameters);
		} catch (Exception e) {
		}
		return result;
	}

	public final void setUserShareType(int userShareType) {
		this.userShareType = userShareType;
	}
	/**
	 * Stores a share token and its expiry in the type's preference file under keys suffixed with _
	 * and the name from resolveUsername. A blank token or blank resolved name stores nothing, and
	 * exceptions are dropped. Example: type 1 with resolved name u writes the kind-0 name plus _u
	 * and the kind-1 name plus _u.
	 */
	public final void saveShareToken(int shareType, String shareUsername, Context context, String access_token, String expirein) {
		try {
			String szUserName = resolveUsername(shareUsername, context);
			if ((access_token != null) && (access_token.trim().length() > 0)
					&& (szUserName != null)
					&& (szUserName.trim().length() > 0)) {
					SettingsStore.putContextStringPref(context,
							context.getPackageName() + getShareStorageKey(shareType, 2),
							getShareStorageKey(shareType, 0) + "_" + szUserName, access_token);
					SettingsStore.putContextStringPref(context,
							context.getPackageName() + getShareStorageKey(shareType, 2),
							getShareStorageKey(shareType, 1) + "_" + szUserName, expirein);
				}
		} catch (Exception ex) {
		}
	}

	/**
	 * Resumes a session from the account stored in AccountService, ignoring the main preferences.
	 * With credentials and bound shares already in memory it opens the next screen at once; with
	 * credentials but no bound shares it runs SessionLoginTask through TaskRunner with success and
	 * error handlers; without credentials it opens NewUserLoginActivity and passes the target
	 * class name as callBackActivity.
	 */
	public final void restoreLogin(Context context) {
		String username = null;
		String password = null;
		int userShareType = 0;
		AccountService accountService = AccountService.getInstance();
		accountService.init(context);
		UserInfo userInfo = accountService.getUserInfo(context);
		if (userInfo != null) {
			userInfo.isLoggedIn();
			username = userInfo.getUsername();
			password = userInfo.getPassword();
			// parseInt is not guarded here, so a non-numeric stored type throws out of this
			// method.
			userShareType = Integer.parseInt(userInfo.getShareType());
		}
		Logger.verbose(">>>>>>login", "username:[" + username + "]");
		Logger.verbose(">>>>>>login", "password:[***]");
		Logger.verbose(">>>>>>login", "usersharetype:[" + userShareType	+ "]");
		if ((username != null) && (username.trim().length() > 0)
				&& (password != null) && (password.trim().length() > 0)) {
			this.username = username;
			this.password = password;
			if ((boundShareAccounts != null) && (boundShareAccounts.size() != 0)) {
				// A target in the app's own ssmapp package is opened directly by class name; every
				// other target, including null, goes to UserActivity.
				if (this.targetActivityClassName != null
						&& (this.targetActivityClassName.indexOf("com.allavel.ssmapp") != -1)) {
					Intent intent = new Intent();
					intent.setClassName(context, targetActivityClassName);
					context.startActivity(intent);
				} else if (targetActivityClassName != null
						&& (targetActivityClassName
								.indexOf("com.allavel.shortvideo.mv") != -1)) {
					this.targetActivityClassName
							.substring(0, this.targetActivityClassName
									.lastIndexOf("."));
					Intent intent = new Intent();
					intent.setClass(context, UserActivity.class);
					context.startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.setClass(context, UserActivity.class);
					context.startActivity(intent);
				}
				return;
			}

			// The task gets the same credentials as string parameters, with the share type
			// converted to text.
			TaskRunner taskRunner = new TaskRunner(context);
			taskRunner.setTitle("跳转中,请稍等...");
			taskRunner.putParam("username", username);
			taskRunner.putParam("password", password);
			taskRunner.putParam("usersharetype", "" + userShareType);
			taskRunner.setTask(new SessionLoginTask(this));
			taskRunner.setSuccessCallback(new LoginSuccessHandler(this));
			taskRunner.setErrorCallback(new LoginFailureHandler(this));
			taskRunner.execute();
		} else {
			Intent intent = new Intent();
			intent.setClass(context, NewUserLoginActivity.class);
			intent.putExtra("callBackActivity", targetActivityClassName);
			context.startActivity(intent);
		}
	}

	/**
	 * Stores the target before restoreLogin runs, since restoreLogin reads it to pick the next
	 * screen; it also stays set for a later openMainScreen.
	 */
	public final void loginAndOpen(Context context, String targetActivityClassName) {
		this.targetActivityClassName = targetActivityClassName;
		restoreLogin(context);
	}

	public final void setProfession(String profession) {
		this.profession = profession;
	}

	/**
	 * Signs the user out: clears the four login keys, the in-memory share list, the share_0 to
	 * share_5 records in the per-user file for the given name, the credentials, favorites and the
	 * AccountService account, then opens the main screen. Share tokens saved by saveShareToken and
	 * the login history are left in place. The context is cast to Activity, so it must be one.
	 */
	public final void logout(Context context, String username) {

		SharedPreferences settings = context.getSharedPreferences("KuaiShouUserService", Context.MODE_PRIVATE);
		Editor ed = settings.edit();
		ed.remove("username");
		ed.remove("password");
		ed.remove("usersharetype");
		ed.remove("syncaction");
		ed.commit();
		
		boundShareAccounts = new ArrayList<ShareObject>();

		SharedPreferences settings2 = context.getSharedPreferences("KuaiShouUserService_share" + username, Context.MODE_PRIVATE);
		Editor ed2 = settings2.edit();
		ed2.remove("share_0");
		ed2.remove("share_1");
		ed2.remove("share_2");
		ed2.remove("share_3");
		ed2.remove("share_4");
		ed2.remove("share_5");
		ed2.commit();

		this.username = null;
		this.password = null;
		FavoriteStore.getInstance().clearPreferences(context);
		AccountService accountService = AccountService.getInstance();
		accountService.init(context);
		accountService.removeAccount((Activity) context);
		Logger.verbose(">>>>>>logout", "logout!");

		// With no target set this finishes the activity that called logout.
		openMainScreen(context);
	}

	public final void setArea(String area) {
		this.area = area;
	}

	/**
	 * Runs the post-bind step for a share type. Type 1 loads the token stored for the current
	 * username when logged in, puts it into the static WeiboOauth2 token and calls buildShareUrl
	 * with a uid chosen by package name. Type 2 first configures the QQWeiboService client and
	 * picks a target id; other types pass a null target to their handler. Any exception is printed
	 * and dropped.
	 */
	public final void createFriendship(String userId, String password,	int shareType, Context context) {

		try {

			ShareHandler shareHandler = ShareFactory.getInstance().getShareService(shareType);

			String targetUserId = null;

			if (shareType == 1) {
				String at = "";
				// 获取token

				UserService uService = UserService.getInstance();
				if (isLoggedIn(context)) {
					at = getShareToken(uService.username, context, shareType);
				}

				if (at != null && shareType == 1) {
					WeiboOauth2.token = at;
				} else if (at != null && shareType == 4) {
					Renren.accessToken = at;
				}

				// The ApiUrls uid is kept for one package-name marker; other packages read the uid
				// from string resources.
				String uid = ApiUrls.statAppId;
				if (!context.getPackageName().toLowerCase()
						.contains("weibo.shortgaoxiao")) {
					uid = context.getString(AppResources.StringResource.sinaWeibo);
				}

				ShareSinaFactory mShareSinaFactory = ShareSinaFactory.getInstance();
				mShareSinaFactory.getShareByType(shareType).buildShareUrl(uid);
			} else {
				if (shareType == 2) {
					QQWeiboService qqService = (QQWeiboService) QQWeiboService.getInstance();
					// Same package check as addShareAccount, so both places use the same client
					// key pair.
					if (context.getPackageName().toLowerCase().contains("weibo.shortgaoxiao")) {
						targetUserId = ApiUrls.qqTargetUserIdAlt;
						qqService.createClient(ApiUrls.appIdPrimary, ApiUrls.appSecretSecondary);
					} else {
						targetUserId = ApiUrls.qqTargetUserId;
						qqService.createClient(ApiUrls.appKeyPrimary, ApiUrls.appSecretPrimary);
					}
				}
				Logger.verbose(logTag, "response createFriendship begin! tartgetUserId:"
						+ targetUserId + " userId:" + userId + " password:***");
				shareHandler.buildShareUrl(targetUserId);
				Logger.verbose(logTag, "response createFriendship end!");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Registers a new account with the register method. On code 1 it sets the session, writes
	 * name, password and current share type to preferences, adds the account to AccountService
	 * with the context cast to Activity, saves history and, for a non-zero share type, binds that
	 * share with the same name and password. Other codes return the GBK-decoded server message;
	 * any exception, including a null parse result, returns the generic failure.
	 */
	public final ApiResult register(String username, String password,
			int shareType, Context context) {
		if ((username == null) || (username.trim().length() == 0)
				|| (password == null) || (password.trim().length() == 0)) {
			return new ApiResult(2, "注册失败,用户名密码没有填全");
		}
		String packagename = null;
		try {
			packagename = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).packageName;
		} catch (NameNotFoundException ex) {
			ex.printStackTrace();
		}
		// The partner code comes from app resources, and resourcecode is fixed at 1.
		String partnerCode = context.getString(AppResources.StringResource.partner);
		long currenttime = System.currentTimeMillis();
		String plainKey = "" + currenttime + packagename;
		String key = StringUtils.buildKey(context, plainKey);
		String jsonData = "{\"username\":\"" + username + "\",\"password\":\""
				+ password + "\",\"resourcecode\":\"1\","
				+ "\"partnercode\":\"" + partnerCode + "\"," +
				"\"packagename\":\"" + packagename + "\"," + "\"currenttime\":\""
				+ currenttime + "\"," + "\"key\":\"" + key + "\"" + "}";
		Logger.verbose(logTag, "json length:" + jsonData.length());
		String jsonDataEncrypted = CryptoUtil.encrypt(jsonData);
		if (jsonDataEncrypted == null) {
			Logger.verbose(logTag, "encrypt failed response is null!");
			return new ApiResult(2, "注册失败");
		}
		Logger.verbose(logTag, "json encrypt:" + jsonDataEncrypted);
		String serverAddr = serverUrl + "?method=register";
		long beginT = System.currentTimeMillis();
		String res = HttpUtils.postString(context, serverAddr,
				jsonDataEncrypted);
		long endT = System.currentTimeMillis();
		Logger.verbose(logTag, "request address:" + serverAddr + " used "
				+ (endT - beginT) + "ms");
		if ((res == null) || (res.trim().length() == 0)) {
			Logger.verbose(logTag, "failed response is null! res:" + res);
			return new ApiResult(2, "注册失败");
		}
		Logger.verbose(logTag, "res:" + res);
		String resDecrypt = CryptoUtil.decrypt(res);
		Logger.verbose(logTag, "res decrypt:" + resDecrypt);
		JSONObject jsonObject = parseJson(resDecrypt);
		try {
			int result = jsonObject.getInt("resultCode");
			String message = "";
			if (result != 1) {
				message = URLDecoder.decode(jsonObject.getString("message"), "GBK");
				Logger.verbose(logTag, "register failed result=" + result);
			} else {
				message = "注册成功";
				Logger.verbose(logTag, "register success result=" + result);
				// Fields are set before bindShareAccount below, which refuses to run without
				// in-memory credentials.
				this.username = username;
				this.password = password;
				if (context != null) {
					SharedPreferences settings = context
							.getSharedPreferences("KuaiShouUserService",
									Context.MODE_PRIVATE);
					Editor ed = settings.edit();
					ed.putString("username", username);
					ed.putString("password", password);
					// Written before userShareType is changed further down, so the stored type is
					// the previous in-memory value.
					ed.putString("usersharetype",
							String.valueOf(this.userShareType));
					ed.commit();
				}
				AccountService accountService = AccountService.getInstance();
				accountService.init(context);
				boolean b = accountService.addAccount(username, password, shareType,	(Activity) context);
				if (b) {
					Logger.verbose(logTag, "account result=" + result);
				}
				saveLoginHistory(context, username, password);

				if (shareType != 0) {
					this.userShareType = shareType;
					ApiResult user = bindShareAccount(shareType, null, username, password, context, null, null, null);
					if (user.getCode() == 1) {
						ShareObject shareObject = new ShareObject();
						shareObject.setShareType(shareType);
						shareObject.setShareUsername(username);
						shareObject.setSharePassword(password);
						addShareAccount(shareObject, context, username);
					}
				}
			}
			return new ApiResult(result, message);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ApiResult(2, "注册失败");
	}

	public final String getProfession() {
		return profession;
	}

	/**
	 * With no target it finishes the calling activity, if the context is one, and returns.
	 * Otherwise it starts the index action with a data URI of the package name plus a colon, index
	 * 0 and FLAG_ACTIVITY_CLEAR_TOP, which closes activities above an existing instance of the
	 * target.
	 */
	public final void openMainScreen(Context context) {
		if (targetActivityClassName == null) {
			if (context instanceof Activity) {
				Activity activity = (Activity) context;
				activity.finish();
			}
			return;
		}
		Intent startActivity = new Intent();
		startActivity.setAction("com.kuaishou.index");
		startActivity.setData(Uri.parse(context.getPackageName() + ":"));
		startActivity.putExtra("index", 0);
		startActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(startActivity);
	}

	public final void setSignature(String signature) {
		this.signature = signature;
	}

	/**
	 * Looks only at the in-memory list, so it is false after a restart until a login rebuilds it;
	 * hasSavedShare checks the stored record instead.
	 */
	public final boolean hasBoundShare(int shareType) {
		if ((boundShareAccounts == null) || (boundShareAccounts.size() == 0)) {
			return false;
		}
		Iterator localIterator = boundShareAccounts.iterator();
		while (localIterator.hasNext()) {
			ShareObject shareObject = (ShareObject) localIterator.next();
			if (shareObject.getShareType() == shareType)
				return true;
		}
		return false;
	}

	/**
	 * Returns the first in-memory entry of the type, or null; addShareAccount keeps at most one
	 * per type.
	 */
	public final ShareObject getBoundShare(int shareType) {
		if ((boundShareAccounts == null) || (boundShareAccounts.size() == 0))
			return null;
		Iterator localIterator = boundShareAccounts.iterator();
		while (localIterator.hasNext()) {
			ShareObject shareObject = (ShareObject) localIterator.next();
			if (shareObject.getShareType() == shareType)
				return shareObject;
		}
		return null;
	}

	/**
	 * Unlinks a share type: it needs in-memory credentials and a non-zero type, posts action 2 to
	 * the bind method and, on code 1, removes the type from memory and from the per-user file.
	 * Other codes return the server message; an empty reply, encryption failure or JSON error
	 * returns the generic failure. Saved tokens are not cleared here.
	 */
	public final ApiResult unbindShare(String shareUsername, String sharePassword, int shareType, Context context) {

		if (!hasCredentials()) {
			return new ApiResult(2, "解绑定失败");
		}
		if (shareType == 0) {
			return new ApiResult(2, "解绑定失败");
		}
		if (!hasCredentials()) {
			return new ApiResult(2, "解绑定失败");
		}

		String packagename = null;
		try {
			packagename = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).packageName;
		} catch (NameNotFoundException ex) {
			ex.printStackTrace();
		}
		String jsonData = "{\"action\":\"2\",\"usercode\":\"" + username
				+ "\",\"shareusername\":\"" + shareUsername
				+ "\",\"sharepassword\":\"" + sharePassword
				+ "\",\"packagename\":\"" + packagename + "\""
				+ ",\"sharetype\":\"" + shareType + "\"" + "}";
		Logger.verbose(logTag, "json length:" + jsonData.length());
		String jsonDataEncrypted = CryptoUtil.encrypt(jsonData);
		if (jsonDataEncrypted == null) {
			Logger.verbose(logTag, "encrypt failed response is null!");
			return new ApiResult(2, "解绑定失败");
		}
		Logger.verbose(logTag, "json encrypt:" + jsonDataEncrypted);
		String serverAddr = serverUrl + "?method=bind";
		long beginT = System.currentTimeMillis();
		String res = HttpUtils.postString(context, serverAddr,
				jsonDataEncrypted);
		long endT = System.currentTimeMillis();
		Logger.verbose(logTag, "request address:" + serverAddr + " used "
				+ (endT - beginT) + "ms");
		if ((res == null) || (res.trim().length() == 0)) {
			Logger.verbose(logTag, "failed response is null! res:" + res);
			return new ApiResult(2, "解绑定失败");
		}
		Logger.verbose(logTag, "response:" + res);
		String jsonData2 = CryptoUtil.decrypt(res);
		Logger.verbose(logTag, "response decrypt:" + jsonData2);
		JSONObject jsonObject = parseJson(jsonData2);
		try {
			int resultCode = jsonObject.getInt("resultCode");
			String message = "";
			if (resultCode != 1) {
				message = jsonObject.getString("message");
			} else {
				removeShareAccount(shareType, context);
				message = "解绑定成功";
			}
			return new ApiResult(resultCode, message);
		} catch (JSONException localJSONException1) {
			localJSONException1.printStackTrace();
		}

		return new ApiResult(2, "解绑定失败");

	}

	public final String getArea() {
		return area;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final String getSignature() {
		return signature;
	}

	public final void setSex(String sex) {
		this.sex = sex;
	}

	public final String getAvatarUrl() {
		return avatarUrl;
	}

	public final void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public final String getNickname() {
		return nickname;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final String getSex() {
		return sex;
	}

	public final String getBirthday() {
		return birthday;
	}

	/**
	 * Direct setters bypass the preferences: hasCredentials sees the change but isLoggedIn does
	 * not.
	 */
	public final void setUsername(String username) {
		this.username = username;
	}

	public final void setPassword(String password) {
		this.password = password;
	}

	public final long getFansCount() {
		return fansCount;
	}

	public final long getAttentionCount() {
		return attentionCount;
	}

	public final String getPhone() {
		return phone;
	}

	/**
	 * In-memory only; preferences may hold a different usersharetype.
	 */
	public final int getUserShareType() {
		return userShareType;
	}

	/**
	 * In-memory name; isLoggedIn may disagree because it reads preferences.
	 */
	public final String getUsername() {
		return username;
	}

	public final String getPassword() {
		return password;
	}

	/**
	 * Returns the live list, so changes by callers affect hasBoundShare, getBoundShare and the
	 * duplicate check in addShareAccount.
	 */
	public final ArrayList<ShareObject> getBoundShareAccounts() {
		return boundShareAccounts;
	}

	public final String getExtraInfo() {
		return extraInfo;
	}

	/** The text ShareListActivity shares, set by the screen that opens it. */
	public final void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}
}

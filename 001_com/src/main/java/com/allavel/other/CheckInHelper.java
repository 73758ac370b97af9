/*
 * Static helpers for posting ad comments, building comment-list URLs, reading a JSON sign list,
 * throttling repeated requests and turning server result codes into toasts or a login prompt. Many
 * methods swallow exceptions and fall back to a sentinel such as "", null, "error", false or a
 * default code. Persistent state lives in SharedPreferences: postAdComment keeps a true flag per
 * commented ad, and isRateLimited keeps a JSON timestamp record per key. showResultToast and the
 * login dialog it builds are the only instance methods, reached through getInstance() or any
 * instance, and the int result-code fields they compare against are instance fields.
 */
package com.allavel.other;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.AppResources;
import com.allavel.common.HttpUtils;
import com.allavel.common.NumberUtils;
import com.allavel.common.SettingsStore;
import com.allavel.common.StringUtils;
import com.allavel.common.AssetItem;
import com.allavel.exchange.model.ExchangeInfo;
import com.allavel.user.UserService;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论、签到相关的共同方法,作为单例
 * 该类的作用相当于一个utils类
 */
public final class CheckInHelper {
    private final String logTag = "CheckInMethods";
    /**
     * Shared instance returned by getInstance; the public constructor still lets other instances
     * be created.
     */
    public static CheckInHelper instance = new CheckInHelper();
    private final String baseUrl = "http://w.portal.example/";
    /**
     * 评论提交成功
     */
    private final int resultSuccess = 0;
    /**
     * 评论提交失败
     */
    public final int resultCommentFailed = 1;

    /**
     * 评论重复
     */
    public final int resultRepeatComment = 2;


    /**
     * 未知(错误码)
     */
    private final int resultUnknown = 3;
    /**
     * 需要登录后才可提交
     */
    private final int resultNeedLogin = 4;
    /**
     * 尚未绑定新浪微博
     */
    private final int resultSinaNotBound = 5;
    /**
     * 尚未绑定腾讯微博
     */
    private final int resultQqNotBound = 6;
    /**
     * 未同步到腾讯微博
     */
    private final int resultQqNotSynced = 7;
    /**
     * 未同步到新浪微博
     */
    private final int resultSinaNotSynced = 8;
    /**
     * 未同步到人人网
     */
    private final int resultRenNotSynced = 15;
    /**
     * 点评成功
     */
    public final int resultRateSuccess = 9;
    /**
     * 点评失败
     */
    public final int resultRateFailed = 10;
    /**
     * 您已经点评过此评论
     */
    public final int resultAlreadyRatedA = 11;
    /**
     * 您已经点评过此评论
     */
    public final int resultAlreadyRatedB = 12;
    /**
     * Same value as resultSuccess; showResultToast never compares against this field.
     */
    public final int resultZero = 0;
    /**
     * 未同步到开心网
     */
    public final int resultKaixinNotSynced = 13;

    public CheckInHelper()
{
}
    /**
     * deal valid result code
     * @param url the valid check url
     * @param params the http post form params to be sent to the server
     * @return a int indicating the valid result.
     */
    public static int fetchResultCode(String url, Map<String, Object> params)
    {
        // Starts at 3, the value of resultUnknown, and is returned unchanged when the post or the
        // conversion throws NumberFormatException; other runtime exceptions reach the caller.
        int resultCode=3;
        try {
            String resultCodeStr = HttpUtils.postFormString(url, params);
            // The server's reply body becomes the result code, with 2 given to NumberUtils.toInt
            // as its fallback argument.
            resultCode = NumberUtils.toInt(resultCodeStr, 2);
        } catch (NumberFormatException e) {
        }
        return resultCode;
    }


    /**
     * the factory method of this helper class
     * @return a instance of this helper class
     */
    public static CheckInHelper getInstance()
    {
        return instance;
    }

    /**
     * 提交广告积分的评论
     * @param ctx　上下文环境
     * @param name　保存已评论记录的配置名
     * @param url  提交评论的url
     * @param ea   广告实体
     * @param comment 评论内容
     * @return ok, repeat 或 error
     */
    public static String postAdComment(Application ctx, String name, String url, ExchangeInfo ea, String comment) {
        // Stays "error" for any exception caught below, so a network or encoding failure reports
        // error rather than repeat or ok.
        String adcommentResult = "error";

        try {
            // The ad's title and its creation time, passed through NumberUtils.toNumericString,
            // act as user name and uid; the preference key joins them, e.g. title "abc" and uid
            // "123" give "abc_123".
            String username = ea.getTitle();
            String uid = NumberUtils.toNumericString("" + ea.getCreatedTime(), "0");
            // A blank title or a uid of "0" is rejected before any preference access or request; a
            // null title throws and is caught, giving error.
            if (username.trim().length() == 0 || uid.trim().equals("0")) {
                adcommentResult = "error";
                return adcommentResult;
            }

            // A stored true flag under this key means the ad was already commented on, so no
            // request is sent.
            if (SettingsStore.getBooleanPref(ctx, name, username + "_" + uid)) {
                adcommentResult = "repeat";
                return adcommentResult;
            }

             // The placeholders {uid}, {username} and {comment} are filled in; the last two are
             // URL-encoded as UTF-8, and a null comment becomes the text "null" through
             // String.valueOf.
             String adcommentUrl = StringUtils.replace(url, "{uid}", String.valueOf(uid));
             adcommentUrl = StringUtils.replace(adcommentUrl, "{username}", URLEncoder.encode(String.valueOf(username), "UTF-8"));
             adcommentUrl = StringUtils.replace(adcommentUrl, "{comment}", URLEncoder.encode(String.valueOf(comment), "UTF-8"));

             String result = HttpUtils.getString(ctx, adcommentUrl);

             System.out.println("adcommentUrl[" + adcommentUrl + "]");

             // Reply codes 0 and 10 count as failure; any other number stores the flag, so a later
             // call for the same ad returns repeat.
             int resultCode = NumberUtils.toInt(result, 0);

             if (resultCode == 0 || resultCode == 10) {
                  adcommentResult = "error";
                  return adcommentResult;
             } else {
                  SettingsStore.putBooleanPref(ctx, name, username + "_" + uid, true);
                  adcommentResult = "ok";
             }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return adcommentResult;
    }
    
    /**
     * 获取WiFi网卡的MAC地址
     */   
    public static String getMacAddress2(Context context){   
        // Reads the MAC address from the current Wi-Fi connection info; nothing here is caught, so
        // failures reach the caller.
        WifiManager wifi = (WifiManager) context.getSystemService(Activity.WIFI_SERVICE);    
        WifiInfo info = wifi.getConnectionInfo();   
        return info.getMacAddress();
    }   

    /**
     * 把url中从"start="开始的部分替换为"start=" + 偏移量
     * @param gUrl 原url
     * @param _adid 新的起始偏移量
     * @return 替换后的url,出错时为空串
     */
    public static String withStartOffset(String gUrl, int _adid)
    {
        String nUrl="";
        try {
            // Everything from the first "start=" to the end is cut, so parameters after start are
            // dropped: "list?start=10&rows=20" with 40 gives "list?start=40".
            String macthLeadingString = gUrl.substring(gUrl.indexOf("start="), gUrl.length());
            nUrl=gUrl.replace(macthLeadingString, "start="+_adid);
        } catch (Exception e) {
        }
        // With no "start=" in gUrl, indexOf gives -1 and substring throws, so the empty string is
        // returned; a null gUrl ends the same way.
        return nUrl;
    }

    /**
     * 构建请求评论列表的url
     * @param url
     * @param video 视频资源,含有标识
     * @return 构建好参数的url
     */
    public static String buildQueryUrl(String url, AssetItem video) {

        try {
            // A null item or a file size of zero or less yields "" without touching url.
            if ((video == null) || (video.getFileSize() <= 0L)) {
                return "";
            }
            
            // The item's file size fills {assetid} and its timestamp fills {itemid}; the page is
            // fixed at 20 rows starting at offset 0.
            url = StringUtils.replace(url, "{assetid}", String.valueOf(video.getFileSize()));
            url = StringUtils.replace(url, "{rows}", String.valueOf(20));
            url = StringUtils.replace(url, "{itemid}", String.valueOf(video.getTimestamp()));
            url = StringUtils.replace(url, "{start}", String.valueOf(0));
            Log.v("CheckInMethods","queryurl = " + url);
        } catch (Exception e) {
            // Any failure while filling placeholders also yields the empty string.
            url = "";
        }

        return url;
    }
    /**
     *  获取JSONObject对象中对应key的str值
     * @param jsonObject
     * @param key 该key对应的值是字符串
     * @return 得到的字符串
     */
    public static String getJsonString(JSONObject jsonObject, String key) {
        // A null object and a missing key both give ""; only non-JSON exceptions are logged.
        String str = "";

        if (jsonObject == null) {
            return "";
        }

        try {
            str = jsonObject.getString(key);
        } catch (JSONException jsone) {
        } catch (Exception e) {
            Log.v("CheckInMethods", "getJsonStr Exception");
        }

        return str;
    }


    /**
     * 请求并解析json数据
     * @param url
     * @return signList数组,失败时为null
     */
    public static JSONArray parseSignList(String url) {
        JSONArray jsonArray = null;
        try {
        	// Fetches url without a Context and reads its top-level "signList" array; any network,
        	// parse or missing-key failure is swallowed and null is returned.
        	String result = HttpUtils.getStringNoContext(url);

            JSONObject root = new JSONObject(result);
            jsonArray = root.getJSONArray("signList");
            if (null == jsonArray) {
                return null;
            }

        }catch(Exception e){
        }
        return jsonArray;
    }

    /**
     * 判断某键值是否是访问次数过多,需要做间隔时间处理
     * @param ctx ApplicationContext
     * @param defaultKeyName 配置文件名
     * @param key  配置文件中的Json的key名
     * @return 该键值是否访问次数过多
     */
    public static boolean isRateLimited(Application ctx, String defaultKeyName, String key) {
        boolean islimited = true;

        // Window in whole minutes: a call is limited while the elapsed time, rounded down to
        // minutes, is at most 2.
        final int maxInMinute = 2;

        // Mode 0 is Context.MODE_PRIVATE.
        final SharedPreferences sharedPref = ctx.getSharedPreferences(defaultKeyName, 0);
        long currtime = System.currentTimeMillis();

        try {
            // The record is JSON with count and currtime; an absent value is "", which makes the
            // JSONObject constructor throw, so control goes to the catch below, which stores a
            // fresh record and returns false.
            String jsonstr = sharedPref.getString(key, "");
            JSONObject jsonObject = new JSONObject(jsonstr);
            // oldertime is the stored currtime, converted with the current time given to
            // NumberUtils.toLong as its fallback argument.
            long oldertime = NumberUtils.toLong(CheckInHelper.getJsonString(jsonObject, "currtime"), currtime);

            // Limited means the stored time is nonzero, differs from now and is under three whole
            // minutes old: 179999 ms elapsed gives 2 and is limited, while 180000 ms gives 3 and
            // refreshes the record. A limited call leaves the stored time as it is, so the window
            // runs from the last unlimited call.
            if(jsonstr.trim().length() == 0)
            {
                return false;
            }else if (((currtime - oldertime) / 60000L <= maxInMinute) &&
                    (oldertime != 0L) &&
                    (currtime != oldertime)) {
                return true;
            } else {
                // Outside the window the record is replaced by now and a count of 1, written with
                // an indent of 4; count is never read here.
                JSONObject newjson = new JSONObject();
                newjson.put("count", 1);
                newjson.put("currtime", currtime);
                SettingsStore.putStringPref(ctx, defaultKeyName, key, newjson.toString(4));
                islimited = false;
            }

        } catch (Exception e) {
            // Any failure above, including an empty or malformed record, stores a fresh record and
            // reports not limited.
            JSONObject newjson = new JSONObject();

            try {
                newjson.put("count", 1);
                newjson.put("currtime", currtime);
                SettingsStore.putStringPref(ctx, defaultKeyName, key, newjson.toString(4));
                islimited = false;

            } catch (JSONException jsone) {
                // If building the JSON fails, an equivalent hand-built string with both values
                // quoted is stored instead.
                String lastkansticker = "{\"count\":\"{count}\",\"currtime\":\"" + currtime + "\"}";
                lastkansticker = StringUtils.replace(lastkansticker, "{count}", "1");
                SettingsStore.putStringPref(ctx, defaultKeyName, key, lastkansticker);
                islimited = false;
            }
        }

        return islimited;
    }

    /**
     * 检查评论是否重复
     * @param comment 待提交的评论
     * @param preComment 上次的评论
     * @param context 上下文环境
     * @return 是否新的评论
     */
    public static boolean checkRepeatComment(String comment, String preComment, Context context) {
        boolean isCommentOk = true;

        // A null on either side counts as a new comment, and no toast is shown.
        if(comment==null || preComment==null){
        	return isCommentOk;
        }

        // Matching ignores surrounding spaces, so " hi" repeats "hi "; a blank comment never
        // counts as a repeat.
        if (comment.trim().length() != 0 && preComment.trim().equals(comment.trim())) {
        	isCommentOk = false;
        }

        if (!isCommentOk) {
            // The repeat toast is shown here, so callers only need to act on the returned flag.
            Toast toast = Toast.makeText(context, context.getString(AppResources.StringResource.checkin_repeat_comments), Toast.LENGTH_SHORT);
            toast.show();
        }
        return isCommentOk;
    }
    
    /**
     * get device id
     * @param caller 传入的上下文
     * @return 设备的IMEI,取不到时为当前时间戳
     */
    public static String getDeviceId2(Context caller) {
        final TelephonyManager tm = (TelephonyManager) caller.getSystemService(Context.TELEPHONY_SERVICE);
        // Reads the telephony device id; nothing is caught here, so a missing service or
        // permission throws to the caller.
        final String deviceId = tm.getDeviceId();
        if (deviceId == null || deviceId.trim().length() == 0) {
            // The fallback is the current time in milliseconds, so it differs on each call.
            return String.valueOf(System.currentTimeMillis());
        }
        return deviceId;
    }
    /**
     * get Username 
     * @param context 传入的上下文
     * @return 用户名,未登录时为空串
     */
    public static String getUserName(Context context)
    {
    	String userName="";
    	try {
            UserService user = UserService.getInstance();
            // The name is read only when UserService reports a login, and it is trimmed; any
            // exception, such as a null username, leaves the empty string.
            boolean isLoggedIn = UserService.isLoggedIn(context);
            if(isLoggedIn){
                user = UserService.getInstance();
                userName = user.getUsername().trim();
                return userName;
            }
		} catch (Exception e) {
		}
    	return userName;
    }

    /**
     * 构建对话框,内部有一个登录按钮
     * @param context 上下文
     * @return 构建好的登录对话框
     */
    private AlertDialog buildLoginDialog(Context context) {
        // Stays null if building fails; showResultToast then catches the exception from show() and
        // shows a toast instead.
        AlertDialog alertDialog = null;
        try {
            // The negative button cancels through CancelDialogListener, and the positive one opens
            // the login screen through a LoginDialogListener bound to this context.
            alertDialog = new AlertDialog.Builder(context).setMessage(
                "您尚未登录,请先登录...").setNegativeButton("返回",
                new CancelDialogListener()).setPositiveButton("登录",
                new LoginDialogListener(context)).create();
        } catch (Exception e) {
        }

        return alertDialog;
    }

    /**
     * 显示请求返回的Toast提示
     * @param resultCode 返回的结果码
     */
    public final void showResultToast(int resultCode, Context context) {
        try {
            // Before any toast, the soft keyboard is hidden using the window token of the
            // activity's title_msg view; any exception, such as that view being absent, ends the
            // method with no toast.
            final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (context instanceof Activity) {
                final TextView tv = (TextView) ((Activity) context).findViewById(AppResources.IdResource.title_msg);
                imm.hideSoftInputFromWindow(tv.getWindowToken(), 0);
            }
            // Success is tested in its own if, outside the chain below; no branch of the chain
            // tests 0, so code 0 shows only this toast.
            if (resultCode == resultSuccess) {
                final Toast toast = Toast.makeText(context, "评论成功", Toast.LENGTH_SHORT);
                toast.show();
            }
            // Codes 200, 101 and 14 are literal values with no matching field; a code matched by
            // no branch shows nothing.
            if (resultCode == 200) {
                final Toast toast = Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT);
                toast.show();
            } else if (resultCode == resultCommentFailed) {
                final Toast toast = Toast.makeText(context, "评论失败", Toast.LENGTH_SHORT);
                toast.show();
            } else if (resultCode == 101) {
                final Toast toast = Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT);
                toast.show();
            } else if (resultCode == resultRepeatComment) {
                final Toast toast = Toast.makeText(context, "请勿短时间内重复评论", Toast.LENGTH_SHORT);
                toast.show();
            }else if (resultCode == resultSinaNotSynced) {
                final Toast toast = Toast.makeText(context, "评论成功,但未同步到新浪微博", Toast.LENGTH_SHORT);
                toast.show();
            } else if (resultCode == resultUnknown) {
                final Toast toast = Toast.makeText(context, "未知类型", Toast.LENGTH_SHORT);
                toast.show();
            } else if (resultCode == resultNeedLogin) {
                try {
                    // If the dialog is null or cannot be shown, the unknown-type toast takes its
                    // place.
                    buildLoginDialog(context).show();
                } catch (Exception e1) {
                    final Toast toast = Toast.makeText(context, "未知类型",  Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else if (resultCode == resultSinaNotBound) {
                final Toast toast = Toast.makeText(context, "新浪微博分享失败,请先绑定新浪微博...", Toast.LENGTH_SHORT);
                toast.show();
            }else if(resultCode==14){
            	final Toast toast = Toast.makeText(context, "人人网分享失败,请先绑定人人网帐号...", Toast.LENGTH_SHORT);
                toast.show();
            } else if (resultCode == resultQqNotBound) {
                final Toast toast = Toast.makeText(context, "腾讯微博分享失败,请先绑定腾讯微博...", Toast.LENGTH_SHORT);
                toast.show();
            } else if (resultCode == resultQqNotSynced) {
                final Toast toast = Toast.makeText(context, "评论成功,但未同步到腾讯微博", Toast.LENGTH_SHORT);
                toast.show();
            }else if (resultCode == resultRenNotSynced) {
                final Toast toast = Toast.makeText(context, "评论成功,但未同步到人人网", Toast.LENGTH_SHORT);
                toast.show();
            }else if (resultCode == resultKaixinNotSynced) {
                final Toast toast = Toast.makeText(context, "评论成功,但未同步到开心网", Toast.LENGTH_SHORT);
                toast.show();
            } else if (resultCode == resultRateSuccess) {
                final Toast toast1 = Toast.makeText(context, "点评成功", Toast.LENGTH_SHORT);
                toast1.show();
            } else if (resultCode == resultRateFailed) {
                final Toast toast2 = Toast.makeText(context, "点评失败", Toast.LENGTH_SHORT);
                toast2.show();
            } else if (resultCode == resultAlreadyRatedA) {
                // Codes 11 and 12 show the same already-rated message.
                final Toast toast3 = Toast.makeText(context, "您已经点评过此评论!", Toast.LENGTH_SHORT);
                toast3.show();
            } else if (resultCode == resultAlreadyRatedB) {
                final Toast toast = Toast.makeText(context, "您已经点评过此评论!", Toast.LENGTH_SHORT);
                toast.show();
            }
        } catch (Exception ex) {
        }
    }
}

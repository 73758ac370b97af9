/*
 * Syncs the user's favorite directories and their assets with a server through form posts, and
 * caches the results as JSON strings in preferences. syncDirectories drives the flow: it fetches
 * every directory for the current user, and for each one it fetches the assets, stores each asset
 * under its id and stores the asset list under the directory id. It then stores a summary of the
 * directory under its name. The other public methods send single add, update, delete, sort or
 * select requests and return the raw reply. Usernames and names are sent GBK URL-encoded, and text
 * in replies is GBK URL-decoded.
 */
package com.allavel.user.favorite;

import android.content.Context;

import com.allavel.AppResources;
import com.allavel.common.ApiUrls;
import com.allavel.common.HttpUtils;
import com.allavel.common.Logger;
import com.allavel.common.SettingsStore;
import com.allavel.user.UserService;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CloudFavorites
{
    private static String TAG = "CloudFavoritesService";
    /**
     * Type codes for modifyDirectory; any code other than ADD_TYPE takes the update/delete branch.
     */
    private static int ADD_TYPE = 1;
    private static int UPDATE_TYPE = 2;
    private static int DELETE_TYPE = 3;

    /**
     * Returns the current username GBK URL-encoded, for example "a b" becomes "a+b", or "" when it
     * is null or blank or the encoding fails.
     */
    public static String getEncodedUsername()
    {
        UserService localUserService = UserService.getInstance();
        try
        {
            String str = localUserService.getUsername();
            if ((str != null) && (str.trim().length() != 0))
                return URLEncoder.encode(str, "GBK");
            return "";
        }
        catch (UnsupportedEncodingException localUnsupportedEncodingException)
        {
        }
        return "";
    }

    /**
     * Posts a select for one directory's assets; a blank reply or any exception gives null.
     */
    private static String queryDirectoryList(long directoryId, String packageName)
    {
        String username = getEncodedUsername();
        try
        {
            String strUrl = ApiUrls.shortViewFavoriteUrl;
            Map map = new HashMap();
            map.put("action", "select");
            map.put("directoryid", Long.valueOf(directoryId));
            map.put("username", username);
            map.put("packagename", packageName);

            String strResp = HttpUtils.postFormString(strUrl, map);
            if ((strResp != null) && (strResp.trim().length() > 0))
            {
                return strResp;
            }
            else
            {
                return null;
            }
        }
        catch (Exception localException){
            return null;
        }

    }

    /**
     * Posts a dosort request for one asset, with actionType sent as given, and returns the raw
     * reply or null when it is blank or the post fails.
     */
    public static String sortAsset(long directoryId, String packageName, long assetId, String actionType)
    {
        String username = getEncodedUsername();
        try
        {
            String strUrl = ApiUrls.shortViewFavoriteUrl;
            Map map = new HashMap();
            map.put("action", "dosort");
            map.put("directoryid", Long.valueOf(directoryId));
            map.put("username", username);
            map.put("packagename", packageName);
            map.put("assetid", Long.valueOf(assetId));
            map.put("actiontype", actionType);
            String strResp = HttpUtils.postFormString(strUrl,map);
            if ((strResp != null) && (strResp.trim().length() > 0)){
                return strResp;
            }else
            {
                return null;
            }
        }
        catch (Exception localException){
            return null;
        }
    }

    /**
     * Same select as queryDirectoryList, but the caller's username is sent exactly as given, with
     * no encoding applied here.
     */
    public static String queryDirectory(long directoryId, String packageName, String username)
    {
        try
        {
            String strUrl = ApiUrls.shortViewFavoriteUrl;
            Map map = new HashMap();
            map.put("action", "select");
            map.put("directoryid", Long.valueOf(directoryId));
            map.put("username", username);
            map.put("packagename",packageName);

            String strResp = HttpUtils.postFormString(strUrl,map);
            if ((strResp != null) && (strResp.trim().length() > 0))
            {
                return strResp;
            }
            else
            {
                return null;
            }
        }
        catch (Exception localException){
            return null;
        }

    }

    /**
     * Add returns the raw reply text. Update and delete return "ok" only when the trimmed reply is
     * exactly "ok", and "failed" otherwise. A blank reply or any exception returns null.
     */
    public static String modifyDirectory(String directoryName, int type, long directoryId)
    {
        String username = getEncodedUsername();

        String url = ApiUrls.shortViewDirectoryUrl;
        try
        {
            // If encoding fails, the name is sent unencoded.
            directoryName = URLEncoder.encode(directoryName, "GBK");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            Map map = new HashMap();
            map.put("username",username);
            map.put("directoryname",directoryName);
            if (type == ADD_TYPE)
            {
                map.put("action","add");
                String strResp = HttpUtils.postFormString(url,map);
                Logger.verbose(TAG, "response:" + strResp);
                if ((strResp != null) && (strResp.trim().length() > 0))
                {
                    return strResp;
                }
            }
            else
            {
                // A type other than 1, 2 or 3 sends an empty action.
                String actionname = "";
                if (type == UPDATE_TYPE)
                {
                    actionname = "update";
                }
                else if (type == DELETE_TYPE)
                {
                    actionname = "del";
                }
                // For update and delete the target is chosen by directoryId; for add, directoryId
                // is not sent.
                map.put("directoryid",directoryId);
                map.put("action",actionname);
                String strResp = HttpUtils.postFormString(url,map);
                Logger.verbose(TAG, "response:" + strResp);
                if ((strResp != null) && (strResp.trim().length() > 0))
                {
                    Logger.verbose(TAG, "response:" + strResp);
                    if ((strResp != null) && (strResp.trim().equals("ok")))
                    {
                        return "ok";
                    }else
                    {
                        return  "failed";
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Reached when an add gets a blank reply, when an update or delete reply is blank, or
        // after an exception.
        return null;
    }

    /**
     * Turns one server directory record into a JSON string with fixed keys, indented by four
     * spaces. directoryname, id, usercode and createtime are required, and a missing one gives "".
     * The remaining fields are optional.
     */
    private static String directoryToJson(JSONObject paramJSONObject)
    {
        String result = "";
        long createTime = 0L;
        int hotCount = 0;
        int isShare = 0;
        int count = 0;
        try
        {
            String directoryname = URLDecoder.decode(paramJSONObject.get("directoryname").toString(), "GBK");
            long id = Long.parseLong(paramJSONObject.get("id").toString());
            String usercode = URLDecoder.decode(paramJSONObject.get("usercode").toString(), "GBK");
            try {
                String str1 = paramJSONObject.get("createtime").toString();
                // Parsed in the device's default time zone into epoch milliseconds; a value in
                // another format gives 0.
                createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str1).getTime();
            }
            catch (ParseException e){
                createTime = 0L;
            }
            // Optional fields: whatever was read before a failure is kept
            String sharetime = null;
            // The optional fields are read in order and the first failure stops the rest, so with
            // hotcount missing, sharetime is kept but isshare and count stay 0.
            try {
                sharetime = paramJSONObject.get("sharetime").toString();
                hotCount = Integer.parseInt(paramJSONObject.get("hotcount").toString());
                isShare = Integer.parseInt(paramJSONObject.get("isshare").toString());
                count = Integer.parseInt(paramJSONObject.get("count").toString());
            }catch (JSONException e)
            {
            } catch (NumberFormatException e) {
            }

            JSONObject retJsonObj = new JSONObject();
            retJsonObj.put("id", id);
            retJsonObj.put("createtime", createTime);
            // In org.json, putting null removes the key, so a missing sharetime leaves it out of
            // the output.
            retJsonObj.put("sharetime", sharetime);
            retJsonObj.put("hotcount", hotCount);
            retJsonObj.put("isshare", isShare);
            retJsonObj.put("count", count);
            retJsonObj.put("directoryname", directoryname);
            retJsonObj.put("usercode", usercode);
            result = retJsonObj.toString(4);
        }catch (JSONException e)
        {
            result = "";
        }
        catch (UnsupportedEncodingException e)
        {
            result = "";
        }
        return result;
    }

    /**
     * Fetches and caches the assets of directory locate, and returns the parsed array, or null
     * when the reply is blank or is not a JSON array.
     */
    public static JSONArray fetchDirectories(Context context, String packagename, long locate)
    {
        String str = queryDirectoryList(locate, packagename);
        JSONArray jsonArray = saveAssets(str,locate,context);
        return jsonArray;
    }

    /**
     * Each asset's JSON is stored under its asset id in the MUSIC_KEY preferences. All of them,
     * joined by ';', are stored under the directory id in preferences scoped to the current
     * username. An empty array stores nothing.
     */
    public static JSONArray saveAssets(String assets, long locate, Context context){
        JSONArray jsonArray = null;
        if ((assets != null) && (assets.trim().length() > 0))
        {
            try {
                jsonArray = new JSONArray(assets);
                if (jsonArray.length() > 0)
                {
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject localJSONObject = (JSONObject) jsonArray.get(i);
                        // A missing assetid ends the loop through the catch: assets already stored
                        // stay stored and the joined list is not written, but the array is still
                        // returned.
                        long assetId = localJSONObject.getLong("assetid");
                        // assetToJson returns "" for an incomplete record, and that empty string
                        // is still stored and joined, giving for example "A;;B".
                        String strJson = assetToJson(localJSONObject);
                        SettingsStore.putContextStringPref(context, context.getString(AppResources.StringResource.MUSIC_KEY),assetId+"", strJson);
                        buffer.append(strJson).append(";");
                    }
                    // Drops the trailing separator: two assets A and B give the buffer "A;B;" and
                    // the stored value "A;B".
                    String assetStr =  buffer.substring(0, buffer.toString().lastIndexOf(";"));
                    SettingsStore.putContextStringPref(context,
                            UserService.getInstance().getUsername() + "_" + context.getString(AppResources.StringResource.MUSIC4FORM_KEY),locate+"", assetStr);
                }
            } catch (JSONException e) {
            }
        }
        return jsonArray;
    }

    public static void syncDirectories(Context context,String packageName)
    {
        boolean bool = false;
        JSONArray localJSONArray = null;
        JSONObject localJSONObject = null;
        String directoryname = null;
        long locate = 0L;
        String strJson = "";
        // A null or blank reply, JSON that is not an array, or an empty array leaves bool false,
        // and nothing is fetched or stored.
        String response = queryAllDirectories();
        if (response != null)
            try {
                if (response.trim().length() > 0) {
                    localJSONArray = new JSONArray(response);
                    if (localJSONArray != null && localJSONArray.length() > 0)
                        bool = true;
                }
            } catch (JSONException e) {
                bool = false;
            }
        String username = UserService.getInstance().getUsername();
        if (bool)
            try {
                for (int i = 0; i < localJSONArray.length(); i++) {
                    localJSONObject = (JSONObject) localJSONArray.get(i);
                    // The decoded name becomes the preference key, so two directories with the
                    // same name overwrite each other's summary.
                    directoryname = URLDecoder.decode(localJSONObject.get("directoryname").toString(), "GBK");
                    locate = Long.parseLong(localJSONObject.get("id").toString());
                    strJson = directoryToJson(localJSONObject);
                    // One asset request per directory, made one after another; the returned array
                    // is ignored because the caching happens inside.
                    fetchDirectories(context,packageName,locate);
                    // The summary is stored after the assets. A JSON or decoding failure stops the
                    // loop, and directories handled before it stay stored.
                    SettingsStore.putContextStringPref(context, username + "_" + context.getString(AppResources.StringResource.MUSICFORM_KEY), directoryname, strJson);
                }
            } catch (JSONException e) {
            }
            catch (UnsupportedEncodingException e) {
            }
    }

    /**
     * Posts a select for all directories of the current user; a blank reply or any exception gives
     * null.
     */
    private static String queryAllDirectories()
    {
        String username = getEncodedUsername();
        String URL = ApiUrls.shortViewDirectoryUrl;
        String str1 = null;
        try
        {
            Map map = new HashMap();
            map.put("action", "select");
            map.put("username",username);
            String strResp = HttpUtils.postFormString(URL, map);
            if ((strResp != null) && (strResp.trim().length() > 0))
            {
                return strResp;
            }else {
                return str1;
            }
        }catch (Exception localException){
            return str1;
        }

    }

    /**
     * Turns one server asset record into a JSON string with fixed keys, indented by four spaces. A
     * missing field among those read below gives "", and an unparsable createtime gives 0.
     */
    private static String assetToJson(JSONObject localJSONObject)
    {
        String result = "";
        long createTime = 0L;
        String value;
        try
        {
            // These getters throw JSONException when the key is missing or cannot be converted,
            // and that makes the whole result "".
            long addTimeStamp = localJSONObject.getLong("addtimestamp");
            int topSort = localJSONObject.getInt("topsort");
            String assetName = URLDecoder.decode(localJSONObject.getString("assetname"), "GBK");
            int assetType = localJSONObject.getInt("assettype");
            long aCount = localJSONObject.getLong("acount");
            try
            {
                value = localJSONObject.get("createtime").toString();
                createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(value).getTime();
            }
            catch (ParseException e) {
                createTime = 0L;
            }
            long assetid = localJSONObject.getLong("assetid");
            int idx = localJSONObject.getInt("idx");
            int alanguage = localJSONObject.getInt("alanguage");
            long lastModify = localJSONObject.getLong("lastmodify");
            String playUrl = localJSONObject.getString("playurl");
            int reservedInt = localJSONObject.getInt("reservedint1");
            URLDecoder.decode(localJSONObject.getString("reservedstr1"), "GBK");
            try
            {
                // singer, resourcescode and oplusphoto are required too, and a missing one also
                // gives "".
                String singer = URLDecoder.decode(localJSONObject.getString("singer"), "GBK");
                value = localJSONObject.getString("resourcescode");
                String photo = localJSONObject.getString("oplusphoto");
                JSONObject retJsonObj = new JSONObject();
                retJsonObj.put("id", assetid);
                retJsonObj.put("assetname",assetName);
                retJsonObj.put("resourcescode",value);
                retJsonObj.put("playurl",playUrl);
                retJsonObj.put("lastmodify",lastModify);
                retJsonObj.put("createtime",createTime);
                retJsonObj.put("assettype",assetType);
                retJsonObj.put("singer",singer);
                retJsonObj.put("idx",idx);
                retJsonObj.put("topsort",topSort);
                retJsonObj.put("acount",aCount);
                // assetcode is always written as an empty string.
                retJsonObj.put("assetcode","");
                retJsonObj.put("addtimestamp",addTimeStamp);
                retJsonObj.put("oplusphoto",photo);
                retJsonObj.put("reservedint1",reservedInt);
                retJsonObj.put("alanguage",alanguage);
                result = retJsonObj.toString(4);
            }
            catch (JSONException e)
            {
                result = "";
            }
        }
        catch (JSONException e)
        {
            result = "";
        }
        catch (UnsupportedEncodingException e)
        {
            result = "";
        }
        return result;
    }
}

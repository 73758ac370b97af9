/*
 * Manages a user's song directories and favorites by calling a remote server through HttpUtils and
 * CloudFavorites, then mirroring each successful change into per-user SharedPreferences files
 * named username + "_" + a resource string. Those files map directory names to MusicForm JSON
 * (MUSICFORM_KEY), directory ids to ";"-joined song JSON (MUSIC4FORM_KEY), and directory ids to
 * favorite MusicForm JSON (MFFAVORITES_KEY). Write operations update the local files first and
 * then call CloudFavorites.syncDirectories. getDirectories merges the stored directories with a
 * list of default names, adding id-0 placeholders for defaults not yet created. A static cache of
 * downloaded files, rebuilt by loadLocalFileMaps, answers hasLocalFile.
 */
package com.allavel.shortvideo.mv;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.allavel.common.HttpUtils;
import com.allavel.common.Logger;
import com.allavel.common.MediaDownloadTask;
import com.allavel.common.SettingsStore;
import com.allavel.common.StringUtils;
import com.allavel.user.UserService;
import com.allavel.user.favorite.CloudFavorites;
import com.allavel.common.ApiUrls;

/**
 * 音乐歌单处理类
 */
public final class MusicFormService {
	/**
	 * Filled by loadLocalFileMaps, one single-entry map per finished download task (referer to
	 * chapter file URIs). It is replaced only when the download directory lists at least one
	 * matching file, so otherwise the previous scan result (initially null) is returned again.
	 */
	private static List<Map<String, ArrayList<String>>> localFileMaps = null;
	
	/**
	 * 取赞
	 * @param directoryid
	 * @return
	 */
	public static int getLikeCount(long directoryid){
		int likeCount = 0;
		// The parameters start with "&", so baseUrl is joined as if it already carries a query
		// string.
		String srcurl = ApiUrls.baseUrl + "&action=getlike&directoryid=" + directoryid;
		String returnStr = HttpUtils.getStringNoContext(srcurl);
		// A null or blank response gives 0, and so does a non-JSON body or a missing integer
		// "hotcount", because the catch below leaves likeCount at its initial 0.
		if(returnStr==null || returnStr.trim().length()<=0)
			return 0;
		
		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject(returnStr);
			likeCount = jsonObj.getInt("hotcount");
		} catch (JSONException e) {
			Logger.verbose("MusicFormService", "获取投票失败");
		}
		
		return likeCount;
	}
	
	/**
	 * 从歌单中删除歌曲
	 * @param id 歌单id
	 * @param ids 批量删除歌曲时，id们用","分隔
	 * @param mCtx 上下文
	 * @return 
	 */
	public static int removeSongs(long id, String ids, Context mCtx, String key){
		int result = 0;
		String packagename = mCtx.getString(R.string.packagename);
		String username = UserService.getInstance().getUsername();
		String directoryUrl = ApiUrls.musicFormUrl;
		Map<String,Object> p = new HashMap<String,Object>();
		p.put("packagename", packagename);
		p.put("username", username);
		p.put("action", "del");
		p.put("directoryid", id);
		p.put("assetids", ids);
		// Success is judged only by the substring "ok" appearing anywhere in the response, giving
		// 1; anything else gives 2 and leaves local data untouched.
		String returnStr = HttpUtils.postFormString(directoryUrl, p);
		if (returnStr.indexOf("ok") != -1) {
			result = 1;
			// Each comma-separated song id is removed locally with the same directory id and
			// directory-name key. For example, "12,34" calls removeSong for 12 and then 34. An id
			// that isn't a valid long makes parseLong throw NumberFormatException.
			if(ids.indexOf(",") != -1){
				String[] idAry = ids.split(",");
				for(int i=0; i<idAry.length; i++){
					removeSong(mCtx, Long.parseLong(idAry[i]), id, key);
				}
			}else{
				removeSong(mCtx, Long.parseLong(ids), id, key);
			}
			// Runs only after every local removal has been committed, so the sync sees the updated
			// preferences.
			CloudFavorites.syncDirectories(mCtx, mCtx.getString(R.string.packagename));
		} else {
			result = 2;
		}
		return result;
	}
	
	/**
	 * 获取歌单中歌曲数量
	 * @param mCtx
	 * @param id 歌单id
	 * @param userCode
	 * @return
	 */
	private static int countSongs(Context mCtx, long id, String userCode){
		// The count is the length of the JSON array the server returns for this directory. A blank
		// response, a body that isn't a JSON array, or an empty array all give 0.
		String returnStr = CloudFavorites.queryDirectory(id, mCtx.getPackageName(), userCode);
		if(returnStr!=null && returnStr.trim().length()>0){
			JSONArray jsonArr = null;
			try {
				jsonArr = new JSONArray(returnStr);
			} catch (JSONException e) {

			}
			if(jsonArr!=null && jsonArr.length()>0)
				return jsonArr.length();
		}
		
		return 0;
	}
	
	/**
	 * 重命名歌单名称
	 * @param form 值为创建歌单时输入的相关值
	 * @param mCtx 上下文
	 * @param key 原歌单名称
	 * @return 0，网络下不可用，1，操作成功，2，操作失败
	 */
	public static int renameDirectory(MusicForm form, Context mCtx, String key){
		
		// Starts at 2 so that a decoding failure returns "operation failed" without contacting the
		// server.
		int result = 2;
		String directoryName = form.getDirectoryName();
		String formJson = form.toJson();
		String utf_directoryName = "";
		String utf_key="";
		try {
			// URL-decoding with GBK turns percent escapes into characters and "+" into spaces; a
			// name with neither stays as it is. The decoded forms are the keys used in
			// MUSICFORM_KEY.
			utf_directoryName = URLDecoder.decode(directoryName,"GBK");
			utf_key = URLDecoder.decode(key,"GBK");
		} catch (UnsupportedEncodingException e) {
			return result;
		}
		// Mode 2 with the existing directory id renames it; addSong uses mode 1 with id 0 to
		// create one.
		String returnStr = CloudFavorites.modifyDirectory(utf_directoryName, 2, form.getMusicId());
		String username = UserService.getInstance().getUsername();
		// A null or blank response gives 0, exactly "ok" gives 1, and any other text shows a toast
		// and gives 2.
		if(returnStr!=null && returnStr.trim().length()>0){
			if(returnStr.equals("ok")){
				// The old key is removed and committed before the new key is written. When the old
				// and new names decode to the same key, the entry therefore ends up holding the
				// new JSON instead of being deleted.
				Editor editor = mCtx.getSharedPreferences(username+"_"+mCtx.getString(R.string.MUSICFORM_KEY), Context.MODE_PRIVATE).edit();
				editor.remove(utf_key);
				editor.commit();
				editor.putString(utf_directoryName, formJson);
				editor.commit();
				CloudFavorites.syncDirectories(mCtx, mCtx.getString(R.string.packagename));
				result = 1;
			}else{
				Toast.makeText(mCtx, "操作失败", Toast.LENGTH_SHORT).show();
				result = 2;
			}
		}else{
			result = 0;
		}
		
		return result;
	}
	
	/**
	 * 新建歌单或添加歌曲到歌单
	 * @param directoryName 歌单名称
	 * @param item 歌曲对象
	 * @param model 1,新建歌单, 2,添加歌曲
	 * @param mCtx 上下文
	 * @return 0，网络不可用或返回实体为空, 1，添加歌曲操作成功，2，400错误，3，解析错误/添加失败,4歌单中歌曲达到上限
	 */
	public static int addSong(String directoryName, MusicItem item, int model, Context mCtx){
		
		// Collects the names of directories already stored locally, so the code can tell a default
		// name that exists only as a placeholder from one that has been created.
		List<String> names = getDefaultDirectoryNames(mCtx);
		List<String> myDirs = new ArrayList<String>();
		Map<String,String> localDirs = (Map<String, String>) mCtx.getSharedPreferences(UserService.getInstance().getUsername()+"_"+mCtx.getString(R.string.MUSICFORM_KEY), Context.MODE_PRIVATE).getAll();
		if(localDirs!=null && localDirs.size()>0){
			Collection<String> c = localDirs.values();
			for(String ob : c){
				if(ob!=null && ob.trim().length()>0){
					MusicForm mf = MusicForm.parse(ob);
					if(mf!=null){
						myDirs.add(mf.getDirectoryName());	
					}			
				}
			}		
		}
		// A default name with no local entry is switched to model 1, so the directory is created
		// on the server before the song is added, even when the caller passed 2.
		if(names.contains(directoryName) && !myDirs.contains(directoryName)){
			model = 1;
		}
				
		String username = UserService.getInstance().getUsername();
		long id = 0;
		int result = 0;
		if(model==1){
			// Creates the directory. A response containing "error:400" gives 2. A response with no
			// "error" is read as an array whose first object supplies the new id, and that object
			// is stored (indented by 4) under the directory name. Any other error text leaves id
			// and result at 0.
			String returnStr = CloudFavorites.modifyDirectory(directoryName, 1, 0);
			if(returnStr!=null && returnStr.length()>0){
				if(returnStr.indexOf("error:400") != -1){
					result = 2;
				}else if(returnStr.indexOf("error") == -1){
					try {
						JSONObject jsonObj = null;
						JSONArray jsonAry = new JSONArray(returnStr);
						jsonObj = (JSONObject)jsonAry.get(0);
						id = Long.parseLong(jsonObj.get("id").toString());
						SettingsStore.putContextStringPref(mCtx, username+"_"+mCtx.getString(R.string.MUSICFORM_KEY), directoryName, jsonObj.toString(4));
						CloudFavorites.syncDirectories(mCtx, mCtx.getString(R.string.packagename));
					} catch (JSONException e) {
						Logger.verbose("MusicFormService", "添加歌单解析json错误");
						result = 3;
					}
				}
			}

		}else if(model==2){//判断歌单中是否已达上限
			// Model 2 looks up the stored MusicForm for this name to get its id; when there is no
			// entry, id stays 0.
			String songs = mCtx.getSharedPreferences(username+"_"+mCtx.getString(R.string.MUSICFORM_KEY), Context.MODE_PRIVATE).getString(directoryName, "");
			if(songs!=null && songs.trim().length()>0){
				MusicForm mf = MusicForm.parse(songs);
				id = mf.getMusicId();
			}
			ArrayList<MusicItem> musicList = getSongsFromServer(mCtx, id);
			// Stops at 100 songs as reported by the server, returning 4 before any add request is
			// sent.
			if(musicList!=null && musicList.size()>=100){
				return 4;//歌单中歌曲达到上限
			}
		}
		// Both models fall through to the add request, using the id found or created above; a
		// model other than 1 or 2 adds with id 0.
		String returnStr = requestAddSong(id, item, mCtx.getString(R.string.packagename));
		if (returnStr!=null && returnStr.trim().length()>0) {
			// "error:400" is checked before "ok", so a 400 response that also contains "ok" still
			// gives 2.
			if(returnStr.indexOf("error:400") != -1){
				result = 2;
			}else if (returnStr.indexOf("ok") != -1) {
				result = 1;
				String currDir = mCtx.getSharedPreferences(username+"_"+mCtx.getString(R.string.MUSIC4FORM_KEY), Context.MODE_PRIVATE).getString(id+"", "");
				//如果当前歌单中歌曲列表不为空,需判断列表中最大的topsort值,赋值给下一个topsort字段
				List<MusicItem> musicList = MusicFormService.parseSongs(currDir);
				MusicItem.sortByTopSort(musicList);
				// parseSongs returns null for a missing or empty entry, so the first song added to
				// a directory gets topSort 1.
				if(musicList==null){
					item.setTopSort(1);
				}else{
					// Assumes sortByTopSort puts the highest topSort first; a list sorted as 3,2,1
					// gives the new item topSort 4.
					item.setTopSort(musicList.get(0).getTopSort()+1);
				}
				String musicItem = item.toJson();
				// The new song's JSON is appended after the existing entries. For example,
				// "{a};{b}" becomes "{a};{b};{new}", which is the ";"-joined form parseSongs and
				// removeSong read.
				if(currDir!=null && currDir.trim().length()>0){
					musicItem = currDir+";"+musicItem;
				}					
				
				Editor editor = mCtx.getSharedPreferences(username+"_"+mCtx.getString(R.string.MUSIC4FORM_KEY), Context.MODE_PRIVATE).edit();
				editor.putString(id+"", musicItem);
				editor.commit();
				CloudFavorites.syncDirectories(mCtx, mCtx.getString(R.string.packagename));
			 } else {
				 // A non-blank response containing neither "error:400" nor "ok" gives 3; a null or
				 // blank response keeps whatever result the model branch set.
				 result = 3;
			 }
		} 
			
		return result;	
	}
	
	/**
	 * 解析服务器请求到的歌曲信息
	 * @param jsonObj 服务器请求到的json
	 * @return
	 */
	private static MusicItem parseSong(JSONObject jsonObj){
		// Reads a song record whose id is under "id" (stored locally or returned by
		// fetchDirectories). All fields are read before any setter runs, so a missing required key
		// leaves the returned item with only its default values. The only exception is a missing
		// "oplusphoto", which is handled separately.
		MusicItem item = new MusicItem();
		try {
			long addTimestamp = jsonObj.getLong("addtimestamp");
			// Names and singers travel GBK URL-encoded (requestAddSong encodes them that way) and
			// are decoded here.
			String assetName = URLDecoder.decode(jsonObj.getString("assetname"), "GBK");
			int assetType = jsonObj.getInt("assettype");
			long createTime = 0;
			try {
				String createTimeStr = jsonObj.get("createtime").toString();
				// Parsed in the device's default time zone; text that doesn't match the pattern
				// leaves createTime at 0, while a missing "createtime" key throws JSONException to
				// the outer catch.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				createTime = sdf.parse(createTimeStr).getTime();
			} catch (ParseException e) {

			}
			
			long id = jsonObj.getLong("id");
			int language = jsonObj.getInt("alanguage");
			long lastModify = jsonObj.getLong("lastmodify");
			String playUrl = jsonObj.getString("playurl");
			int reservedInt1 = jsonObj.getInt("reservedint1");
			int topSort = jsonObj.getInt("topsort");
			String singer = URLDecoder.decode(jsonObj.getString("singer"), "GBK");
			String resourcesCode = jsonObj.getString("resourcescode");
			try {
				// "oplusphoto" is optional; when it is absent the photo is set to null instead of
				// failing the whole record.
				item.setOplusPhoto(jsonObj.getString("oplusphoto"));
			} catch (JSONException e) {//ignore
				item.setOplusPhoto((String)null);
			}
			
			
			item.setAssetType(assetType);
			item.setSinger(singer);
			item.setReservedInt1(reservedInt1);
			item.setAddTimestamp(addTimestamp);
			item.setAssetName(assetName);
			item.setLanguage(language);
			item.setId(id);
			item.setPlayUrl(playUrl);
			item.setCreateTime(createTime);
			item.setReservedStr2(resourcesCode);
			item.setLastModify(lastModify);
			item.setTopSort(topSort);
					
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		return item;
	}
		
	/**
	 * 请求服务器添加某首歌到某歌单
	 * @param id 歌单id
	 * @param item 歌曲对象
	 * @param packagename
	 * @return
	 */
	private static String requestAddSong(long id, MusicItem item, String packagename){		
		String userCode = CloudFavorites.getEncodedUsername();
		String returnStr = "";
		String url = ApiUrls.musicFormUrl;
		String assetname = item.getAssetName();
		String singer = item.getSinger();
		try {
			// Both fields are encoded in one try, so if encoding fails the values not yet encoded
			// are sent as they are.
			assetname = URLEncoder.encode(assetname, "GBK");
			singer = URLEncoder.encode(singer, "GBK");
		} catch (UnsupportedEncodingException e) {
			Logger.verbose("MusicFormService", "添加歌曲时Encode编码错误");
		}
		
		Map<String,Object> p = new HashMap<String,Object>();
		p.put("action", "add");
		p.put("packagename", packagename);
		p.put("directoryid", id);
		p.put("username", userCode);
		p.put("assetid", item.getId());
		p.put("assetname", assetname);
		p.put("createtime", item.getCreateTime());
		p.put("lastmodify", item.getLastModify());
		p.put("playurl", item.getPlayUrl());
		// The asset type is always sent as 4, whatever the item holds.
		p.put("assettype", 4);
		p.put("singer", singer);
		p.put("alanguage", item.getLanguage());
		p.put("addtimestamp", item.getAddTimestamp());
		p.put("reservedint1", item.getReservedInt1());
		p.put("idx", item.getRank());
		p.put("acount", item.getPlayCount());
		p.put("topsort", item.getTopSort());
		p.put("resourcescode", item.getReservedStr2());
		returnStr =HttpUtils.postFormString(url, p);
		// Blank responses are reported as null so callers need only one check.
		if(returnStr==null || returnStr.trim().length()<=0)
			return null;
		return returnStr;	
	}
	
	/**
	 * 点赞歌单
	 * @param mCtx 当前界面activity,保存赞的状态时获取参数
	 * @param musicId 歌单id
	 * @return 
	 */
	public static String likeDirectory(Context mCtx, long musicId){
		// Any non-null response, even blank or error text, marks the directory as liked in
		// MUSICFORM_LIKE under its id.
		String url = ApiUrls.baseUrl + "&action=dolike&directoryid=" + musicId;
		String ret = ""; 
		try{
			ret = HttpUtils.getStringNoContext(url);
			if(ret!=null){
				//点赞成功后，保存当前歌单的点赞状态
				String username = UserService.getInstance().getUsername();
				// mCtx must be an Activity. A failed cast is caught below and returns "" without
				// saving the liked flag.
				SettingsStore.putBooleanPref(((Activity) mCtx).getApplication(), username+"_"+mCtx.getString(R.string.MUSICFORM_LIKE), musicId+"", true);
			}else{
				ret = "";
			}
		}catch (Exception e) {
			ret = "";
		}
		return ret;
	}
	
	/**
	 * 收藏某歌单
	 * @param mCtx 上下文
	 * @param mf 歌单
	 * @return 收藏成功服务器返回ok
	 */
	public static String favoriteDirectory(Context mCtx, MusicForm mf){
		String userCode = CloudFavorites.getEncodedUsername();
		long musicId = mf.getMusicId();
		String mfString = mf.toJson();
		// The encoded username and the directory id are appended straight into the query string.
		String url = ApiUrls.baseUrl + "&action=dofavorite&directoryid=" + musicId + "&username=" + userCode;
		String ret = ""; 
		try{
			ret = HttpUtils.getStringNoContext(url);
			// Only a non-blank response stores the directory's JSON in MFFAVORITES_KEY under its
			// id; this also needs mCtx to be an Activity, and any exception yields "".
			if(ret!=null && ret.trim().length()>0){
				String username = UserService.getInstance().getUsername();
				SettingsStore.putContextStringPref(((Activity) mCtx).getApplication(), username+"_"+mCtx.getString(R.string.MFFAVORITES_KEY), musicId+"", mfString);
			}else{
				ret = "";
			}
		}catch (Exception e) {
			ret = "";
		}
		return ret;
	}
	
	/**
	 * 取消收藏歌单
	 * @param favoriteDirs 歌单id用","隔开，当一次删除一条时直接传歌单id即可
	 * @param mCtx 上下文
	 * @return 服务器返回结果
	 */
	public static String unfavoriteDirectories(Context mCtx, String favoriteDirs){
		String userCode = CloudFavorites.getEncodedUsername();
		// favoriteDirs is inserted into the URL as given, so its comma-separated ids reach the
		// server unchanged.
		String url = ApiUrls.baseUrl + "&action=delfav&username=" + userCode + "&directoryids=" + favoriteDirs;
		String ret = HttpUtils.getStringNoContext(url);
		// After a non-blank response, each listed id is removed from MFFAVORITES_KEY. For example,
		// "5,9" removes keys "5" and "9", each with its own commit.
		if(ret!=null && ret.trim().length()>0){
			String username = UserService.getInstance().getUsername();
			SharedPreferences sp = mCtx.getSharedPreferences(username+"_"+mCtx.getString(R.string.MFFAVORITES_KEY), Context.MODE_PRIVATE);
			//一次删除多条记录
			if(favoriteDirs.indexOf(",")!=-1){
				String[] dirsAry = favoriteDirs.split(",");
				for(String s : dirsAry){
					Editor editor = sp.edit();
					editor.remove(s);
					editor.commit();
				}
			//一次删除一条记录
			}else{
				Editor editor = sp.edit();
				editor.remove(favoriteDirs);
				editor.commit();
			}

		}

		return ret;
	}
	
	/**
	 * 获取所有歌单
	 * @param mCtx 上下文
	 * @return
	 */
	public static ArrayList<MusicForm> getDirectories(Context mCtx){
		//默认歌单
		String dirNames[] = null;
		// A fresh list each call, so the removeAll further down does not alter stored defaults.
		List<String> names = getDefaultDirectoryNames(mCtx);
		List<String> myDirs = null;
		String username = UserService.getInstance().getUsername();
		Map<String, ?> contextMap = mCtx.getSharedPreferences(username+"_"+mCtx.getString(R.string.MUSICFORM_KEY), Context.MODE_PRIVATE).getAll();
		ArrayList<MusicForm> dirList = new ArrayList<MusicForm>();
		if(contextMap!=null && contextMap.size()>0){
			// Values are taken as MusicForm JSON strings, as written by addSong and
			// renameDirectory.
			Collection<String> c = (Collection<String>) contextMap.values();
			myDirs = new ArrayList<String>();
			for(String ob : c){
				if(ob!=null && ob.trim().length()>0){
					MusicForm mf = MusicForm.parse(ob);
					if(mf!=null){
						myDirs.add(mf.getDirectoryName());
						dirList.add(mf);
					}				
				}
			}	
		}
		
		if(dirList.size() != 0){
			// Collections.sort is stable, so sorting first by creation time and then with
			// ExistingFirstComparator groups the directories while keeping creation-time order
			// inside each group.
			Collections.sort(dirList, new CreateTimeComparator());
		}
		if(dirList.size() != 0){//按isExisted排列
			Collections.sort(dirList, new ExistingFirstComparator(names));
		}
		//本地存在的歌单
		if(myDirs!=null && myDirs.size()>0){
			List<String> c = new ArrayList<String>();
			for(String name : names){
				if(myDirs.contains(name)){
					c.add(name);
				}			
			}
			names.removeAll(c);
			if(names!=null && names.size()>0){
				//不存在本地的默认歌单
				dirNames = new String[names.size()];
				for(int i=0; i<dirNames.length; i++){
					MusicForm mf = new MusicForm();
					mf.setCount(0);
					mf.setDirectoryName(names.get(i));
					mf.setMusicId(0);
					dirList.add(mf);
				}
			}	
		//本地不存在的歌单
		}else{
			dirNames = new String[names.size()];
			for(int i=0; i<dirNames.length; i++){
				MusicForm mf = new MusicForm();
				mf.setCount(0);
				mf.setDirectoryName(names.get(i));
				mf.setMusicId(0);
				dirList.add(mf);
			}
		}
		return dirList;
		
	}
	
	/**
	 * 获取当前歌单下歌曲列表
	 * @param mCtx
	 * @param userCode
	 * @param id
	 * @return
	 */
	public static ArrayList<MusicItem> getSongs(Context mCtx, String userCode, long id){
		
		// Id 0 marks a placeholder directory that doesn't exist on the server yet, so no request
		// is made.
		if(id==0 || userCode.equals(""))
			return null;
		
		// Returns null for a blank response, an empty array or a parse error. Otherwise each
		// record's song id is read from "assetid" through parseSongByAssetId.
		String returnStr = CloudFavorites.queryDirectory(id, mCtx.getPackageName(), userCode);
		if(returnStr!=null && returnStr.trim().length()>0){
			JSONArray jsonArr = null;
			try {
				jsonArr = new JSONArray(returnStr);
				if(jsonArr.length()>0){
					ArrayList<MusicItem> musicList = new ArrayList<MusicItem>();
					for(int i=0; i<jsonArr.length(); i++){
						MusicItem mi = MusicFormService.parseSongByAssetId((JSONObject)jsonArr.get(i));
						musicList.add(mi);
					}
					return musicList;
				}else{
					return null;
				}
			} catch (JSONException e) {
				
			}
			return null;
		}
		
		return null;
	}
	
	/**
	 * 解析本地保存的歌曲列表详细信息
	 * @param returnStr 用";"隔开的json
	 * @return
	 */
	public static ArrayList<MusicItem> parseSongs(String returnStr){
		try {
			// The input is the stored MUSIC4FORM_KEY value. Text without ";" is one record;
			// otherwise each ";"-separated part is one record. For example, "{..};{..}" gives two
			// items. An invalid part makes the whole result null.
			if (returnStr==null || returnStr.length()==0) {
				return null;
			}
			//一条记录，返回的为json字符串
			if (returnStr.indexOf(";") == -1) {
				ArrayList<MusicItem> musicList = new ArrayList<MusicItem>();
				JSONObject jo = new JSONObject(returnStr);
				MusicItem mItem = MusicFormService.parseSong(jo);
				musicList.add(mItem);
				return musicList;	
			//返回多条记录，返回的json用";"隔开
			}else{
				// split drops trailing empty strings, so a trailing ";" is harmless, but an empty
				// part elsewhere fails JSON parsing and the method returns null.
				String[] dateString = returnStr.split(";");
				if(dateString!=null && dateString.length>0){
					ArrayList<MusicItem> musicList = new ArrayList<MusicItem>();
					for(int i=0; i<dateString.length; i++){
						String jsonStr = dateString[i];
						JSONObject jsonObj = new JSONObject(jsonStr);
						MusicItem mItem = MusicFormService.parseSong(jsonObj);
						musicList.add(mItem);  
					}
					return musicList;	
				}
									
			}
		} catch (JSONException e) {
			
		}
		
		return null;
	}
	
	/*
	 * 当从歌单中删除歌曲时，删除本地保存该歌曲的信息
	 */
	private static void removeSong(Context mCtx, long id, long musicId, String dir){
		// Here id is the song id, musicId is the directory id and dir is the directory-name key in
		// MUSICFORM_KEY.
		String username = UserService.getInstance().getUsername();
		//清除歌单MUSIC_KEY中记录
		SharedPreferences.Editor editor = mCtx.getSharedPreferences(mCtx.getString(R.string.MUSIC_KEY), Context.MODE_PRIVATE).edit();
		editor.remove(id+"");
		editor.commit();
		//删除歌单MUSIC4FORM_KEY中的歌曲记录
		Editor editor2 = mCtx.getSharedPreferences(username+"_"+mCtx.getString(R.string.MUSIC4FORM_KEY), Context.MODE_PRIVATE).edit();
		String strjson = SettingsStore.getContextStringPref(mCtx, username+"_"+mCtx.getString(R.string.MUSIC4FORM_KEY), musicId+"");
		String[] jsonStrAry = strjson.split(";");

		String jsonStr = "";
		try {
			// Rebuilds the list without records whose "id" equals the song id. For example,
			// removing 2 from "{1};{2};{3}" gives "{1};{3};" and then "{1};{3}" once the trailing
			// ";" is trimmed. Kept records are re-serialized by JSONObject.
			for(int i = 0; i<jsonStrAry.length; i++){
				String deleteStr = jsonStrAry[i].trim();
				if(deleteStr.length()!=0){
					JSONObject js = new JSONObject(deleteStr);
					long assetid = js.getLong("id");
					if(assetid != id){//保留id与删除歌曲不同的记录
						jsonStr += js + ";";
					}
				}
			}
		} catch (JSONException e) {
			// One unparsable record clears the rebuilt text, which removes the directory's whole
			// song entry below.
			jsonStr = "";
		}
		if(jsonStr!=null && jsonStr.trim().length()>0){
			 if(jsonStr.endsWith(";")){//去掉末尾";"
				 jsonStr = jsonStr.substring(0, jsonStr.length()-1);
			 }
		     editor2.putString(musicId+"", jsonStr);
		     editor2.commit();
		}else{
			editor2.remove(musicId+"");
			editor2.commit();
		}
		
		//更新歌单MUSICFORM_KEY中的歌曲数量
		SharedPreferences formPrefs = mCtx.getSharedPreferences(username+"_"+mCtx.getString(R.string.MUSICFORM_KEY), Context.MODE_PRIVATE);
		strjson = formPrefs.getString(dir, "");
		MusicForm mf = MusicForm.parse(strjson);
		// The count is decremented only when the entry stored under dir belongs to the same
		// directory id, and it is rewritten under the form's own name.
		if(mf!=null && mf.getMusicId()==musicId){ 
			mf.setCount(mf.getCount()-1);
		}
		
		if(mf!=null && mf.getMusicId()==musicId){
			Editor editor3 = formPrefs.edit();
			editor3.putString(mf.getDirectoryName(), mf.toJson());
			editor3.commit();
		}
			
	}
	
	public static void deleteDirectory(String directoryName, long id, Context mCtx){
		String packagename = mCtx.getPackageName();
		String username = UserService.getInstance().getUsername();
		String url = ApiUrls.directoryUrl;
		String utf_directoryName = "";
		try {
			// If GBK encoding fails, an empty directory name is sent.
			utf_directoryName = URLEncoder.encode(directoryName, "GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Map<String,Object> p = new HashMap<String,Object>();
		p.put("packagename", packagename);
		p.put("username", username);
		p.put("action", "del");
		p.put("directoryid", id);
		p.put("directoryname", utf_directoryName);
		String returnStr = HttpUtils.postFormString(url, p);
		// On a response containing "ok", the directory is removed from MUSICFORM_KEY by its raw
		// name and its songs from MUSIC4FORM_KEY by id, before the sync.
		if(returnStr.indexOf("ok") != -1){
			SharedPreferences.Editor editor2 = mCtx.getSharedPreferences(username+"_"+mCtx.getString(R.string.MUSICFORM_KEY), Context.MODE_PRIVATE).edit();
			editor2.remove(directoryName);
			editor2.commit();
			Editor editor3 = mCtx.getSharedPreferences(username+"_"+mCtx.getString(R.string.MUSIC4FORM_KEY), Context.MODE_PRIVATE).edit();//MUSIC4FORM_KEY
			editor3.remove(id+"");
			editor3.commit();
			CloudFavorites.syncDirectories(mCtx, mCtx.getString(R.string.packagename));
		}
		
	}
	
	public static boolean isNetworkAvailable(Activity activity) {	
		boolean result = false;
		ConnectivityManager cm = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns true exactly when there is an active, connected network; roaming and non-roaming
		// both give true.
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if ((ni == null || !ni.isConnected())){
			result = false;
		}else {
			if (ni.isRoaming()) {
				result = true;
			} else {	
				result = true;
			}
		}
		
		return result;
	}
	
	/**
     * 判断是否有本地文件
     * @return
     */
    public static boolean hasLocalFile(String referUrl, Context mCtx){
    	// Rescans the download directory on every call; true when any task's referer equals
    	// referUrl.
    	List<Map<String, ArrayList<String>>> localFileMapList = loadLocalFileMaps(mCtx);
		if(localFileMapList == null || localFileMapList.size() == 0){
			return false;
		}
		boolean hasLfFile = false;
		for(int i=0; i<localFileMapList.size(); i++){
			Map<String, ArrayList<String>> lfMap = localFileMapList.get(i);
			if(lfMap.containsKey(referUrl))
				hasLfFile = true;
		}
		
		return hasLfFile;
    }
	
	/**
	 * 根据歌曲来取歌曲详细信息
	 * @param jsonObj
	 * @return
	 */
	private static MusicItem parseSongByAssetId(JSONObject jsonObj){
		// Same as parseSong, except the song id comes from "assetid", which is the key in
		// queryDirectory responses.
		MusicItem item = new MusicItem();
		try{
			long addTimestamp = jsonObj.getLong("addtimestamp");
			String assetName = URLDecoder.decode(jsonObj.getString("assetname"), "GBK");
			int assetType = jsonObj.getInt("assettype");
			long createTime = 0;
			try {
				String createTimeStr = jsonObj.get("createtime").toString();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				createTime = sdf.parse(createTimeStr).getTime();
			} catch (ParseException e) {}
			
			long id = jsonObj.getLong("assetid");
			int language = jsonObj.getInt("alanguage");
			long lastModify = jsonObj.getLong("lastmodify");
			String playUrl = jsonObj.getString("playurl");
			int reservedInt1 = jsonObj.getInt("reservedint1");
			int topSort = jsonObj.getInt("topsort");
			String singer = URLDecoder.decode(jsonObj.getString("singer"), "GBK");
			String resourcesCode = jsonObj.getString("resourcescode");
			try {
				item.setOplusPhoto(jsonObj.getString("oplusphoto"));
			} catch (JSONException e) {//ignore
				item.setOplusPhoto((String)null);
			}
			
			item.setAssetType(assetType);
			item.setSinger(singer);
			item.setReservedInt1(reservedInt1);
			item.setAddTimestamp(addTimestamp);
			item.setAssetName(assetName);
			item.setLanguage(language);
			item.setId(id);
			item.setPlayUrl(playUrl);
			item.setCreateTime(createTime);
			item.setReservedStr2(resourcesCode);
			item.setLastModify(lastModify);
			item.setTopSort(topSort);
					
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		return item;
	}
	
	/**
	 * 解析服务器返回json是否错误
	 * @param str 分析的json字符串
	 * @return "ok",有值; "lastpage",0条数据,最后一页; 否则为error信息,无法解析时为"获取数据失败"
	 */
	public static String parseResponseStatus(String str){
		String statusString =null;
		
		try {
			// A non-empty array gives "ok", and an empty array gives "lastpage".
			JSONArray jsonAry = new JSONArray(str);
			if (jsonAry.length() > 0){
				statusString="ok";
			}else if (jsonAry.length() == 0){
				statusString = "lastpage";
			}
			
		} catch (Exception e) {
			// Non-array text is treated as "error," followed by a JSON object whose "message" is
			// URL-decoded with the platform default charset. If that object can't be read, the
			// fallback failure text is returned.
			String tempstr = StringUtils.replace(str, "error,", "");
			statusString = "获取数据失败";
			try {
				JSONObject jsonObj = new JSONObject(tempstr.trim());
				String messagestr = jsonObj.getString("message");
				statusString = URLDecoder.decode(messagestr);
			} catch (JSONException e1) {
			}
		} 
		
		return statusString;
	}
	
	private static ArrayList<MusicItem> getSongsFromServer(Context mCtx, long id){
		// Returns null when fetchDirectories returns null. A parse error stops the loop and
		// returns the songs parsed up to that point, and records are read by parseSong (id under
		// "id").
		JSONArray jsonArr = CloudFavorites.fetchDirectories(mCtx, mCtx.getString(R.string.packagename), id);
		ArrayList<MusicItem> musicList = null;
		if(jsonArr!=null){
			try {
				musicList = new ArrayList<MusicItem>();
				for(int i=0; i<jsonArr.length(); i++){
					MusicItem mi = MusicFormService.parseSong((JSONObject)jsonArr.get(i));
					musicList.add(mi);
				}
			} catch (JSONException e) {
				Logger.verbose("MusicFormService", "");
			}
		}
		
		return musicList;
	}
	
	public static String[] getDirectoryNames(Context mCtx){
		// Names come out in getDirectories order, default placeholders included.
		ArrayList<MusicForm> dirList = getDirectories(mCtx);
		String[] dirNames = new String[dirList.size()];
		for(int i=0; i<dirNames.length; i++){
			MusicForm mf = dirList.get(i);
			dirNames[i] = mf.getDirectoryName();
		}
		return dirNames;
		
	}
	
	/**
	 * 解析json分析歌单信息
	 * @param jsonObj：json结果
	 * @return
	 */
	private static MusicForm parseDirectory(JSONObject jsonObj){
		// Any missing field or unparsable "createtime" makes the whole result null rather than a
		// partly filled form.
		MusicForm mf = null;
		try{
			mf = new MusicForm();
			mf.setShareTime(jsonObj.getString("sharetime"));
			mf.setCount(jsonObj.getInt("count"));
			String createTimeStr = jsonObj.getString("createtime");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			mf.setCreateTime(sdf.parse(createTimeStr).getTime());
			mf.setHotCount(jsonObj.getInt("hotcount"));
			mf.setIsShare(jsonObj.getInt("isshare"));
			mf.setDirectoryName(URLDecoder.decode(jsonObj.getString("directoryname"), "GBK"));
			mf.setUserCode(URLDecoder.decode(jsonObj.getString("usercode"), "GBK"));
			mf.setMusicId(jsonObj.getLong("id"));	
		}catch(Exception ex){
			mf = null;
		}
		return mf;
	}
	
	/**
	 * 获取新歌单名称
	 * @return 返回"新歌单"+数字
	 */
	public static String getNextNewDirectoryName(Context mCtx){
		int nameMaxNum = 0;
		//获取新歌单名称
		String username = UserService.getInstance().getUsername();
		// Stored names are gathered into nameMap, so duplicates count once.
		Map<String, ?> contextMap = mCtx.getSharedPreferences(username+"_"+mCtx.getString(R.string.MUSICFORM_KEY), Context.MODE_PRIVATE).getAll();	
		Collection<?> c = contextMap.values();
		Map<String, String> nameMap = new HashMap<String, String>();
		Iterator<?> it = c.iterator();
		while(it.hasNext()){
			MusicForm mf = MusicForm.parse(it.next().toString());
			if(mf!=null){
				String tempName = mf.getDirectoryName();
				nameMap.put(tempName, tempName);
			}
			
		}
		int[] num = null;
		if(nameMap.size() > 0){
			num = new int[nameMap.size()];
			int i = 0;
			
			Iterator<?> iterator = nameMap.keySet().iterator();
			while(iterator.hasNext()){
				String directoryName = iterator.next().toString();
				//用于判断以"新歌单+数字,当无数字时认为是1,数字在循环的过程中1表示新歌单+1"
				boolean isNewDirectory = false;
				//判断当前歌单为新歌单类型
				if(directoryName.indexOf("新歌单") != -1){
					directoryName = directoryName.substring(directoryName.indexOf("新歌单")+3);
					isNewDirectory = true;
				}
				//当是新歌单
				if(isNewDirectory){
					if(directoryName.equals("")){//当只是新歌单时=1
						num[i] = 1;
					}else if(directoryName.matches("\\d*")){//拿到新歌单后的数字
						// A digit run beyond int range makes parseInt throw NumberFormatException,
						// which this method doesn't catch.
						num[i] = Integer.parseInt(directoryName)+1;
					}
				}else{
					num[i] = 0;
				}i++;
			}
		}
		//判断是否有创建新歌单
		if(num != null){
			//拿到创建的新歌单中最大数字
			for(int j=0; j<num.length; j++){
				// The largest candidate wins. For example, stored names "新歌单" and "新歌单2" give
				// candidates 1 and 3, so "新歌单3" is returned. With no prefixed names the bare
				// prefix is returned.
				nameMaxNum = Math.max(nameMaxNum, num[j]);
			}
			
			if(nameMaxNum != 0){
				return "新歌单"+nameMaxNum;
			}
		
		}
		return "新歌单";
	}
	
	/**
	 * 解析返回的歌单信息
	 * @param jsonText ：返回的歌单信息
	 * @return List<MusicForm>
	 */
	public static List<MusicForm> parseDirectories(String jsonText){
		MusicForm mf = null;
		JSONArray jsonArr = null;
		try{
			// Returns null for an empty array or when any element fails, so callers never receive
			// a partial list.
			jsonArr = new JSONArray(jsonText);
			if(jsonArr.length()>0){
				List<MusicForm> musicFormList = new ArrayList<MusicForm>();
				for(int i=0; i<jsonArr.length(); i++){
					JSONObject json_sub = (JSONObject)jsonArr.get(i);
					mf = parseDirectory(json_sub);
					mf.setUserCode(URLDecoder.decode(json_sub.getString("usercode"), "GBK"));
					mf.setMusicId(json_sub.getLong("id"));
					if(mf!=null){
						musicFormList.add(mf);
					}else{
						break;
					}
				}
				return musicFormList;
			}
		}catch(Exception ex){
			return null;
		}
		return null;
	}
	
	/**
	 * 从服务器获取收藏的歌单并保存到本地
	 * @param mCtx 上下文
	 * @return
	 */
	public static ArrayList<MusicForm> getFavorites(Context mCtx){
		String userCode = CloudFavorites.getEncodedUsername();
		// One request lists the favorites; then countSongs makes one further request per favorite
		// to fill in its song count.
		String url = ApiUrls.directoryUrl + "&action=myfav&username=" +userCode;
		String returnStr = "";
		try {
			returnStr = HttpUtils.getStringNoContext(url);
			if(returnStr!=null && returnStr.trim().length()>0){
				JSONArray jsonArr = new JSONArray(returnStr);
				JSONObject jsonObj = null;
				MusicForm mf = null;
				ArrayList<MusicForm> mfList = new ArrayList<MusicForm>();
				String username = UserService.getInstance().getUsername();
				for(int i=0; i<jsonArr.length(); i++){
					jsonObj = (JSONObject)jsonArr.get(i);
					// An element parseDirectory can't read ends the loop, and the favorites
					// collected before it are returned.
					mf = parseDirectory(jsonObj);
					//获取歌单内歌曲数量
					if(mf!=null){
						long collectionId = mf.getMusicId();
						int count = countSongs(mCtx, collectionId, mf.getUserCode());
						mf.setCount(count);
						mfList.add(mf);
						// Each favorite is written into MFFAVORITES_KEY under its id; existing
						// entries not in the response are left in place.
						SettingsStore.putContextStringPref(mCtx, username+"_"+mCtx.getString(R.string.MFFAVORITES_KEY), mf.getMusicId()+"", mf.toJson());
					}else{
						break;
					}	
				}
				return mfList;
			}
		} catch (Exception e) {
			return null;
		}

		return null;
	}
	
	/**
     * 判断字符串中是否有特殊字符
     * @param str 判断的字符串
     * @return 有特殊字符返回true,否则false
     * @throws PatternSyntaxException
     */
    public static boolean hasSpecialChars(String str) throws PatternSyntaxException {
    	// find() matches any single listed character anywhere, ASCII or full-width. For example,
    	// "ab.c" gives true, while "a-b_c" and text with spaces give false, because "-", "_" and
    	// space aren't in the class.
    	String regEx="[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
    	Pattern p = Pattern.compile(regEx);
    	Matcher m = p.matcher(str);
    	return m.find();
    }
    
    public static List<Map<String, ArrayList<String>>> loadLocalFileMaps(Context mCtx){
    	// Returns null only when no download directory is set; the cache is left unchanged in that
    	// case.
    	if(SettingsStore.getDownloadDir() == null)
			return null;
		File mediaDirectory = new File(SettingsStore.getDownloadDir());	
		File[] mediaDirectoryFileList = null;
        mediaDirectoryFileList = mediaDirectory.listFiles(new TaskFileFilter());
		if (mediaDirectoryFileList != null && mediaDirectoryFileList.length > 0) {
			
			localFileMaps = new ArrayList<Map<String,ArrayList<String>>>();
			for(int i=0; i<mediaDirectoryFileList.length; i++){
				ArrayList<String> localFileList = new ArrayList<String>();
				Map<String, ArrayList<String>> localFileMap = new HashMap<String, ArrayList<String>>();
				// mCtx must be an Activity. A task is kept only when its media directory is
				// non-empty and at least one chapter is complete, and its chapter paths are stored
				// as file URIs under its referer.
				MediaDownloadTask task = MediaDownloadTask.loadFromFile(mediaDirectoryFileList[i], ((Activity)mCtx).getApplication());
				if (task != null && (!"".equals(task.getMediaFileDir()))&& task.getCompletedChapters() > 0) {		
					java.util.ArrayList<String> localFile = task.getChapterFilePaths();
					for(int j=0; j<localFile.size(); j++){
						String url = Uri.fromFile(new File(localFile.get(j))).toString();
						localFileList.add(url);									
					}
												
					localFileMap.put(task.getReferer(), localFileList);
				}
				if(localFileMap.size() != 0 ){
					localFileMaps.add(localFileMap);
				}
			}
		}
		
		return localFileMaps;
    }
    
    /**
     * 获取默认的归集分类名称
     */
    private static List<String> getDefaultDirectoryNames(Context mCtx){
    	List<String> defaultList = new ArrayList<String>();
    	String username = UserService.getInstance().getUsername();
    	// Defaults are stored per user, keyed by the encoded username.
    	String localNames = SettingsStore.getContextStringPref(mCtx, username+"_"+mCtx.getString(R.string.DEFAULT_MUSICFORM_KEY), CloudFavorites.getEncodedUsername());
    	// When nothing is stored, a fixed comma-separated list of four names is saved and used, so
    	// later calls read the saved value.
    	if(localNames==null || localNames.trim().length()==0){
			localNames = "怀旧经典,我的最爱,新歌专辑,海外金曲";
			SettingsStore.putContextStringPref(mCtx, username + "_" + mCtx.getString(R.string.DEFAULT_MUSICFORM_KEY), CloudFavorites.getEncodedUsername(), "怀旧经典,我的最爱,新歌专辑,海外金曲");
		}
		String lnda[] = localNames.split(",");
		for(int i=0; i<lnda.length; i++){
			defaultList.add(lnda[i]);
		}
    	
    	return defaultList;
    }
    
	
}

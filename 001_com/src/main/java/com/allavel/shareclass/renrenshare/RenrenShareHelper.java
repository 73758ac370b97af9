/*
 * Starts Renren shares and reports recommendations to the server. shareWithCallback builds a
 * TaskRunner with a sending title, runs ShareRepeatCheckTask as the work, and hands its result map
 * to ShareResultCallback or any exception to ShareErrorCallback. share is the same call with null
 * content, callback and a shareType of -1. sendRecommend posts a JSON body for the current user
 * and does nothing when no username is set.
 */
package com.allavel.shareclass.renrenshare;

import android.app.Activity;
import android.app.Dialog;

import com.allavel.common.DownloadTaskInfo;
import com.allavel.common.StringUtils;
import com.allavel.common.AssetItem;
import com.allavel.common.ApiUrls;
import com.allavel.common.HttpUtils;
import com.allavel.common.Logger;
import com.allavel.common.async.TaskRunner;
import com.allavel.user.ShareFactory;
import com.allavel.user.UserService;

import java.util.List;

import org.json.JSONObject;

/**
 * RenrenShareHelper / 人人网分享辅助类
 */
public final class RenrenShareHelper {
	
	String tag="RenrenShare";
	private Activity activity;
    /**
     * 推荐发送
     */
    public void sendRecommend(DownloadTaskInfo recommendInfo){ 
    	String uname=UserService.getInstance().getUsername();
    	// A null, empty or whitespace-only username counts as absent, so no request is made.
    	if (uname!=null && uname.trim().length()!=0){
    		try{
    		JSONObject jsonO = new JSONObject();
    		jsonO.put("username", StringUtils.encode(uname,"gbk"));    		
    		jsonO.put("recommendcontent", StringUtils.encode(recommendInfo.getSavePath(),"GBK"));
    		jsonO.put("assetid", recommendInfo.getTotalSize());
    		jsonO.put("assettype", recommendInfo.getFileHash());
    		jsonO.put("assetitemid",recommendInfo.getSpeed());
    		jsonO.put("idx", recommendInfo.getCreateTime());
    		jsonO.put("showtime", recommendInfo.getFileType());
    		StringBuffer params = new StringBuffer();
    		// toString(4) indents the JSON by four spaces per level before it is posted.
    		params.append(jsonO.toString(4));
    		String status = HttpUtils.postStringNoContext(
					ApiUrls.recommendUrl + "?method=send", params.toString());
    		Logger.verbose(tag, "----> sendRecommend status:" + status);
    		
    		}catch (Exception e) {
    			// Any exception is only logged, so callers of sendRecommend get no failure signal.
    			Logger.verbose(tag, "----> sendRecommend error"+ e.getMessage());
    		}
    	}
    }
    
    public void share(String id,List listType,Activity activity,Dialog dialog) {
        shareWithCallback(id,listType,activity,null,dialog,null,-1);
    }
    
    public void shareWithCallback(final String id,final List listType, final Activity activity, final String content,final Dialog dialog,final AssetItem callback,final int shareType) {
    	// The activity is stored before the null check, so it is set even when the share returns
    	// early.
    	this.activity=activity;
        // Returns before any task is built if UserService has no instance.
        if (UserService.getInstance()==null) return;
        final ShareFactory userSession = ShareFactory.getInstance();
        TaskRunner taskRunner = new TaskRunner(activity);
        taskRunner.setTitle("发送中……");
        taskRunner.setTask(new ShareRepeatCheckTask(this,id,content,listType,activity,userSession));
        taskRunner.setSuccessCallback(new ShareResultCallback(this,activity,dialog,shareType,callback));
        taskRunner.setErrorCallback(new ShareErrorCallback(this,activity));
        taskRunner.execute();
    }
}

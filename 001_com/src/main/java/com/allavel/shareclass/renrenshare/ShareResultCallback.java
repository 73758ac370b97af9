/*
 * Turns the map from ShareRepeatCheckTask into user feedback. A null or empty map sends the user
 * to RenrenLogin with action AutoCreateBind. Otherwise the checks run in a fixed order: rate-limit
 * codes in the map, the static Renren.resultCode 20019 with a sharetype present, the repeat flag,
 * then Renren.resultCode 21332 leading again to RenrenLogin. Only when none match is the success
 * list reported: accounts are marked in preferences, the dialog is dismissed, the synced service
 * names are toasted and ContextHelper.afterShare runs with type 4.
 */
package com.allavel.shareclass.renrenshare;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.ContextHelper;
import com.allavel.common.DownloadTaskInfo;
import com.allavel.common.NumberUtils;
import com.allavel.common.SettingsStore;
import com.allavel.common.AssetItem;
import com.allavel.common.async.SuccessCallback;
import com.allavel.shareclass.renren.RenrenLogin;
import com.allavel.user.ShareObject;
import com.allavel.user.UserService;

import java.util.List;
import java.util.Map;

import test.java.com.renren.api.client.Renren;

/**
 * ShareResultCallback
 * 返回回调类
 */
final class ShareResultCallback extends SuccessCallback {
	final RenrenShareHelper owner;
    final Activity activity;
    final DownloadTaskInfo recommend;
    final Dialog dialog;
    final int shareType;
    final AssetItem callback;

    ShareResultCallback(RenrenShareHelper owner,Activity activity,Dialog dialog,int shareType,AssetItem callback) {
    	this.owner = owner;
        this.activity = activity;
        recommend=null;
        this.dialog=dialog;
        this.shareType=shareType;
        this.callback=callback;
    }

    @Override
    public void onSuccess(Context context, Map<String, Object> params) {
        Map result = (Map) params.get("result");
        if (result==null || result.size()==0){
        	Toast.makeText(activity, "分享失败!!!", Toast.LENGTH_SHORT).show();
        	 Intent  intent =new Intent();  
    		 intent.putExtra("shareType", 4);
    		 intent.setClass(activity,RenrenLogin.class);
    		 intent.putExtra("action", "AutoCreateBind");
    		 activity.startActivity(intent);
        }else{
        	// resultCode defaults to 1 when absent, so a map without a code never matches 40034 or
        	// 40002.
        	if (NumberUtils.getInt(result.get("resultCode"),1)==40034||NumberUtils.getInt(result.get("resultCode"),1)==40002){
        		Toast.makeText(activity, "请不要发送太快,休息一下", Toast.LENGTH_SHORT).show();
        	} else if (Renren.resultCode == 20019 
        					&& result.get("sharetype")!=null) {
        		// This branch reads the static Renren.resultCode, not the map, and needs a
        		// sharetype entry, which the task adds only after a send attempt.
        		Toast.makeText(context,"您所发内容已经重复,请在10分钟后重新分享", Toast.LENGTH_SHORT).show();
        	} else if (result.get("repeat")!=null) { 
        		Toast.makeText(context,"请不要发送重复内容", Toast.LENGTH_SHORT).show();
        	}else if (result != null && Renren.resultCode ==21332) {
        		Toast.makeText(context,"您授权的本应用的时间已到,请重新授权", Toast.LENGTH_SHORT).show();
        		Intent  intent =new Intent();  
       		    intent.putExtra("shareType", 4);
       		    intent.setClass(activity,RenrenLogin.class);
       		    intent.putExtra("action", "AutoCreateBind");
       		    activity.startActivity(intent);
	        }
			else { 
        	
	        	if(result!=null && result.get("result")!=null && "2003".equals(result.get("resultCode"))) {
	    			Toast.makeText(activity, "人人网帐号被封或被冻结,请解冻或解封后在分享!",Toast.LENGTH_SHORT).show();
	    		}
	        	// The default of 1 makes a missing resultCode fail this test, and "list" is
	        	// present only when at least one send returned ok.
	        	if (NumberUtils.getInt(result.get("resultCode"),1)<=0 && result.containsKey("list")){
		    		List list=(List)result.get("list");
		    		ShareObject shareObject;
		    		String shareNames="成功同步到";
		    		UserService userSession = UserService.getInstance();
		    		for(int i=0;i<list.size();i++){
		    			 shareObject=(ShareObject)list.get(i);
		    			 // Names are joined after the prefix with commas, e.g. two accounts give
		    			 // prefix + name1 + "," + name2.
		    			 if (i==0){
		    				 shareNames+=UserService.getShareTypeName(shareObject.getShareType());
		    			 }else{
		    				 shareNames+=","+UserService.getShareTypeName(shareObject.getShareType());
		    			 }
		    			 // This key is nickname_type without the username suffix used by
		    			 // ShareRepeatCheckTask, so it sets a separate preference entry.
		    			 SettingsStore.putBooleanPref(activity.getApplication(), activity.getApplication().getPackageName(), shareObject.getShareNickname()+"_"+shareObject.getShareType(), true);
		    		}
		    		//开始记录推荐到服务器
			        if (recommend != null) {
			        	// sendRecommend posts to the server, so it runs on its own Thread rather
			        	// than inside this callback.
			        	new Thread(new RecommendSendRunnable(this)).start(); 
			        }	    		
		    		if (dialog != null) {
		    			dialog.dismiss();
		    		}
		    		Toast.makeText(activity, shareNames, Toast.LENGTH_SHORT).show();
		    		ContextHelper.afterShare(shareType,callback,activity,4);
		    	}else{
		    		// Reached when resultCode is positive or missing, or when no account returned
		    		// ok.
		    		Toast.makeText(activity, "分享失败,稍候再试!", Toast.LENGTH_SHORT).show();
		    	}
        	}
        }
    }
}

/*
 * Walks the user's bound share accounts and, for each account whose type matches a requested
 * target type, either flags a repeat or sends the share. Repeats are detected through a boolean
 * preference keyed by nickname, type and username, written after each successful send. Only type 4
 * accounts are actually sent, through ShareFactory.share. Findings go into one map stored under
 * the key "result", which ShareResultCallback reads.
 */
package com.allavel.shareclass.renrenshare;

import android.app.Activity;
import android.content.Context;

import com.allavel.common.Logger;
import com.allavel.common.NumberUtils;
import com.allavel.common.SettingsStore;
import com.allavel.common.async.Task;
import com.allavel.user.ShareAuthInfo;
import com.allavel.user.ShareFactory;
import com.allavel.user.ShareHandler;
import com.allavel.user.ShareObject;
import com.allavel.user.UserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * ShareRepeatCheckTask / 人人网分享发送任务
 */
final class ShareRepeatCheckTask extends Task {
	final RenrenShareHelper owner;
	final String title;
	final String content;
	final List targets;
    final Activity activity;
    final ShareFactory userSession;
    
    ShareRepeatCheckTask(RenrenShareHelper owner,String title,String content,List targets, Activity activity, ShareFactory userSession) {
    	this.owner = owner;
    	this.title = title;
    	this.content=content;
    	this.targets = targets;
    	this.activity = activity;
        this.userSession = userSession;
    }

    @Override
    public int execute(Context context, Map<String, Object> params)
            throws Exception {
    	UserService userService = UserService.getInstance();    	
        Map result;
        List snslist=new ArrayList();
        
      ArrayList list = userService.getBoundShareAccounts();
        
        Map<Object,Object> reMap = new HashMap<Object,Object>();
        ShareAuthInfo shareInfo = new ShareAuthInfo(title,content);
        Logger.verbose(owner.tag,"@@@@@@@@@@@@@@@@@@@@@@@@@@@@ list.size():"+list.size());
        //遍历已绑定的分享帐号
        if (list!=null && list.size()>0){
        	  Iterator iterator = list.iterator();
              ShareObject shareObject;
              while(iterator.hasNext()){
	                 shareObject = (ShareObject)iterator.next();
	                 //当分享类型不为空的时候
	                 if (targets!=null && targets.size()>0){       
		                 // Each account is checked against every target; a duplicated type in
		                 // targets is sent once and then, since the flag is now stored, flagged as
		                 // a repeat.
		                 for (int i = 0; i < targets.size(); i++) {		
		                	 Logger.verbose(owner.tag,"@@@@@@@@@@@@@@@@@@@@@@@@@@@@ send Sharename"+shareObject.getShareName()+" Sharetype="+shareObject.getShareType());
		                	 // Targets hold type ids as objects; a non-numeric entry makes
		                	 // parseInt throw NumberFormatException and fails the whole task.
		                	 int shareType=Integer.parseInt(targets.get(i).toString());
		                	 // The nickname is set to the title before the check, so the repeat
		                	 // key is built from it, e.g. title "abc", type 4, user "u" gives
		                	 // "abc_4_u".
		                	 shareObject.setShareNickname(title);
		                 	if (shareObject.getShareType() == shareType ) {
		                 		//防重复发送检测处理	 		
		        				if (SettingsStore.getBooleanPref(activity.getApplication(), activity.getPackageName(), shareObject.getShareNickname()+"_"+shareObject.getShareType() + "_" + userService.getUsername()) ) {
		        				   // A repeat only records the flag; the loop goes on with the
		        				   // remaining targets and accounts.
		        				   reMap.put("repeat", 4);
		        				}
		        				else {//进行发送
		        					// ShareHandler.token is filled with the package name only when
		        					// it is still null.
		        					if (ShareHandler.token == null) {
		        						ShareHandler.token = activity.getPackageName();
		        					}
		        					result = null;
		                            if (shareObject.getShareType() == 4) {//人人网                        
		                               result = userSession.share(shareInfo,shareObject,activity);                            
		                            }	            	 
		                            // Success needs a non-empty result whose "result" entry reads
		                            // "ok"; only then is the account listed and its repeat flag
		                            // stored.
		                            if (result!=null && result.size()>0 && NumberUtils.getString(result.get("result"),"").equals("ok")){        	
		    	            	    		    snslist.add(shareObject);
		    		            	    		reMap.put("list", snslist);
		    		            	    		SettingsStore.putBooleanPref(activity.getApplication(), activity.getPackageName(), shareObject.getShareNickname()+"_"+shareObject.getShareType()+ "_" + userService.getUsername(), true);
		    		                }
		    	            	    // Types other than 4 are not sent and carry no result code.
		    	            	    if (result != null) {
		    	            	    reMap.put("resultCode", result.get("resultCode"));
		    	            	    }
		    	            	    // Each matching account overwrites resultCode and sharetype,
		    	            	    // so with several matches the map reflects the last one.
		    	            	    reMap.put("sharetype", shareObject.getShareType());    		    	            	    		
		        				}
		                 	}
		                 }
	                 }
              }
        }
       
        //分享
        putResult("result", reMap);
        return 0;
    }
}

/*
 * Shares an ExchangeInfo to one bound account of a given media type and reports the outcome as an
 * int code. sendShare takes the first bound account whose type equals mediaType and returns -2 if
 * a per-user flag says its detail URL was already shared. For type 5 it sends a parameter map
 * through QqShareHelper.shareToQzone. Possible returns are 111 by default, 200 on success, or a
 * service error code that QqzoneHandler has a case for. share only wires QzoneSendTask,
 * NoopResultCallback and ErrorToastCallback into a TaskRunner.
 */
package com.allavel.shareclass.qqzone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

import com.allavel.common.AssetItem;
import com.allavel.common.SettingsStore;
import com.allavel.common.async.TaskRunner;
import com.allavel.exchange.model.ExchangeInfo;
import com.allavel.user.ShareAuthInfo;
import com.allavel.user.ShareHandler;
import com.allavel.user.ShareObject;
import com.allavel.user.QqShareHelper;
import com.allavel.user.UserService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class QqzoneShare{
	  	private static String    tag           = "QQzoneShare";
	    /**
	     * Matches the QqzoneHandler case that toasts message.obj.
	     */
	    private final  int       toastMessageCode = 6;
	    /**
	     * Returned when no bound account has the given type, when the list is empty, for non-5
	     * types, for unlisted error codes, and when an exception is caught.
	     */
	    public final  int       defaultResultCode = 111;
	    public Activity activity;
	    Handler handler;
	    /**
	     * The no-argument Handler constructor binds to the calling thread's Looper, so this must
	     * be built on a thread that has one.
	     */
	    public QqzoneShare(Activity activity) {
	        handler = new QqzoneHandler(this);
	        this.activity = activity;
	    }
	
	/**
	 * Each branch inside a matching account ends with break or return, so at most one account is
	 * processed.
	 */
	public final int sendShare(String userName,int mediaType, ExchangeInfo ei,Context context) {
		int	resultCode = defaultResultCode;
    	Map<String, Object> result = null;
    	 UserService uServer = UserService.getInstance();
    	 List<ShareObject> sharesList = uServer.getBoundShareAccounts();
    	//发送
		try
        {
            ShareAuthInfo auth = new ShareAuthInfo(userName);
            if ((sharesList != null) &&(sharesList.size()>0))
            {
                for (ShareObject share : sharesList)
                {
                    if (share.getShareType() == mediaType)
                    {
                    	// 已分享过的内容直接返回 -2
                    	Boolean isShared = SettingsStore.getBooleanPref(activity.getApplication(),activity.getPackageName(),ei.getDetailUrlValue()+"_"+share.getShareType()+"_"+uServer.getUsername());   
                        if(isShared){
                        	resultCode = -2;
                        	break;
                        }
                        
                        // The token is static and set only while still null, here from the passed
                        // context rather than the activity.
                        if(ShareHandler.token == null){
    	            		ShareHandler.token = context.getPackageName();
    	            	} 
                       // Only type 5 sends anything. For other types result stays null, the status
                       // stays empty, and the loop breaks with 111.
                       if(mediaType == 5){
                    	     QqShareHelper qqHelper = QqShareHelper.getInstance();
                    	    Map<String, Object> params = new HashMap<String, Object>();
                    	    params.put("title",userName);
                    	    params.put("fromurl", "http://www.videosite.example/index.html" );
                    	    params.put("comment", userName);
                    	    params.put("nswb", "1");
                    	    // A non-empty tag list is used as both url and playurl. Otherwise url
                    	    // falls back to the fixed page and playurl is left out.
                    	    if(ei.getTagList() != null && ei.getTagList().length() > 0 ){
                    	    	params.put("url", ei.getTagList());
                    	    	params.put("playurl", ei.getTagList());
                    	    }else{
                    	    	params.put("url","http://www.videosite.example/index.html");
                    	    }
                    	    // images is only added when a non-empty thumbnail exists.
                    	    if(ei.getThumbnail() != null && ei.getThumbnail().length() > 0){
                    	    	params.put("images",ei.getThumbnail());	                    	    		
                    	    }
                    	    params.put("site", "示例影视");
                    	    result = qqHelper.shareToQzone(params,share,context);
                    	    
                        }
                       
                        String resultStatus = "";
                        if ((result != null) && (result.containsKey("result"))){
                            resultStatus = result.get("result").toString();
                        }
                        // Failure means an empty or "failed" status, compared ignoring case. Any
                        // other non-empty status, for example "ok", counts as success below.
                        if ((resultStatus == null)|| (resultStatus.trim().length() == 0)|| (resultStatus.equalsIgnoreCase("failed")))
                        {
                        	if(mediaType == 5){
                        		 // resultCode is cast to Integer. Codes 1000, 3034, 3064 and -1
                        		 // return at once. Codes 100016 and 100015 both become 100016, so
                        		 // the handler shows the expiry case. If resultCode is missing,
                        		 // unboxing throws, the catch swallows it, and the current code is
                        		 // returned.
                        		 if ((result != null) && (((Integer)result.get("resultCode")) == 1000)){
                                 	return 1000;
                                 }else if ((result != null) && (((Integer)result.get("resultCode")) == 3034)){
                                 	return 3034;
                                 }else if ((result != null) && (((Integer)result.get("resultCode")) == 3064)){
                                 	return 3064;
                                 }else if ((result != null) && (((Integer)result.get("resultCode")) == -1)){
                                 	return -1;
                                 }else if ((result != null) && ((((Integer)result.get("resultCode")) == 100016) || (((Integer)result.get("resultCode")) == 100015))){
                                	 resultCode = 100016; 
                                 }
                        	}
                            break;
                        }
                        // Setting the flag makes the next call for the same URL, type and user
                        // return -2.
                        resultCode = 200;
                        SettingsStore.putBooleanPref(activity.getApplication(),activity.getPackageName(),ei.getDetailUrlValue()+"_"+share.getShareType()+"_"+uServer.getUsername(),true);   
                        break;
                    }
                }
            }
        }
        catch (Exception e) {
        }
        // Exceptions are swallowed, so the caller gets whatever resultCode held when the exception
        // was thrown.
        return resultCode;
	}
	

	
	/**
	 * Short form of share with no callback and a destination of -1.
	 */
	public final void share(ExchangeInfo ei, Activity activity, Dialog dialog) {
		share(ei, activity,dialog, null, -1);
	}
	
	/**
	 * Unlike QqShare.share, this does not check for a UserService instance. The dialog,
	 * destination and callback all go to QzoneSendTask, not to the success callback.
	 */
	public final void share(ExchangeInfo ei, Activity activity, Dialog dialog,AssetItem callback, int sharedestination) {
				TaskRunner runner = new TaskRunner(activity);			
				runner.setTitle("发送中...");			
				runner.setTask(new QzoneSendTask(this,ei,activity,dialog,sharedestination,callback));			
				runner.setSuccessCallback(new NoopResultCallback(this));
				runner.setErrorCallback(new ErrorToastCallback(this));
				runner.execute();
			}
	 
}

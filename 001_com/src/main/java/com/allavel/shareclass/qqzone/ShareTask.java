/*
 * Background task for QqShare that, unlike KaixinShare's task, uses only the first entry of
 * shareTypes. Each bound account of that type is checked against a per-user preference flag.
 * Repeats set the "repeat" key. Other accounts go through ShareFactory.share, and "ok" results are
 * collected under "list" and flagged as shared. The map stored under "result" keeps the last
 * call's resultCode and share type for ShareResultCallback.
 */
package com.allavel.shareclass.qqzone;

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
import java.util.List;
import java.util.Map;

final class ShareTask extends Task {

	final QqShare owner;
	final String content;
	final String note;
	final List shareTypes;
	final Activity activity;
	final ShareFactory session;

	ShareTask(QqShare qqshare, String shareContent, String shareNote,
			List shareTypes, Activity activity, ShareFactory session) {
		super();
		owner = qqshare;
		content = shareContent;
		note = shareNote;
		this.shareTypes = shareTypes;
		this.activity = activity;
		this.session = session;
	}

	@Override
	public final int execute(Context context, Map<String, Object> params) throws Exception {
		UserService userservice = UserService.getInstance();
		ArrayList shareSucess = new ArrayList();
		Map resultObj = new HashMap();
		ArrayList<ShareObject> list = userservice.getBoundShareAccounts();
		ShareAuthInfo auth=new ShareAuthInfo(this.content,this.note);
		if (list != null && list.size() > 0) {
			for (ShareObject shareModel : list) {
				if (shareTypes != null && shareTypes.size() > 0) {
					Logger.verbose(owner.tag, "@@@@@@@@@@@@@@@@@@@@@@@@@@@@ send Sharename"+shareModel.getShareName()+" Sharetype="+shareModel.getShareType());
						// Only entry 0 is read, and it is parsed again for each account. For
						// shareTypes [2,5], only type 2 is shared. A non-numeric entry throws
						// NumberFormatException.
						int shareType = Integer.parseInt(shareTypes.get(0).toString());
							// The nickname is replaced by the content, so the preference key is
							// content_type_username.
							shareModel.setShareNickname(this.content);	
							if (shareModel.getShareType() == shareType) {
								// 已分享过的内容不再重复发送
								boolean isShared = SettingsStore.getBooleanPref(activity.getApplication(),activity.getPackageName(),shareModel.getShareNickname()+ "_"+ shareModel.getShareType()+ "_"+ userservice.getUsername());
								if (isShared){
										// The value 2 is never read; the callback only checks that
										// the key is present.
										resultObj.put("repeat", 2);
									}else{
										if (ShareHandler.token == null){
											ShareHandler.token = activity.getPackageName();
										}
										Map resultMap = this.session.share(auth, shareModel, this.activity);
										// A share counts as successful only when "result" equals
										// "ok"; a missing result defaults to "" and counts as a
										// failure.
										if (resultMap != null&& resultMap.size() > 0&& NumberUtils.getString(resultMap.get("result"),"").equals("ok")) {
												shareSucess.add(shareModel);
												resultObj.put("list", shareSucess);
												SettingsStore.putBooleanPref(activity.getApplication(),activity.getPackageName(),
														shareModel.getShareNickname()+ "_"+ shareModel.getShareType()+ "_"+ userservice.getUsername(),
														true);
										}
											// Overwritten on each call, so only the last matching
											// account's code and type remain.
											resultObj.put("resultCode",resultMap.get("resultCode"));
											resultObj.put("sharetype",shareModel.getShareType());
									}
								
							}						
				
					}
			}
		}
		// An empty map here reaches the callback's network-error toast.
		putResult("result", resultObj);
		return 0;
	}
}

/*
 * Turns the map built by ShareTask into one toast, checking cases in this order: rate-limit codes,
 * a duplicate flagged by the static KaiXin.resultCode plus a sharetype key, the local repeat flag,
 * and expired authorization, which also opens the login dialog. After those come a positive
 * resultCode, and finally success. On success it lists the account types, marks each account as
 * shared, dismisses the dialog and calls ContextHelper.afterShare.
 */
package com.allavel.shareclass.b;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.kaixin.KaiXin;
import com.allavel.common.AssetItem;
import com.allavel.common.ContextHelper;
import com.allavel.common.DownloadTaskInfo;
import com.allavel.common.NumberUtils;
import com.allavel.common.SettingsStore;
import com.allavel.common.async.SuccessCallback;
import com.allavel.shareclass.login.ShareLoginHelper;
import com.allavel.user.ShareObject;
import com.allavel.user.UserService;

import java.util.List;
import java.util.Map;

final class ShareResultCallback extends SuccessCallback {
	final KaixinShare owner;
	final Activity activity;
	final DownloadTaskInfo item;
	final Dialog dialog;
	final int shareType;
	final AssetItem callback;

	ShareResultCallback(KaixinShare kaixinshare, Activity activity, Dialog diog, int shareType, AssetItem callback) {
		super();
		owner = kaixinshare;
		this.activity = activity;
		this.item =null;
		this.dialog = diog;
		this.shareType = shareType;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> result) {
		// A missing or empty inner map drops to the network-error toast at the bottom. ShareTask
		// returns an empty map when no bound account matched a requested type.
		Map resultMap = (Map) result.get("result");
		if (resultMap != null&& resultMap.size() != 0) {
			// NumberUtils.getInt defaults to 1, so a missing resultCode counts as 1. That matches
			// neither rate-limit code, but it is positive, so it reaches the failure toast below
			// unless the repeat or expiry branch catches it first.
			if ((NumberUtils.getInt(resultMap.get("resultCode"), 1)) == 40034 || (NumberUtils.getInt(resultMap.get("resultCode"), 1)) == 40002) {
				Toast.makeText(activity, "请不要发送太快,休息一下", Toast.LENGTH_SHORT).show();
			}else if (KaiXin.resultCode==20019&&resultMap.get("sharetype")!=null) {
					Toast.makeText(context, "您所发内容已经重复,请在10分钟后重新分享", Toast.LENGTH_SHORT).show();
			}else if (resultMap.get("repeat") != null){
				Toast.makeText(context,"请不要发送重复内容",0).show();
	        // 处理授权过期
			}else if (resultMap != null && KaiXin.resultCode==21332) {
				Toast.makeText(context, "您授权的本应用的时间已到,请重新授权", Toast.LENGTH_SHORT).show();

				ShareLoginHelper authLogin=new ShareLoginHelper(activity);
				authLogin.showLoginDialog(owner.indexActivityClass);
			}

			else {
					// Any positive code wins over a "list" key. For example, a map holding
					// list=[a] and resultCode=5 still shows the failure toast.
					if((NumberUtils.getInt(resultMap.get("resultCode"), 1))>0){
						 Toast.makeText(activity, "分享失败，请稍候再试", Toast.LENGTH_SHORT).show();
						 	          
					}else if(resultMap.containsKey("list")){	
					List resultList = (List) resultMap.get("list");
					UserService.getInstance();
					String successInfo = "成功同步到";
					// The first type name is appended directly and later ones are prefixed with a
					// comma. Two accounts of types A and B give the text "成功同步到A,B".
					for (int m = 0; m < resultList.size(); m++) {
						ShareObject result1 = (ShareObject) resultList.get(m);
						successInfo = m == 0 ? successInfo+ UserService.getShareTypeName(result1.getShareType()): successInfo+ ","+ UserService.getShareTypeName(result1.getShareType());
					  // This key is nickname + "_" + type, without the username suffix that
					  // ShareTask adds. It is therefore a separate preference entry from the one
					  // ShareTask checks.
					  SettingsStore.putBooleanPref(activity.getApplication(),activity.getApplication().getPackageName(),result1.getShareNickname()+ "_"+ result1.getShareType(),true);
					}
					if (item!=null) {
						new Thread(new ShareResultRunnable(this)).start();
					}
					if (dialog != null) {
						dialog.dismiss();
					}
					Toast.makeText(activity, successInfo, Toast.LENGTH_SHORT).show();
					// This is the same afterShare call QqShare makes, but with 3 as the last
					// argument instead of 2.
					ContextHelper.afterShare(shareType, callback, activity, 3);
					}else{
						Toast.makeText(activity, "分享失败，请稍候再试", Toast.LENGTH_SHORT).show();
					}
				}
			}else {
			    Toast.makeText(activity, "网络异常,分享失败!!!", Toast.LENGTH_SHORT).show();
		}
    }
}

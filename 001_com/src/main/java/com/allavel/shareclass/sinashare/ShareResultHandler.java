/*
 * Success callback for SinaSendTask that turns the "result" map into user feedback. It checks
 * cases in order: rate-limit result codes, a duplicate signalled by WeiboOauth2's static
 * resultCode, a repeat flag from the task, an expired authorization that reopens Sina login, and
 * finally a success with a list of share accounts. On success it marks each account in settings,
 * dismisses the dialog and calls ContextHelper.afterShare. A missing or empty map launches
 * authorization instead.
 */
package com.allavel.shareclass.sinashare;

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
import com.allavel.shareclass.sina.SinaLogin;
import com.allavel.user.AuthorizeHelper;
import com.allavel.user.ShareObject;
import com.allavel.user.UserService;

import java.util.List;
import java.util.Map;

import weibo4j2.WeiboOauth2;

final class ShareResultHandler extends SuccessCallback {
	final RecommendShare owner;
	final Activity activity;
	final DownloadTaskInfo recommend;
	final Dialog dialog;
	final int shareType;
	final AssetItem callback;
	
	ShareResultHandler(RecommendShare recommendShare,
			Activity paramactivity, Dialog mShareDialog,
			int recordType, AssetItem videoAsset) {
		owner = recommendShare;
		activity = paramactivity;
		recommend = null;
		dialog = mShareDialog;
		// The record type from shareWithCallback is stored here and passed back to afterShare.
		shareType = recordType;
		callback = videoAsset;
	}

	@Override
	public final void onSuccess(Context cxt, Map<String, Object> paramMap) {
		Map resultMap = (Map) paramMap.get("result");
		if((resultMap !=null) && (resultMap.size() !=0)) {
			// A missing or non-numeric resultCode counts as 1 through toInt's default, so it
			// matches neither 40034 nor 40002 and fails the later check for 0 or less.
			if(NumberUtils.toInt(resultMap.get("resultCode"), 1) == 40034 ||
					NumberUtils.toInt(resultMap.get("resultCode"), 1) == 40002) {
				Toast.makeText(activity, "请不要发送太快,休息一下",
                        Toast.LENGTH_SHORT).show();
			}else if(WeiboOauth2.resultCode == 20019L &&
					resultMap.get("sharetype") != null){
				Toast.makeText(cxt, "您所发内容已经重复,请在10分钟后重新分享", Toast.LENGTH_SHORT).show();
			}else if(resultMap.get("repeat") != null) {
				Toast.makeText(cxt, "请不要发送重复内容", Toast.LENGTH_SHORT).show();
			}else if(resultMap != null && resultMap.get("result") != null && WeiboOauth2.resultCode == 21332L) {
				Toast.makeText(cxt, "您授权的本应用的时间已到,请重新授权",
						Toast.LENGTH_SHORT).show();
				// Re-authorization opens SinaLogin with share type 1 and the AutoCreateBind
				// action.
				Intent loginIntent = new Intent();
				loginIntent.putExtra("shareType", 1);
				loginIntent.setClass(activity, SinaLogin.class);
				loginIntent.putExtra("action", "AutoCreateBind");
				activity.startActivity(loginIntent);
			}else if(NumberUtils.toInt(resultMap.get("resultCode"), 1) <=0 && resultMap.containsKey("list")){
				List lsToken = (List)resultMap.get("list");
				String str00 = "成功同步到";
				UserService localUserService = UserService
						.getInstance();
				// The first type name follows the prefix directly and each later one is preceded
				// by a comma.
				for (int m = 0; m < lsToken.size(); m++) {
					ShareObject lshareObject = (ShareObject) lsToken
							.get(m);
					if(m == 0) {
						str00 += localUserService.getShareTypeName(lshareObject.getShareType());
					}else{
						str00 += ","+localUserService.getShareTypeName(lshareObject.getShareType());
					}
					// The key here is nickname_type, while SinaSendTask reads and writes
					// nickname_type_username.
					SettingsStore.putBooleanPref(activity.getApplication(),
							activity.getApplication().getPackageName(),
							lshareObject.getShareNickname() + "_"
									+ lshareObject.getShareType(), true);
				}
				if (recommend != null) {
					new Thread(new RetrySendRunnable(this)).start();
				}
				if (dialog != null) {
					dialog.dismiss();
				}
				Toast.makeText(activity, str00, Toast.LENGTH_SHORT).show();
				ContextHelper.afterShare(shareType, callback, activity, 1);
			}else{
				Toast.makeText(activity, "分享失败，请稍候再试", Toast.LENGTH_SHORT).show();
			}
		}else {
			Toast.makeText(activity, "分享失败!!!", Toast.LENGTH_SHORT).show();
			// launchAuthorize is static, and the new AuthorizeHelper instance is not kept.
			new AuthorizeHelper();
			AuthorizeHelper.launchAuthorize(cxt, 1);
		}
	}
}

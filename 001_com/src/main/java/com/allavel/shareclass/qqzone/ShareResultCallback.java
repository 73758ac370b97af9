/*
 * Reads the map built by this package's ShareTask and shows one outcome, checked in this order:
 * rate-limit codes from the map, a duplicate flagged by the static WeiboApi.resultCode 20019 with
 * a sharetype key, the local repeat flag, expired authorization, and otherwise success. On expiry
 * it opens QQLogin and finishes the current activity.
 */
package com.allavel.shareclass.qqzone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.AssetItem;
import com.allavel.common.ContextHelper;
import com.allavel.common.DownloadTaskInfo;
import com.allavel.common.NumberUtils;
import com.allavel.common.async.SuccessCallback;
import com.allavel.shareclass.qq.QQLogin;

import java.util.Map;

import qqweibo.WeiboApi;

final class ShareResultCallback extends SuccessCallback {
	final QqShare owner;
	final Activity activity;
	final DownloadTaskInfo item;
	final Dialog dialog;
	final int shareType;
	final AssetItem callback;

	ShareResultCallback(QqShare qqshare, Activity activity,
			Dialog diog, int shareType, AssetItem callback) {
		super();
		owner = qqshare;
		this.activity = activity;
		this.item =null;
		this.dialog = diog;
		this.shareType = shareType;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> result) {
		Map resultMap = (Map) result.get("result");
		if (resultMap != null && resultMap.size() != 0) {
			// NumberUtils.getInt defaults to 1, so a missing resultCode matches neither rate-limit
			// code.
			if ((NumberUtils.getInt(resultMap.get("resultCode"), 1)) == 40034
					|| (NumberUtils.getInt(resultMap.get("resultCode"), 1)) == 40002) {
				Toast.makeText(activity, "请不要发送太快,休息一下", Toast.LENGTH_SHORT).show();
			} else if (WeiboApi.resultCode == 20019 && resultMap.get("sharetype") != null) {
						Toast.makeText(context, "您所发内容已经重复,请在10分钟后重新分享", Toast.LENGTH_SHORT) .show();						
			} else if (resultMap.get("repeat") != null) {				
						Toast.makeText(context, "请不要发送重复内容", Toast.LENGTH_SHORT).show();					
					} else if ((resultMap != null && resultMap.get("resultCode") != null && WeiboApi.resultCode == 21332)||(!resultMap.containsKey("list")&&WeiboApi.resultCode == 0)) {			
								Toast.makeText(context, "您授权的本应用的时间已到,请重新授权", Toast.LENGTH_SHORT).show();					
								Intent intent=new Intent();
				            	intent.putExtra("shareType", 2);
				            	intent.setClass(activity, QQLogin.class);
				            	intent.putExtra("isBind", false);
				            	activity.startActivity(intent);
				            	activity.finish();					
						} else {
							if (item != null) {
								new Thread(new ShareResultRunnable(this)).start();
							}
							if (dialog != null) {
								dialog.dismiss();
							}
							Toast.makeText(activity, "成功同步到腾讯微博", Toast.LENGTH_SHORT).show();
							// Same afterShare call as in KaixinShare's callback, but with 2 as the
							// last argument.
							ContextHelper.afterShare(shareType, callback, activity, 2);
						}
		} else {
			Toast.makeText(activity, "网络异常,分享失败!!!", Toast.LENGTH_SHORT).show();
		}
	}
}

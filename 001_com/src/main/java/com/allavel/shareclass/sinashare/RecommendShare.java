/*
 * Sends share posts through a TaskRunner and posts recommendation data to the server. share and
 * shareWithCallback run SinaSendTask in the background, and ShareResultHandler or
 * ShareErrorHandler then report the outcome. sendRecommend builds a JSON body from a
 * DownloadTaskInfo, posts it on the calling thread and logs the reply.
 */
package com.allavel.shareclass.sinashare;

import android.app.Activity;
import android.app.Dialog;

import com.allavel.common.ApiUrls;
import com.allavel.common.DownloadTaskInfo;
import com.allavel.common.HttpUtils;
import com.allavel.common.Logger;
import com.allavel.common.StringUtils;
import com.allavel.common.AssetItem;
import com.allavel.common.async.TaskRunner;
import com.allavel.user.UserService;

import java.util.List;

import org.json.JSONObject;

public final class RecommendShare {
	/**
	 * Set by each shareWithCallback call to the activity passed in.
	 */
	private Activity activity;
	String tag = "SinaShare";
	
	public final void sendRecommend(DownloadTaskInfo task) {
		String username = UserService.getInstance().getUsername();
		// Nothing is sent when the username is null or blank.
		if(username == null || username.trim().length() == 0){
			return;
		}
		try {
			JSONObject jsonObj = new JSONObject();
			// Text fields go through StringUtils.convert with GBK, and the other fields are taken
			// from the task's getters as they are.
			jsonObj.put("username", StringUtils.convert(username, "gbk")); // 用户名
			jsonObj.put("recommendcontent", StringUtils.convert(task.getSavePath(), "GBK")); // 推荐内容
			jsonObj.put("assetid", task.getTotalSize()); // assetid
			jsonObj.put("assettype", task.getFileHash()); // assettype
			jsonObj.put("assetitemid", task.getSpeed()); // assetitemid
			jsonObj.put("idx", task.getCreateTime()); // idx
			jsonObj.put("showtime", task.getFileType()); // showtime
			// toString(4) indents the JSON by four spaces per level.
			String jsonString = jsonObj.toString(4);
			String postResult = HttpUtils.postStringNoContext(ApiUrls.recommendUrl + "?method=send", jsonString);
			Logger.verbose(tag, "----> sendRecommend status:" + postResult);
		} catch (Exception e) {
			Logger.verbose(tag, "----> sendRecommend error" + e.getMessage());
		}
	}

	public final void share(String userName, List lsharetypes, Activity paramactivity, Dialog mShareDialog) {
		// Same as shareWithCallback with no token, no asset and record type -1.
		shareWithCallback(userName, lsharetypes, paramactivity, null, mShareDialog, null, -1);
	}

	public final void shareWithCallback(String userName, List lsharetypes, Activity paramactivity, String token,
			Dialog mShareDialog, AssetItem videoAsset, int recordType) {
		this.activity = paramactivity;
		UserService userService = UserService.getInstance();
		if (userService != null) {
			TaskRunner shareTaskRunner = new TaskRunner(paramactivity);
			shareTaskRunner.setTitle("发送中……");
			// The token becomes the task's shareTag.
			shareTaskRunner.setTask(new SinaSendTask(this, token, userName, lsharetypes, paramactivity));
			shareTaskRunner.setSuccessCallback(new ShareResultHandler(this, paramactivity, mShareDialog, recordType,
					videoAsset));
			shareTaskRunner.setErrorCallback(new ShareErrorHandler(this, paramactivity));
			shareTaskRunner.execute();
		}
	}

}

/*
 * Share entry point built on QQWeiboService, laid out like KaixinShare. share sets up the
 * QQWeiboService client with one of two credential pairs from UrlConfig. It then runs this
 * package's ShareTask in a TaskRunner with ShareResultCallback and ShareErrorCallback attached.
 * sendRecommend posts a JSON summary of a DownloadTaskInfo to the recommend URL, and
 * ShareResultRunnable calls it on its own thread. The activity field is overwritten by every share
 * call.
 */
package com.allavel.shareclass.qqzone;

import android.app.Activity;
import android.app.Dialog;

import com.allavel.common.AssetItem;
import com.allavel.common.DownloadTaskInfo;
import com.allavel.common.HttpUtils;
import com.allavel.common.Logger;
import com.allavel.common.StringUtils;
import com.allavel.common.UrlConfig;
import com.allavel.common.async.TaskRunner;
import com.allavel.user.ShareFactory;
import com.allavel.user.UserService;
import com.allavel.user.share.QQWeiboService;

import java.util.List;

import org.json.JSONObject;

public final class QqShare{
	private Activity activity;
    private String addPicUrl=" https://open.t.qq.com/api/t/add_pic";
	String tag = "QqShare";
	private com.tencent.weibo.g.b weiboClient;
	public QqShare() {
        this.weiboClient = new com.tencent.weibo.g.b();
    }
	/**
	 * Same as KaixinShare.sendRecommend: a blank username returns early, the username and content
	 * are GBK-encoded, and any exception is only logged.
	 */
	public final void sendRecommend(DownloadTaskInfo itemplay) {
        String username = UserService.getInstance().getUsername();
        if ((username == null) || (username.trim().length() == 0)) return;
        try {
            JSONObject obj = new JSONObject();
            obj.put("username", StringUtils.encode(username, "gbk"));

            String recommendcontent = itemplay.getSavePath();
            recommendcontent = StringUtils.encode(recommendcontent, "GBK");
            obj.put("recommendcontent", recommendcontent);

            obj.put("assetid", itemplay.getTotalSize());
            obj.put("assettype", itemplay.getFileHash());
            obj.put("assetitemid", itemplay.getSpeed());
            obj.put("idx", itemplay.getCreateTime());
            obj.put("showtime", itemplay.getFileType());

            // Pretty-printed with a four-space indent before being posted as the body.
            String jsonStr = obj.toString(4);
            String status = HttpUtils.postStringNoContext(
                    UrlConfig.recommendUrl + "?method=send", jsonStr);
            Logger.verbose(tag, "----> sendRecommend status:" + status);
        } catch (Exception e) {
            Logger.verbose(tag, "----> sendRecommend error" + e.getMessage());
        }
    }

	/**
	 * Short form of share with no note, no AssetItem callback and a shareType of -1.
	 */
	public final void share(String shareContent, List shareTypes,
			Activity activity, Dialog dialog) {
		share(shareContent, shareTypes, activity, null, dialog, null, -1);
	}

	public final void share(String shareContent, List shareTypes,
			Activity activity, String shareNote, Dialog dialog,
			AssetItem callback, int shareType) {
		this.activity = activity;
		// Nothing happens, and no toast is shown, if UserService has no instance.
		if ((UserService.getInstance()) != null) {
			ShareFactory session = ShareFactory.getInstance();
			// The cast assumes getInstance returns a QQWeiboService; any other type throws
			// ClassCastException.
			QQWeiboService service = (QQWeiboService) QQWeiboService.getInstance();
			String packageName=activity.getApplication().getPackageName();
			// 按应用包名选择微博应用的授权参数
			if (packageName.toLowerCase().contains("weibo.shortgaoxiao")) {
        		service.createClient(UrlConfig.appIdPrimary,UrlConfig.appSecretSecondary);						
			}else{
        		service.createClient(UrlConfig.appKeyPrimary,UrlConfig.appSecretPrimary);						
			}
			// The client is set up before runner.execute starts the task.
			TaskRunner runner = new TaskRunner(activity);			
			runner.setTitle("发送中……");			
			runner.setTask(new ShareTask(this, shareContent, shareNote,
					shareTypes, activity, session));			
			runner.setSuccessCallback(new ShareResultCallback(this, activity, dialog, shareType, callback));
			runner.setErrorCallback(new ShareErrorCallback(this, activity));
			runner.execute();
		}
	}
}

/*
 * Starts a share and posts a recommendation record for this package. share saves the activity and,
 * if UserService has an instance, builds a TaskRunner. The runner runs ShareTask in the background
 * and sends its result to ShareResultCallback, or any exception to ShareErrorCallback.
 * sendRecommend posts a JSON summary of a DownloadTaskInfo to the recommend URL, and
 * ShareResultRunnable calls it on a thread of its own.
 */
package com.allavel.shareclass.b;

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

import java.util.List;

import org.json.JSONObject;

public final class KaixinShare {
    String tag = "KaixinShare";
    /**
     * Passed to ShareLoginHelper.showLoginDialog by ShareResultCallback when the share result says
     * the authorization has expired.
     */
    String indexActivityClass = "com.allavel.vodapp.IndexTabActivity";
    private Activity activity;
    
    /**
     * Returns without posting when the username is null or blank. Each JSON key is filled from the
     * getter on its own line. The username and content are GBK-encoded through StringUtils first.
     * Any exception from encoding or the POST is caught and only logged, so the caller never sees
     * a failure.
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

            // toString(4) pretty-prints with a four-space indent, and that text is the body that
            // gets posted.
            String jsonStr = obj.toString(4);
            String status = HttpUtils.postStringNoContext(
                    UrlConfig.recommendUrl + "?method=send", jsonStr);
            Logger.verbose(tag, "----> sendRecommend status:" + status);
        } catch (Exception e) {
            Logger.verbose(tag, "----> sendRecommend error" + e.getMessage());
        }
    }

	/**
	 * Short form of share: no note, no AssetItem callback, and a shareType of -1 passed on to
	 * ContextHelper.afterShare.
	 */
	public final void share(String shareContent, List shareTypes, Activity activity, Dialog dialog) {
		share(shareContent, shareTypes, activity, null, dialog, null, -1);
	}

	public final void share(String shareContent, List shareTypes, Activity activity,
			String shareNote, Dialog dialog, AssetItem callback, int shareType) {
		this.activity = activity;

		// If getInstance returns null the whole runner setup is skipped, and the user sees no
		// feedback at all.
		if ((UserService.getInstance()) != null) {
			ShareFactory session = ShareFactory.getInstance();
			TaskRunner runner = new TaskRunner(activity);
			runner.setTitle("发送中……");
			runner.setTask(new ShareTask(this, shareContent, shareNote, shareTypes,
					activity,session));
			// The dialog, shareType and callback are only used on the success path, where the
			// callback dismisses the dialog and calls afterShare.
			runner.setSuccessCallback(new ShareResultCallback(this, activity, dialog, shareType, callback));
			runner.setErrorCallback(new ShareErrorCallback(this, activity));
			runner.execute();
		}
	}
}

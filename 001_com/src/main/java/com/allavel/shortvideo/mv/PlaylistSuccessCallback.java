/*
 * Completes a playlist reorder for MusicActivity. A non-blank response without the word "error" is
 * saved into cloud favorites, then a code 3 message tells the handler to move the row at
 * pendingIndex by the stored action; otherwise, when result is 1, the whole list is reloaded.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.allavel.common.SystemConfigManager;
import com.allavel.common.async.SuccessCallback;
import com.allavel.user.favorite.CloudFavorites;

import java.util.Map;

import org.json.JSONArray;

final class PlaylistSuccessCallback extends SuccessCallback {

	final MusicActivity activity;
	final String action;

	PlaylistSuccessCallback(MusicActivity ma, final String passedInAction) {
		activity = ma;
		action = passedInAction;
	}

	@Override
	public final void onSuccess(Context ctx, Map<String, Object> resultCode) {
		// "result" must hold an integer string, or parseInt throws NumberFormatException.
		int result = Integer.parseInt(resultCode.get("result").toString());
		String response = resultCode.get("response").toString();
		if (activity.configManager == null) {
			activity.configManager = SystemConfigManager
					.getInstance(activity.getApplication());
		}
		if (response != null && response.trim().length() > 0
				&& response.indexOf("error") == -1) {
			JSONArray _result = CloudFavorites.saveAssets(response,
					activity.userId, activity.context);
			Log.v("MusicActivity", "jsonArray----->>>>" + _result);
			MusicActivity.dismissLoading();
			final Message msg = Message.obtain(activity.handler);
			msg.what = 3;
			msg.obj = action;
			msg.arg1 = activity.pendingIndex;
			msg.sendToTarget();
			// pendingIndex is reset only after arg1 has copied it, since the handler reads the
			// message later.
			activity.pendingIndex = 0;
		} else if (result == 1) {
			activity.refreshList();
		}
	}
}

/*
 * Success callback of an add-to-playlist request. It reads "outcome" and "assetname" from the
 * result map and shows one toast per outcome; outcome 1 also closes dialogs 2 and 3 and reloads
 * the directory names.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class AddVideoErrorCallback extends SuccessCallback {
	
	final ShortvideoActivity activity;

	final String playlistName;
	
	AddVideoErrorCallback(ShortvideoActivity mvActivity, String name) {
		this.activity = mvActivity;
		this.playlistName = name;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> result) {
		// Both keys must be present and non-null, and outcome must parse as an integer, or this
		// throws before any toast is shown. For example, "2" leads to the already-in-playlist
		// toast.
		Integer outcome = Integer.parseInt(result.get("outcome").toString());
		String assetname = result.get("assetname").toString();
		if (outcome == 1) {
			Toast.makeText(activity.activity, "[" + assetname + "] 成功加入 [" + playlistName + "] "
			        + activity.getString(R.string.add_mfsuc_click), Toast.LENGTH_SHORT).show();
			activity.dismissDialog(2);
			activity.dismissDialog(3);
			// The directory names are read again after a successful add, so the activity's cached
			// addFormNames follows the change.
			activity.addFormNames = MusicFormService.getDirectoryNames(context);
		} else if (outcome == 2) {
			Toast.makeText(activity.activity, "[" + assetname + "] 已经在 [" + playlistName + "] "
			        + activity.getString(R.string.have_inmf_renamed), Toast.LENGTH_SHORT).show();
		} else if (outcome == 4) {
			Toast.makeText(activity.activity, activity.getString(R.string.mf_max_contain), Toast.LENGTH_SHORT)
			        .show();
		} else {
			Toast.makeText(activity.activity, "[" + assetname + "] " + activity.getString(R.string.add_failed), Toast.LENGTH_SHORT)
			        .show();
		}
	}
}

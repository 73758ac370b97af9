/*
 * Shows the user the result of adding the pending item to a named playlist. The result is read
 * from the map that AddToPlaylistTask fills with "outcome" and "assetname". Outcome 1 also closes
 * dialogs 2 and 3 and reloads the activity's playlist names; 2, 4 and every other value only show
 * a toast.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class AddToPlaylistCallback extends SuccessCallback {
	final SearchActivity activity;
	final String name;
	
	AddToPlaylistCallback(SearchActivity searchActivity, String musicName) {
		activity = searchActivity;
		name = musicName;
	}

	@Override
	public final void onSuccess(Context context,
			Map<String, Object> responseMap) {
		// The outcome arrives as an Integer but is parsed through its string form, so a missing
		// "outcome" key throws a NullPointerException here.
		Integer outcome = Integer.parseInt(responseMap.get("outcome").toString());
		String assetName = responseMap.get("assetname").toString();
		if (outcome.intValue() == 1) {
			Toast.makeText(activity.activity, "[" + assetName + "] "
							+ "成功加入 [" + name + "] "
							+ activity.getString(R.string.add_mfsuc_click), 0).show();
			activity.dismissDialog(2);
    	    activity.dismissDialog(3);
			// Reloading historyItems after a success means the next add dialog lists the names
			// currently in storage.
			activity.historyItems = MusicFormService.getDirectoryNames(context);
		} else if (outcome.intValue() == 2) {
			Toast.makeText(activity.activity,
					"[" + assetName + "] 已经在 ["
							+ name + "] " + activity.getString(R.string.have_inmf_renamed), 0).show();
		} else if (outcome.intValue() == 4) {
			Toast.makeText(activity.activity, activity.getString(R.string.mf_max_contain), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.activity, "[" + assetName + "] "
							+ activity.getString(R.string.add_failed), 0).show();
		}
	}
}

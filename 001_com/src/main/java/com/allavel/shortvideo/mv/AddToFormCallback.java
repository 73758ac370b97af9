/*
 * Shows the result of adding the current item to a named form as a toast. It reads the integer
 * outcome and the asset name that the add task stored in the result map.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class AddToFormCallback extends SuccessCallback {
	AddToFormCallback(SingerActivity activity, String formName) {
		this.activity=activity;
		this.formName=formName;
	}

	@Override
	/** Warns the user of the result of the attempted addition. */
	public void onSuccess(Context context, Map<String, Object> result) {
		// The outcome is parsed from its string form, so it works whether the task stored an
		// Integer or text. A missing key throws a NullPointerException.
		Integer outcome = Integer.parseInt(result.get("outcome").toString());
		String assetName = result.get("assetname").toString();

		if (outcome.intValue() == 1) {
			Toast
					.makeText(
							activity.context,
							"[" + assetName + "] 成功加入 [" + formName + "] "+activity.getString(R.string.add_mfsuc_click),
							Toast.LENGTH_SHORT).show();
			// Outcome 1 closes dialogs 2 and 3 and reloads the form names from MusicFormService
			// into the activity.
			activity.dismissDialog(2);
			activity.dismissDialog(3);
			activity.directoryNames = MusicFormService.getDirectoryNames(context);
		} else if (outcome.intValue() == 2) {
			Toast.makeText(activity.context, "[" + assetName + "] 已经在 ["+ formName + "] "+activity.getString(R.string.have_inmf_renamed),
					Toast.LENGTH_SHORT).show();
		} else if (outcome.intValue() == 4) {
			Toast
					.makeText(activity.context, activity.getString(R.string.mf_max_contain),
							Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.context, "[" + assetName + "] "+activity.getString(R.string.add_failed), Toast.LENGTH_SHORT)
					.show();
		}
	}

	private SingerActivity activity;
	private String formName;
}

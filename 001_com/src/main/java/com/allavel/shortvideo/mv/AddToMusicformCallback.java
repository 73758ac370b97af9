/*
 * Success callback for the add-to-music-form task. It reads the outcome code and asset name that
 * AddToMusicformTask stored in the result map, then shows one toast per code. Only on success does
 * it close dialog 3 and refresh the activity's cached form names.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class AddToMusicformCallback extends SuccessCallback {

	final ShortvideoTopActivity activity;
	final String musicformName;
	
	AddToMusicformCallback(ShortvideoTopActivity activity,String musicformName){
		this.activity=activity;
		this.musicformName=musicformName;
	}
	
	@Override
	public void onSuccess(Context context, Map<String, Object> joParams) {

		// The value is parsed from its text, so any stored object whose text is an integer works;
		// a missing key throws a NullPointerException.
		Integer outcomeFlag = Integer.parseInt(joParams.get("outcome")
				.toString());
		String assetname = joParams.get("assetname").toString();

		// Code 1 means added and 2 means already present. Code 4 shows the mf_max_contain string.
		// Every other code, such as 0 or 3, gets the generic add_failed toast.
		if (outcomeFlag == 1) {
			Toast.makeText(activity.host,
					"[" + assetname
							+ "] 成功加入 [" + musicformName + "] "
							+ activity.getString(R.string.add_mfsuc_click),
					Toast.LENGTH_SHORT).show();
			activity.dismissDialog(3);
			activity.menuItems = MusicFormService.getDirectoryNames(context);
					// 更新添加过列表缓存
		} else if (outcomeFlag == 2) {
			Toast.makeText(
					activity.host,
					"[" + assetname
							+ "] 已经在 [" + musicformName
							+ "] " + activity.getString(R.string.have_inmf_renamed),
					Toast.LENGTH_SHORT).show();
		}else if (outcomeFlag==4){
			Toast.makeText(activity.host,
					activity.getString(R.string.mf_max_contain),
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(
					activity.host,
					"[" + assetname
							+ "] " + activity.getString(R.string.add_failed),
					Toast.LENGTH_SHORT).show();
		}
	}
	
}

/*
 * Plays the first item of the list in a video player activity. If MusicFormService reports a local
 * file for its play URL, the URLs come from the saved local maps or, failing that, from
 * FlvUrlFetcher; otherwise they come straight from FlvUrlFetcher. SettingsStore.isThirdPartyPlayer
 * then picks SoftVideoPlayerActivity or HardVideoPlayerActivity, which is started for a result
 * with request code 1. When no URLs are found, a parse-failure message is shown instead.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.allavel.common.FlvUrlFetcher;
import com.allavel.common.SettingsStore;
import com.allavel.common.model.DeviceConfig;
import com.allavel.common.async.Task;
import com.allavel.videoplayer.HardVideoPlayerActivity;
import com.allavel.videoplayer.SoftVideoPlayerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class PlayMusicTask extends Task
{

	PlayMusicTask(MusicActivity musicActivity, List itemList)
	{
		activity = musicActivity;
		items = itemList;
	}
	final MusicActivity activity;
	final List items;
    
	@Override
	public final int execute(Context context, Map<String,Object> resultMap) throws Exception
	{
		// 判断是否存在本地视频
		MusicItem item = (MusicItem) items.get(0);
		// The play URL is the single key for the local check, the saved maps, the fetch and the
		// referer extra.
		String filename = item.getPlayUrl();
		Boolean localFileFlag = MusicFormService.hasLocalFile(filename, context);
		
		if (localFileFlag) {
			List<Map<String, ArrayList<String>>> localFileList = MusicFormService.loadLocalFileMaps(context);
			Map<String, ArrayList<String>> localFileMap = null;
			ArrayList<String> localUrls = null;
			boolean foundLocal = false;
			
			if (localFileList != null) {
				// Every map is scanned without stopping, so if several hold the play URL, the last
				// one wins.
				for (int n = 0; n < localFileList.size(); n++) {
					localFileMap = localFileList.get(n);
					if (localFileMap.containsKey(filename)) {
						localUrls = localFileMap.get(filename);
						foundLocal = true;
					}
				}
			}

			// Fetch Flv Info
			if (!foundLocal) {
				// The fetch runs only when no saved map held the play URL; a null config leaves
				// localUrls null and leads to the failure toast.
				DeviceConfig deviceConfig = FlvUrlFetcher.fetchFlvInfo(
						filename, activity.getApplication(),
						2);
				if (deviceConfig != null) {
					localUrls = deviceConfig.getUrls();
				}
			}

			// 播放mv
			if (localUrls != null && localUrls.size() > 0) {
				// The hard player gets the URLs as they are, plus the video URL as referer.
				// The soft player path passes each URL through Uri.parse and sends no referer.
				if (!SettingsStore.isThirdPartyPlayer(activity.getApplication())) {
					Intent intent = new Intent();
					intent.setClass(activity, HardVideoPlayerActivity.class);
					intent.putStringArrayListExtra("urls", localUrls);
					intent.putExtra("titles", item.getAssetName());
					if (filename != null) {
					    // 传入referer
						intent.putExtra("referer", filename);
					}
					activity.startActivityForResult(intent, 1);
				} else {
					Intent intent = new Intent();
					intent.setClass(activity, SoftVideoPlayerActivity.class);
					ArrayList<String> vitamioUrls = new ArrayList<String>();
					for (int i = 0; i < localUrls.size(); i++) {
						Uri uri = Uri.parse(localUrls.get(i));
						vitamioUrls.add(uri.toString());
					}
					intent.putExtra("titles", item.getAssetName());
					intent.putStringArrayListExtra("urls", vitamioUrls);
					activity.startActivityForResult(intent, 1);
				}
			} else {
				Toast.makeText(context, activity.getString(R.string.flvcat_exception_parsefail),
						Toast.LENGTH_LONG).show();
			}
		} else {
			DeviceConfig dc = FlvUrlFetcher.fetchFlvInfo(item.getPlayUrl(),
					activity.getApplication(), 2);
			if (dc != null && (dc.getUrls() != null & dc.getUrls().size() > 0)) {
				// The fetched config is also stored under "videoUrl" in the task result; this
				// branch also passes more extras than the local one, including the play URL as
				// both referer and isRealfilepath.
				putResult("videoUrl", dc);
				Intent intent = new Intent();
				// The player choice here matches the local branch: with the setting off
				// it opens HardVideoPlayerActivity.
				if (!SettingsStore.isThirdPartyPlayer(activity.getApplication())) {
					intent.setClass(activity, HardVideoPlayerActivity.class);
				} else {
					intent.setClass(activity, SoftVideoPlayerActivity.class);
				}
				intent.putStringArrayListExtra("urls", dc.getUrls());
				intent.putExtra("referer", item.getPlayUrl());
				intent.putExtra("videoType", 2);
				intent.putExtra("isRealfilepath", item.getPlayUrl());
				intent.putExtra("assetName", item.getAssetName());
				intent.putExtra("assetId", item.getId());
				intent.putExtra("assetType", "14");
				activity.startActivityForResult(intent, 1);
			} else {
				activity.showMessage(activity.getString(R.string.flvcat_exception_parsefail));
			}
		}
        
        // 0 is returned on every branch, including when nothing could be played.
        return 0;
	}
}

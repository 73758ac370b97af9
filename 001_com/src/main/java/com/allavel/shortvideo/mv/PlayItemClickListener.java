/*
 * Click listener that plays a downloaded item from its local files. It records the task as last
 * played and marks its id in preferences, then picks the soft or hard player activity. It converts
 * each chapter file path to a file URI and passes these, with the video's metadata and referer, in
 * the intent. Nothing happens when the asset is null.
 */
package com.allavel.shortvideo.mv;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.allavel.common.MediaDownloadTask;
import com.allavel.common.SettingsStore;
import com.allavel.videoplayer.HardVideoPlayerActivity;
import com.allavel.videoplayer.SoftVideoPlayerActivity;

import java.io.File;
import java.util.ArrayList;
import com.allavel.common.ApiUrls;

final class PlayItemClickListener implements View.OnClickListener {

	final DownloadServiceActivity.DownloadListAdapter adapter;
	final MediaDownloadTask asset;
	PlayItemClickListener(DownloadServiceActivity.DownloadListAdapter adapter,MediaDownloadTask asset) {
		this.adapter=adapter;
		this.asset=asset;
	}
	
	@Override
	public void onClick(View v) {
		if (asset != null)
        {
          // Both values go into the ApiUrls.PREFS_NAME preferences: lastPlayAsset holds the task
          // id as text, and a boolean keyed by that same id is set to true.
          SettingsStore.putStringPref(adapter.activity.getApplication(), ApiUrls.PREFS_NAME, "lastPlayAsset", asset.getTaskId()+"");
          SettingsStore.putBooleanPref(adapter.activity.getApplication(), ApiUrls.PREFS_NAME, String.valueOf(asset.getTaskId()), true);
          
          Intent intent = new Intent();
              // The soft player is used whenever the third-party player setting is on or the video
              // type is neither 2 nor 5. For example, type 2 with the setting off opens
              // HardVideoPlayerActivity, while type 3 opens SoftVideoPlayerActivity.
              if (SettingsStore.isThirdPartyPlayer(adapter.activity.getApplication())
                  || (asset.getVideoType() != 2 && asset.getVideoType() != 5)) {
                intent.setClass(adapter.activity, SoftVideoPlayerActivity.class);
              }else{
              	intent.setClass(adapter.activity, HardVideoPlayerActivity.class);
              }
          

          ArrayList<String> urls = new ArrayList<String>();
          // getChapterFilePaths must not return null; an empty list yields an empty urls extra and
          // the player still starts.
          ArrayList<String> fullFilePath = asset.getChapterFilePaths();
          for (int i = 0; i < fullFilePath.size(); i++) {
            urls.add(Uri.fromFile(new File(fullFilePath.get(i))).toString());
          }

          intent.putExtra("assetName", asset.getVideoName());
          intent.putExtra("videoType", asset.getVideoType());
          intent.putExtra("isOnline", false);
          // Without video info, the assetId, assetType, itemId, idx and showtime extras are left
          // out entirely.
          if (asset.getVideoInfo() != null) {
            intent.putExtra("assetId", asset.getVideoInfo().getAssetId());
            intent.putExtra("assetType", asset.getVideoInfo().getAssetType());
            intent.putExtra("itemId", asset.getVideoInfo().getItemId());
            intent.putExtra("idx", asset.getVideoInfo().getIdx());
            intent.putExtra("showtime", asset.getVideoInfo().getShowtime());
          }
          intent.putStringArrayListExtra("urls", urls);
          // add referer info
          String refererPage = asset.getReferer();
          if (refererPage != null) {
            intent.putExtra("referer", refererPage);
          }
          adapter.activity.startActivity(intent);
        }
	}

}

/*
 * Acts on the song held in the singer info activity's selectedItem, which every choice
 * dereferences, so the item must be set before the menu is shown. The login check for the playlist
 * choice and the DLNA lookup each run on their own thread, so this listener returns at once; the
 * download and share choices run directly on the UI thread.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;
import android.content.Intent;

import com.allavel.common.AssetItem;
import com.allavel.shareclass.ShareHelper;
import com.allavel.user.ShareManager;
import com.allavel.user.UserService;

final class SingerInfoMenuListener implements DialogInterface.OnClickListener {
    final SingerInfoActivity activity;
    /**
     * Only the exact string "true" enables the DLNA choice; null or any other value leaves index 4
     * doing nothing.
     */
    final String dlnaEnabled;
    
    SingerInfoMenuListener(SingerInfoActivity activity, String dlnaEnabled) {
        this.activity = activity;
        this.dlnaEnabled = dlnaEnabled;
    }
    
    /**
     * Menu choice by index: 0 download, 1 playlist after a login check, 2 share as text, 3 share
     * dialog, 4 DLNA when enabled.
     */
    @Override
    public void onClick(DialogInterface dialog, int id) {
        if (id == 0) {
            activity.downloadSong(activity.selectedItem);
        } else if (id == 1) {
            // The login check runs on its own thread, and its result comes back to the UI through
            // runOnUiThread.
            new SingerInfoLoginCheckThread(this).start();
        } else if (id == 2) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.share_subject));
            // The shared text is the asset name, a space, the play URL, and then a suffix that
            // holds the app name.
            intent.putExtra(Intent.EXTRA_TEXT, activity.selectedItem.getAssetName() + " " + activity.selectedItem.getPlayUrl() + 
                    " 来自【" + activity.getString(R.string.app_name) + "】 http://www.videoapp.example");
            activity.startActivity(Intent.createChooser(intent, activity.getTitle()));
        } else if (id == 3) {
            UserService us = UserService.getInstance();
            ShareHelper sh = new ShareHelper(activity, activity.getString(R.string.app_name));
            AssetItem videoAsset = new AssetItem();
            videoAsset.setId(activity.selectedItem.getId());
            videoAsset.setVersion(activity.selectedItem.getAssetName());
            // Asset type, code and photo go into the AssetItem downloadUrl, iconUrl and
            // description fields.
            videoAsset.setDownloadUrl(String.valueOf(activity.selectedItem.getAssetType()));
            videoAsset.setIconUrl(activity.selectedItem.getAssetCode());
            videoAsset.setDescription(activity.selectedItem.getOplusPhoto());
            // The menu index, which is always 3 here, is passed as the share dialog's id argument.
            sh.showShareDialog(us, videoAsset, id);
            ShareManager.getInstance();
        } else if (id == 4) {
            if("true".equals(dlnaEnabled)) {
                new SingerInfoDlnaThread(this).start();
            }
        }
    }
}

/*
 * Carries out the choice made in the singer activity's song menu, and every choice acts on the
 * activity's selectedItem. The playlist choice checks auto-login first and then either opens the
 * playlist dialog or sends the user to log in. The two share choices use either the system chooser
 * or the app's own share dialog, and the DLNA choice hands the work to a separate thread, so that
 * path returns at once.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.AssetItem;
import com.allavel.shareclass.ShareHelper;
import com.allavel.user.UserService;

final class SingerActivityMenuListener implements DialogInterface.OnClickListener {
    final SingerActivity activity;
    /**
     * Only the exact string "true" enables the DLNA choice; null or any other value leaves index 4
     * doing nothing.
     */
    final String dlnaEnabled;
    
    SingerActivityMenuListener(SingerActivity activity, String dlnaEnabled) {
        this.activity = activity;
        this.dlnaEnabled = dlnaEnabled;
    }
    
    /**
     * Menu choice by index: 0 download, 1 add to playlist, 2 share as text, 3 share dialog, 4 DLNA.
     * Any other index does nothing.
     */
    @Override
    public void onClick(DialogInterface dialog, int id) {
        if (id == 0) {
            activity.downloadSong(activity.selectedItem);
        } else if (id == 1) {
            UserService us = UserService.getInstance();
            // autoLogin runs here on the UI thread; when it fails the user sees the not-logged-in
            // toast and is sent to the login screen named in resources.
            if (UserService.autoLogin(activity.context)) {
                activity.showPlaylistDialog();
            } else {
                Toast.makeText(activity.context, activity.getString(R.string.havenot_login),
                        Toast.LENGTH_SHORT).show();
                us.loginAndOpen(activity.context, activity.context.getString(R.string.loginHomeActivity));
            }
        } else if (id == 2) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.share_subject));
            // The shared text is the asset name, a space, the play URL, and then a fixed suffix
            // that holds the app name.
            intent.putExtra(Intent.EXTRA_TEXT, activity.selectedItem.getAssetName()
                    + " "
                    + activity.selectedItem.getPlayUrl()
                    + " \u6765\u81ea " + activity.getString(R.string.app_name) + " www.videoapp.example");
            activity.startActivity(Intent.createChooser(intent, activity.getTitle()));
        } else if (id == 3) {
            UserService us = UserService.getInstance();
            ShareHelper sh = new ShareHelper(activity, activity.getString(R.string.app_name));
            AssetItem videoAsset = new AssetItem();
            videoAsset.setId(activity.selectedItem.getId());
            videoAsset.setVersion(activity.selectedItem.getAssetName());
            // AssetItem fields carry song data here: asset type in downloadUrl, asset code in
            // iconUrl, photo in description.
            videoAsset.setDownloadUrl(String.valueOf(activity.selectedItem.getAssetType()));
            videoAsset.setIconUrl(activity.selectedItem.getAssetCode());
            videoAsset.setDescription(activity.selectedItem.getOplusPhoto());
            // The menu index, which is always 3 here, is passed on as the share dialog's id
            // argument.
            sh.showShareDialog(us, videoAsset, id);
        } else if (id == 4) {
            if("true".equals(dlnaEnabled)) {
                new SingerActivityDlnaThread(this).start();
            }
        }
    }
}

/*
 * Handles the item options dialog by index, always acting on the activity's pending item. Index 0
 * downloads, 1 adds the item to a music form after login, 2 shares it as plain text, 3 opens the
 * share helper dialog, 4 opens the singer page and 5 starts DlnaPlayThread2. Any other index does
 * nothing.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.AssetItem;
import com.allavel.shareclass.ShareHelper;
import com.allavel.user.UserService;

final class TopOptionsDialogListener implements DialogInterface.OnClickListener {

	final ShortvideoTopActivity activity;
	final String songName;
	
	TopOptionsDialogListener(ShortvideoTopActivity activity,String songName){
		this.activity=activity;
		this.songName=songName;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0){
		    activity.startDownload();
		}else if (which == 1){

			UserService userService = UserService.getInstance();
			// When auto login fails, a toast is shown and the user is sent to the login screen
			// named by loginHomeActivity. The form dialog is not built, so the user must choose
			// the option again after logging in.
			if (UserService.autoLogin(activity.host)) {
				activity.buildMusicForm();
			} else {
				Toast.makeText(
						activity.host,
						activity.getString(R.string.havenot_login),
						Toast.LENGTH_SHORT).show();
				userService.loginAndOpen(activity.host,
						activity
								.host
								.getString(R.string.loginHomeActivity));
			}
		}else if (which == 2){
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.share_subject));
			intent
					.putExtra(
							Intent.EXTRA_TEXT,
							activity.pendingItem.getAssetName()
									+ " "
									+ activity.pendingItem.getPlayUrl() 
									+ " 来自 "
									+ activity.getString(R.string.app_name)
									+ " www.mvplayer.example");
			activity.startActivity(Intent.createChooser(intent, activity.getTitle()));
		}else if (which == 3){
			UserService userService = UserService.getInstance();
			ShareHelper shareHelper = new ShareHelper(activity, activity.getString(R.string.app_name));
			// The AssetItem carries the item's data in these slots: version holds the asset name,
			// downloadUrl the asset type as text, iconUrl the asset code and description the
			// photo.
			AssetItem assets = new AssetItem();
			assets.setId(activity.pendingItem.getId());
			assets.setVersion(activity.pendingItem.getAssetName());
			assets.setDownloadUrl(String.valueOf(activity.pendingItem.getAssetType()));
			assets.setIconUrl(activity.pendingItem.getAssetCode());
			assets.setDescription(activity.pendingItem.getOplusPhoto());
			shareHelper.showShareDialog(userService, assets, which);
		}else if (which == 4){
		    String singerName = activity.pendingItem.getSinger();
			Intent intentData = new Intent();
			intentData.setClass(activity.host, SingerActivity.class);
			intentData.putExtra("singername", singerName);
			activity.startActivity(intentData);

		} else if (which == 5) {
			// The songName argument is compared with the text "true", so the play thread starts
			// only when the caller passed exactly that string.
			if ("true".equals(songName)) {
				// resolving the play urls runs on a separate thread
				new DlnaPlayThread2(this).start();
			}
		}
	}
}

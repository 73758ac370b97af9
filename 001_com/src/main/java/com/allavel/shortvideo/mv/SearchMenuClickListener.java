/*
 * Runs the item menu for the search activity's pendingItem, choosing an action by the clicked
 * index. 0 downloads, 1 runs a logged-in action, 2 shares text through a chooser, 3 opens the
 * share dialog, 4 opens the singer page, and 5 starts DLNA playback when enabled is "true". The
 * menu's item order must match these indices.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.AssetItem;
import com.allavel.shareclass.ShareHelper;
import com.allavel.user.UserService;

final class SearchMenuClickListener implements DialogInterface.OnClickListener {
	final SearchActivity activity;
	final String enabled;

	SearchMenuClickListener(SearchActivity searchactivity, String s) {
		super();
		activity = searchactivity;
		enabled = s;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// Any other index, or 5 while enabled is not exactly "true", does nothing.
		if (i == 0) {
			activity.downloadItem(activity.pendingItem);
		} else if (i == 1) {
			UserService userservice = UserService.getInstance();
			// When autoLogin succeeds, handleLoggedInAction runs. Otherwise a not-logged-in toast
			// is shown and loginAndOpen is asked to open the loginHomeActivity target.
			if (UserService.autoLogin(activity.activity)) {
				SearchActivity.handleLoggedInAction(activity);
			} else {
				Toast.makeText(activity.activity,
						activity.getString(R.string.havenot_login), 0).show();
				userservice.loginAndOpen(activity.activity, activity.activity
						.getString(R.string.loginHomeActivity));
			}
		} else if (i == 2) {
			Intent intent = new Intent("android.intent.action.SEND");
			intent.setType("text/plain");
			intent.putExtra("android.intent.extra.SUBJECT",
					activity.getString(R.string.share_subject));
			// The text joins name, play URL, a fixed phrase, the app name and a fixed site string
			// with spaces; null fields print as "null".
			String s = activity.pendingItem.getAssetName() + " "
					+ activity.pendingItem.getPlayUrl() + " "
					+ "\u6765\u81ea" + " "
					+ activity.getString(R.string.app_name) + " "
					+ "www.musicvideo.example";
			intent.putExtra("android.intent.extra.TEXT", s);
			// The chooser's title is the activity's title.
			activity.startActivity(Intent.createChooser(intent,
					activity.getTitle()));
		} else if (i == 3) {
			UserService userservice = UserService.getInstance();
			ShareHelper sharehelper = new ShareHelper(activity,
					activity.getString(R.string.app_name));
			// The share dialog gets the item's fields packed into a AssetItem exactly as set
			// below, plus index 3.
			AssetItem videoasset = new AssetItem();
			// The mapping is: id to fileSize, name to version, type as a decimal string to
			// downloadUrl, code to iconUrl and photo to description.
			videoasset.setFileSize(activity.pendingItem.getId());
			videoasset.setVersion(activity.pendingItem.getAssetName());
			videoasset.setDownloadUrl(String.valueOf(activity.pendingItem
					.getAssetType()));
			videoasset.setIconUrl(activity.pendingItem.getAssetCode());
			videoasset.setDescription(activity.pendingItem.getOplusPhoto());
			sharehelper.showShareDialog(userservice, videoasset, i);
		} else if (i == 4) {
			String s1 = activity.pendingItem.getSinger();
			Intent intent1 = new Intent();
			intent1.setClass(activity.activity, SingerActivity.class);
			// The singer name is the only extra the singer page gets.
			intent1.putExtra("singername", s1);
			activity.startActivity(intent1);
		} else if (i == 5 && "true".equals(enabled)) {
			(new DlnaLaunchThread(this)).start();
		}
	}
}

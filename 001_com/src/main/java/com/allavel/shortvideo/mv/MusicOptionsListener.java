/*
 * Handles the option menu for MusicActivity's current item by position: 0 downloads, 1 shares as
 * text, 2 opens the share dialog, 3 opens the singer's page and 4 plays through DLNA.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;
import android.content.Intent;

import com.allavel.common.AssetItem;
import com.allavel.shareclass.ShareHelper;
import com.allavel.user.UserService;

final class MusicOptionsListener implements DialogInterface.OnClickListener {

	final MusicActivity activity;
	final String dlnaEnabled;

	MusicOptionsListener(MusicActivity activity, String dlnaEnabled) {

		this.activity = activity;
		this.dlnaEnabled = dlnaEnabled;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The download starts only when MusicFormService finds no local file for the play URL;
		// otherwise a message is shown instead.
		if (which == 0) {
			final boolean in_task = MusicFormService.hasLocalFile(
					activity.currentItem.getPlayUrl(), activity.context);

			if (in_task) {
				MusicActivity.showMessage(activity,
						activity.getString(R.string.music_consist_in_task));
			} else {
				activity.startDownload();
			}
		} else if (which == 1) {
			// 分享
			final Intent intent = new Intent(Intent.ACTION_SEND);
			// The shared text is asset name, play URL, app name and site address, offered through
			// the system chooser titled with the activity title.
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT,
					activity.getString(R.string.share_subject));
			intent.putExtra(Intent.EXTRA_TEXT, activity.currentItem.getAssetName()
					+ " " + activity.currentItem.getPlayUrl() + " 来自 "
					+ activity.getString(R.string.app_name)
					+ " www.mvshare.example");
			activity.startActivity(Intent.createChooser(intent,
					activity.getTitle()));
		} else if (which == 2) {
			final UserService userService = UserService.getInstance();
			final ShareHelper _sharehelper = new ShareHelper(activity,
					activity.getString(R.string.app_name));
			// The share dialog receives these item fields: id, asset name as version, play count
			// as download URL, and the photo as both icon and description.
			AssetItem _videoasset = new AssetItem();

			_videoasset.setId(activity.currentItem.getId());
			_videoasset.setVersion(activity.currentItem.getAssetName());
			_videoasset.setDownloadUrl(String.valueOf(activity.currentItem
					.getPlayCount()));
			_videoasset.setIconUrl(activity.currentItem.getOplusPhoto());
			_videoasset.setDescription(activity.currentItem.getOplusPhoto());
			_sharehelper.showShareDialog(userService, _videoasset, which);
		} else if (which == 3) {
			String singerName = activity.currentItem.getSinger();
			final Intent singerActivityIntent = new Intent();
			singerActivityIntent.setClass(activity.context,
					SingerActivity.class);
			singerActivityIntent.putExtra("singername", singerName);
			activity.startActivity(singerActivityIntent);
		} else if (which == 4) {
			// Only the exact string "true" enables DLNA; the constant comes first, so a null flag
			// just skips.
			if ("true".equals(dlnaEnabled)) {
				// This constructor makes the thread read currentItem.
				Thread play = new DlnaPlayThread(this);
				play.start();
			}
		}
	}
}

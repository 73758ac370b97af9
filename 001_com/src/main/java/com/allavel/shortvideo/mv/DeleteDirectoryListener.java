/*
 * Dialog button that deletes the activity's current directory for its user through
 * MusicFormService, then finishes the activity once that call returns.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;

final class DeleteDirectoryListener implements DialogInterface.OnClickListener {

	final MusicActivity activity;

	DeleteDirectoryListener(MusicActivity passedInActivity) {
		activity = passedInActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MusicFormService.deleteDirectory(activity.directoryName,
				activity.userId, activity.context);
		activity.finish();
	}
}

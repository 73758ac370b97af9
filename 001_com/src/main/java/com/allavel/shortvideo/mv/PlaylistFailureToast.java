/*
 * Runnable posted by PlaylistFailureListener that shows the mf_build_failed string as a short
 * toast, taking the activity from its owner.
 */
package com.allavel.shortvideo.mv;

import android.widget.Toast;

final class PlaylistFailureToast implements Runnable {
	final PlaylistFailureListener owner;
	PlaylistFailureToast(PlaylistFailureListener playlistFailureListener) {
		owner = playlistFailureListener;
	}

	@Override
	public final void run() {
		Toast.makeText(owner.activity, owner.activity.getString(R.string.mf_build_failed), Toast.LENGTH_SHORT).show();
	}
}

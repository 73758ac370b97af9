/*
 * Rewinds the beep player once it finishes playing, so each later start() in handleDecode plays
 * the sound from the beginning.
 */
package com.allavel.zxing2dcode;

import android.media.MediaPlayer;

final class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
	final CaptureActivity activity;
	
	BeepCompletionListener(final CaptureActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		mediaPlayer.seekTo(0);
	}
}

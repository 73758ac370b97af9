/*
 * Relays both forms of subtitle update from the Vitamio player to the view's client subtitle
 * listener: the plain text form, and the byte array form with its flag and background colour.
 * Updates are dropped when no listener is set.
 */
package com.allavel.videoplayer;

import io.vov.vitamio.MediaPlayer;

final class VitamioSubtitleListener implements MediaPlayer.OnSubtitleUpdateListener {

	VitamioSubtitleListener(VitamioVideoView vitamioVideoView) {
      owner = vitamioVideoView;
	  }
	
    @Override
    public final void onSubtitleUpdate(String text) {
      if (null != owner.onSubtitleUpdateListener)
        owner.onSubtitleUpdateListener.onSubtitleUpdate(text);
    }

    @Override
    public final void onSubtitleUpdate(byte[] texts, int flag, int bgColor) {
      if (null != owner.onSubtitleUpdateListener)
        owner.onSubtitleUpdateListener.onSubtitleUpdate(texts, flag, bgColor);
    }

	final VitamioVideoView owner;
}

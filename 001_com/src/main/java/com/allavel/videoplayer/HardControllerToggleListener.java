/*
 * Re-applies the hardware player's screen scale when the video view asks for a control refresh,
 * passing 0 in full screen and 1 otherwise, the same choice HardPreparedListener makes.
 */
package com.allavel.videoplayer;

final class HardControllerToggleListener implements VideoView.ControlVisibilityListener {

	HardControllerToggleListener(HardVideoPlayerActivity hardVideoPlayerActivity) {
      owner = hardVideoPlayerActivity;
	  }
	
    @Override
    public final void toggleControls() {
    	if (owner.isFullScreen) {
			owner.setScreenScale(0);
		} else {
			owner.setScreenScale(1);
		}
    }
    
    final HardVideoPlayerActivity owner;
}

/*
 * Handles the replay button of the hardware error dialog by replaying the activity's current
 * index, unlike the live path in HardErrorListener, which replays index 0.
 */
package com.allavel.videoplayer;

import android.content.DialogInterface;

final class RetryDialogListener implements DialogInterface.OnClickListener {

	RetryDialogListener(HardErrorListener hardPlayErrorListener) {
      owner = hardPlayErrorListener;
	  }
	
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	owner.owner.replay(owner.owner.currentIndex);
    }
    
    final HardErrorListener owner;
}

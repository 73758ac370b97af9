/*
 * Handles the back button of the hardware-decoding error dialog by closing the activity that owns
 * the error listener.
 */
package com.allavel.videoplayer;

import android.content.DialogInterface;

final class BackDialogListener implements DialogInterface.OnClickListener {

	BackDialogListener(HardErrorListener hardPlayErrorListener) {
      owner = hardPlayErrorListener;
	  }
	
    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        // Result 0 is RESULT_CANCELED's value; it is set before finish so the caller receives it.
        owner.owner.setResult(0);
        owner.owner.finish();
    }

	final HardErrorListener owner;
}

/*
 * OK-button listener for the low-bitrate notice; its click does nothing beyond closing the dialog.
 */
package com.allavel.common;

import android.content.DialogInterface;

final class LowBitrateOkListener implements DialogInterface.OnClickListener {
	
	LowBitrateOkListener(UpdateMessageHandler owner) {
	}


	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}

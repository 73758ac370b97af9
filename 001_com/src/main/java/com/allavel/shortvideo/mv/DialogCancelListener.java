/*
 * Closes the confirmation dialog by cancelling it, so no favorite is removed.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
	DialogCancelListener(FavoritesActivity fa) {
		this.outer = fa;
	}

	final FavoritesActivity outer;

	@Override
	public final void onClick(DialogInterface dia, int id) {
		dia.cancel();
	}
}

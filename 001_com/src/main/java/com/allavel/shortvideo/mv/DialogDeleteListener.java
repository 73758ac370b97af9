/*
 * Confirms the long-press deletion: it unfavorites the selectedItem stored by
 * FavoriteLongClickListener, sending its id as a string, then reloads the list.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;

final class DialogDeleteListener implements DialogInterface.OnClickListener {
	DialogDeleteListener(FavoritesActivity fa) {
		this.outer = fa;
	}

	final FavoritesActivity outer;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MusicFormService.unfavoriteDirectories(this.outer.context, "" + this.outer.selectedItem.getMusicId());
		this.outer.loadFavorites();
	}
}

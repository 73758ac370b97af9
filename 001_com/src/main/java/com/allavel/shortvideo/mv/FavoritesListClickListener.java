/*
 * Switches the favorites screen back to "list" mode and hides the delete controls.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class FavoritesListClickListener implements View.OnClickListener {
	FavoritesListClickListener(FavoritesActivity fa) {
		this.outer = fa;
	}

	final FavoritesActivity outer;

	@Override
	public final void onClick(View view) {
		this.outer.mode = "list";
		FavoritesActivity.setDeleteControlsVisibility(this.outer, View.GONE);
	}
}

/*
 * Switches the favorites screen to "del" mode and shows the delete controls.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class FavoritesDeleteClickListener implements View.OnClickListener {
	FavoritesDeleteClickListener(FavoritesActivity fa) {
		this.outer = fa;
	}

	final FavoritesActivity outer;

	@Override
	public final void onClick(View view) {
		this.outer.mode = "del";
		FavoritesActivity.setDeleteControlsVisibility(this.outer, View.VISIBLE);
	}
}

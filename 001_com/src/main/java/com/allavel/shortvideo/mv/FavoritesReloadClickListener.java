/*
 * Reload button that calls the activity's reload.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class FavoritesReloadClickListener implements View.OnClickListener {
	FavoritesReloadClickListener(FavoritesActivity fa) {
		this.outer = fa;
	}

	final FavoritesActivity outer;

	@Override
	public final void onClick(View view) {
		this.outer.reload();
	}
}

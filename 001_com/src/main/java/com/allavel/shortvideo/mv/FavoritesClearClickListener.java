/*
 * Empties the adapter and then reloads the favorites into it.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class FavoritesClearClickListener implements View.OnClickListener {
	FavoritesClearClickListener(FavoritesActivity fa) {
		this.outer = fa;
	}

	final FavoritesActivity outer;

	@Override
	public final void onClick(View view) {
		FavoritesActivity.FavoritesAdapter adapter = (FavoritesActivity.FavoritesAdapter) this.outer.getListAdapter();
		adapter.clear();
		this.outer.loadFavorites();
	}
}

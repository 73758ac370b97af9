/*
 * Remembers the long-pressed favorite as selectedItem and opens dialog 0, whose delete button
 * reads that field.
 */
package com.allavel.shortvideo.mv;

import android.view.View;
import android.widget.AdapterView;

final class FavoriteLongClickListener implements AdapterView.OnItemLongClickListener {
	FavoriteLongClickListener(FavoritesActivity fa) {
		this.outer = fa;
	}

	final FavoritesActivity outer;

	@Override
	public final boolean onItemLongClick(AdapterView<?> adapter, View view, int position, long id) {
		this.outer.selectedItem = (MusicForm) this.outer.getListAdapter().getItem(position);
		this.outer.showDialog(0);
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}

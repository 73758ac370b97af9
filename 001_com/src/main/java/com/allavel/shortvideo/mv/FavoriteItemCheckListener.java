/*
 * Keeps FavoritesActivity.selectedItems in step with a single row's checkbox and enables the
 * delete button only while something is selected.
 */
package com.allavel.shortvideo.mv;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

final class FavoriteItemCheckListener implements View.OnClickListener {
	FavoriteItemCheckListener(FavoritesActivity.FavoritesAdapter fa, CheckBox checkBox, MusicForm musicForm) {
		this.outer = fa;
		this.checkBox = checkBox;
		this.musicForm = musicForm;
	}

	final FavoritesActivity.FavoritesAdapter outer;

	final CheckBox checkBox;

	final MusicForm musicForm;

	@Override
	public final void onClick(View view) {
		// CheckBox toggles its state before the click listener runs, so isChecked already gives
		// the new state.
		if (this.checkBox.isChecked()) {
			// The key is the id as a string, so checking the same item twice replaces its entry
			// instead of adding a duplicate.
			this.outer.outer.selectedItems.put("" + this.musicForm.getMusicId(), this.musicForm);
		} else {
			this.outer.outer.selectedItems.remove("" + this.musicForm.getMusicId());
		}

		Button deleteButton = (Button) this.outer.outer.findViewById(R.id.btndeletemf);
		if (this.outer.outer.selectedItems.size() == 0) {
			deleteButton.setEnabled(false);
		} else {
			deleteButton.setEnabled(true);
		}
	}
}

/*
 * Checks or unchecks every row checkbox at once and rebuilds selectedItems to match.
 */
package com.allavel.shortvideo.mv;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

final class SelectAllCheckListener implements CompoundButton.OnCheckedChangeListener {
	SelectAllCheckListener(FavoritesActivity fa, Button deleteCoins) {
		this.outer = fa;
		this.deleteCoins = deleteCoins;
	}

	final FavoritesActivity outer;

	final Button deleteCoins;

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		int i;
		MusicForm item;
		if (isChecked) {
			// setChecked does not fire the rows' OnClickListener, so the selection map is updated
			// directly below and not through FavoriteItemCheckListener.
			for (i = 0; i < this.outer.checkBoxes.size(); ++i) {
				((CheckBox) this.outer.checkBoxes.get(i)).setChecked(isChecked);
			}

			// Selection comes from the adapter's items, not from the checkbox views; null items
			// are skipped.
			for (i = 0; i < this.outer.getListAdapter().getCount(); ++i) {
				item = (MusicForm) this.outer.getListAdapter().getItem(i);
				if (item != null) {
					this.outer.selectedItems.put("" + item.getMusicId(), item);
				}
			}

			this.deleteCoins.setEnabled(true);
		} else {
			for (i = 0; i < this.outer.checkBoxes.size(); ++i) {
				((CheckBox) this.outer.checkBoxes.get(i)).setChecked(isChecked);
			}

			// Unchecking empties the selection and disables the delete button, whatever rows had
			// been checked one by one.
			this.outer.selectedItems.clear();
			this.deleteCoins.setEnabled(false);
		}
	}
}

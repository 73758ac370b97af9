/*
 * Starts deletion of every checked favorite, handing the selected MusicForm items to
 * DeleteItemsTask through a TaskRunner with its success and failure callbacks.
 */
package com.allavel.shortvideo.mv;

import android.view.View;
import android.widget.Button;

import com.allavel.common.async.TaskRunner;

import java.util.Iterator;

final class DeleteSelectedClickListener implements View.OnClickListener {
	DeleteSelectedClickListener(FavoritesActivity fa, Button deleteCoins) {
		this.outer = fa;
		this.deleteCoins = deleteCoins;
	}

	final FavoritesActivity outer;

	/**
	 * Kept so DeleteSuccessCallback can disable this button once the deletion has finished.
	 */
	final Button deleteCoins;

	@Override
	public final void onClick(View view) {
		// The array is sized to the map, so the iteration below fills every slot exactly once, in
		// the map's key order.
		MusicForm[] items = new MusicForm[this.outer.selectedItems.size()];
		Iterator iterator = this.outer.selectedItems.keySet().iterator();

		for (int index = 0; iterator.hasNext(); ++index) {
			items[index] = (MusicForm) this.outer.selectedItems.get(iterator.next());
		}

		TaskRunner runner = new TaskRunner(this.outer.context);
		runner.setTitle(this.outer.getString(R.string.deleting_mf));
		runner.setTask(new DeleteItemsTask(this, items));
		runner.setSuccessCallback(new DeleteSuccessCallback(this));
		runner.setErrorCallback(new DeleteFailCallback(this));
		runner.execute();
	}
}

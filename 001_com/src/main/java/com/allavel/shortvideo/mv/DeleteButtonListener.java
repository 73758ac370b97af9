/*
 * Deletes the entries currently selected in MusicActivity: a click gathers them into an array and
 * hands them to a TaskRunner that shows a progress title, runs AssetIdsTask and reports through
 * the two delete callbacks.
 */
package com.allavel.shortvideo.mv;

import android.view.View;
import android.widget.Button;

import com.allavel.common.async.TaskRunner;

import java.util.Iterator;

final class DeleteButtonListener implements View.OnClickListener {

	final MusicActivity activity;
	final Button deleteButton;

	DeleteButtonListener(MusicActivity passedInActivity, Button passedInButton) {
		activity = passedInActivity;
		deleteButton = passedInButton;
	}

	@Override
	public final void onClick(View arg0) {
		// The array is sized from the map before iterating, so the map must not change until the
		// loop ends.
		MusicItem[] items = new MusicItem[activity.selectedItems.size()];
		int i = 0;
		for (final Iterator<String> it = activity.selectedItems.keySet()
				.iterator(); it.hasNext(); i++) {
			items[i] = (MusicItem) activity.selectedItems.get(it.next());
		}
		TaskRunner deleteRunner = new TaskRunner(activity.context);
		deleteRunner.setTitle(activity.getString(R.string.deleting_mf));
		deleteRunner.setTask(new AssetIdsTask(this, items)
				);
		deleteRunner.setSuccessCallback(new DeleteSuccessCallback2(this)
				);
		deleteRunner.setErrorCallback(new DeleteFailCallback2(this)
				);
		deleteRunner.execute();
	}
}

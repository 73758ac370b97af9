/*
 * Keeps the sync screen's selectedItems map in step with one row's checkbox, keyed by the item's
 * id; re-checking replaces that entry and unchecking an id that is absent changes nothing.
 */
package com.allavel.user;

import android.widget.CompoundButton;

final class ShareItemCheckListener implements CompoundButton.OnCheckedChangeListener {

	ShareItemCheckListener(UserSyncShareActivity.SyncShareAdapter adapter, UserSyncShareActivity.SyncShareItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			adapter.activity.selectedItems.put(item.getId(), item);
		}else {
			adapter.activity.selectedItems.remove(item.getId());
		}
	}

	final UserSyncShareActivity.SyncShareAdapter adapter;
	final UserSyncShareActivity.SyncShareItem item;
}

/*
 * After a successful deletion, confirms it with a toast, reloads the favorites, disables the
 * delete button and returns the activity from "del" mode to "list" mode with the delete controls
 * hidden.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class DeleteSuccessCallback extends SuccessCallback {
	DeleteSuccessCallback(DeleteSelectedClickListener dscl) {
		this.outer = dscl;
	}

	final DeleteSelectedClickListener outer;

	@Override
	public final void onSuccess(Context context, Map<String, Object> params) {
		Toast.makeText(context, this.outer.outer.getString(R.string.delete_mffav_success), Toast.LENGTH_SHORT).show();
		this.outer.outer.loadFavorites();
		this.outer.deleteCoins.setEnabled(false);
		this.outer.outer.mode = "list";
		FavoritesActivity.setDeleteControlsVisibility(this.outer.outer, View.GONE);
	}
}

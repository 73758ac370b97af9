/*
 * Shows the delete_musicform_fail string as a short toast, using the FavoritesActivity reached
 * through the callback chain as both context and string source.
 */
package com.allavel.shortvideo.mv;

import android.widget.Toast;

final class DeleteFailToastRunnable2 implements Runnable {
	DeleteFailToastRunnable2(DeleteFailCallback dfc) {
		this.outer = dfc;
	}

	final DeleteFailCallback outer;

	@Override
	public final void run() {
		Toast.makeText(this.outer.outer.outer, this.outer.outer.outer.getString(R.string.delete_musicform_fail),
				Toast.LENGTH_SHORT).show();
	}
}

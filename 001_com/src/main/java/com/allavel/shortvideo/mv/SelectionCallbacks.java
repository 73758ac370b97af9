/*
 * Holds IndexCallback, which ListItemClickListener calls with the chosen row's index.
 */
package com.allavel.shortvideo.mv;

public final class SelectionCallbacks {

	public interface IndexCallback {
		public void onSelected(int position);
	}
}

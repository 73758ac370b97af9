/*
 * Adds the pending item, with flag 2, to the playlist that was tapped. The index is looked up in
 * the same array the dialog displayed, so row and name always correspond.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;

final class PlaylistItemClickListener implements
		android.content.DialogInterface.OnClickListener {
	final AddToPlaylistHandler ownerHandler;
	final String[] items;
	
	PlaylistItemClickListener(AddToPlaylistHandler playlistHandler, String[] paramItems) {
		ownerHandler = playlistHandler;
		items = paramItems;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		SearchActivity.addToPlaylist(ownerHandler.activity, items[paramInt], 2);
	}
}

/*
 * Item handler of the form picker. It looks up the tapped index in the same names array the list
 * shows, and adds the pending item to that form with flag 2.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;

final class MusicformItemClickListener implements DialogInterface.OnClickListener {

	final TopMessageHandler handler;
	final String[] names;
	
	MusicformItemClickListener(TopMessageHandler handler,String[] names){
		this.handler=handler;
		this.names=names;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.activity.addToMusicForm(names[which],2);
	}
}

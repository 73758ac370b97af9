/*
 * Item listener for the chooser that ShortvideoMessageHandler builds. The clicked index picks a
 * name from the same array the dialog shows, and that name goes to addToMusicForm with type 2.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;

final class PlaylistItemClickListener2 implements DialogInterface.OnClickListener {
    final ShortvideoMessageHandler handler;

    final String items[];

    PlaylistItemClickListener2(ShortvideoMessageHandler shortvideomessagehandler, String as[]) {
        super();
        handler = shortvideomessagehandler;
        items = as;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
		handler.activity.addToMusicForm(items[which], 2);
	}
}

package com.allavel.videoplayer;

import android.view.View;

import com.allavel.common.Logger;

/**
 * Steps back one chapter, clamping at the first one.
 */
final class PreviousClickListener3 implements View.OnClickListener {

	  PreviousClickListener3(VideoPlayerActivity videoPlayerActivity) {
      owner = videoPlayerActivity;
	  }
	  
	  @Override
	  public final void onClick(View v) {
			Logger.verbose(owner.logTag, "click Previous on position " + owner.chapterIndex);
	 	    // Decrement first; at index 0 this gives -1, which is reset to 0 so the first chapter
	 	    // reloads.
	 	    owner.chapterIndex --;
	 	    if ( owner.chapterIndex >= 0) {
	     		// current episode not before the start of episode list, play it directly
	     		owner.reloadChapter(owner.chapterIndex);
	     	} else {
	     		// moved before the start of episode list, just play the first episode
	     		owner.chapterIndex = 0;
	     		owner.reloadChapter(owner.chapterIndex);
	     	}
		}

    final VideoPlayerActivity owner;
}

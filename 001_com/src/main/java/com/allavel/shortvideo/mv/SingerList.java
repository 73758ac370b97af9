/*
 * Wraps a list of Singer objects. setSingers casts its argument to ArrayList, so passing any other
 * List type throws ClassCastException.
 */
package com.allavel.shortvideo.mv;

import java.util.ArrayList;
import java.util.List;

public final class SingerList {

	private ArrayList<Singer> singers = null;

	public SingerList() {
		this.singers = new ArrayList<Singer>();
	}

	public final ArrayList<Singer> getSingers() {
		return this.singers;
	}

	public final void setSingers(List<Singer> singers) {
		this.singers = (ArrayList<Singer>) singers;
	}

}

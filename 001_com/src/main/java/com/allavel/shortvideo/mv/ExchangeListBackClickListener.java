/*
 * Back button for ExchangeListActivity; it finishes the activity.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class ExchangeListBackClickListener implements View.OnClickListener {
	ExchangeListBackClickListener(ExchangeListActivity ela) {
		this.outer = ela;
	}

	final ExchangeListActivity outer;

	@Override
	public final void onClick(View view) {
		this.outer.finish();
	}
}

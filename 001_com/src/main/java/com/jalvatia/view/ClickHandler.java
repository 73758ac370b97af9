package com.jalvatia.view;

import android.view.View;

/**
 * A click on the inner ad's image or on its close button closes it.
 */
class ClickHandler implements View.OnClickListener {
	final InnerAdView view;

	ClickHandler(InnerAdView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.clearViews();
	}
}

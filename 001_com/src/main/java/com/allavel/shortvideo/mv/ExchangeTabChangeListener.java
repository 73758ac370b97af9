/*
 * Calls ContextHelper.refresh on the tab activity each time the selected tab changes.
 */
package com.allavel.shortvideo.mv;

import android.widget.TabHost;

import com.allavel.common.ContextHelper;

final class ExchangeTabChangeListener implements TabHost.OnTabChangeListener {
	ExchangeTabChangeListener(ExchangeTabListActivity t) {
		this.outer = t;
	}

	final ExchangeTabListActivity outer;

	@Override
	public final void onTabChanged(String tabId) {
		ContextHelper.refresh(this.outer);
	}
}

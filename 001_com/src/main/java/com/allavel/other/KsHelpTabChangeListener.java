/*
 * Tab change listener for the help tab activity that calls ContextHelper.refresh on it for every
 * tab switch, ignoring the tab id.
 */
package com.allavel.other;

import android.widget.TabHost;

import com.allavel.common.ContextHelper;

final class KsHelpTabChangeListener implements TabHost.OnTabChangeListener
{
	final KSHelpTabActivity activity;

	KsHelpTabChangeListener(KSHelpTabActivity activity)
	{
		this.activity = activity;
	}

	public final void onTabChanged(String paramString)
	{
		ContextHelper.refresh(this.activity);
	}
}

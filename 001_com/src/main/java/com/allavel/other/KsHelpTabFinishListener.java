/*
 * Click listener that finishes the help tab activity it holds, closing the tabbed screen.
 */
package com.allavel.other;

import android.view.View;

final class KsHelpTabFinishListener implements View.OnClickListener
{
	final KSHelpTabActivity activity;

	KsHelpTabFinishListener(KSHelpTabActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View paramView)
	{
		this.activity.finish();
	}
}

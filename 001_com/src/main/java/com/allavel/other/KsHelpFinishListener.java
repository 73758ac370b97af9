/*
 * Click listener that finishes the help activity it holds, closing that screen.
 */
package com.allavel.other;

import android.view.View;

final class KsHelpFinishListener implements View.OnClickListener
{
	final KSHelpActivity activity;

	KsHelpFinishListener(KSHelpActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View paramView)
	{
		this.activity.finish();
	}
}

/*
 * Error callback for DeleteMusicFormsTask; instead of touching views itself it posts
 * DeleteFailToastRunnable3 through runOnUiThread, so the toast is shown on the UI thread.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

final class DeleteMusicFormsFailCallback extends ErrorCallback
{


	DeleteMusicFormsFailCallback(DeleteAllClickListener deleteAllClickListener)
	{
		owner = deleteAllClickListener;
	}
	final DeleteAllClickListener owner;

	@Override
	public final void onError(Context context, Exception error)
	{
		owner.activity.runOnUiThread(new DeleteFailToastRunnable3(this));
	}
}

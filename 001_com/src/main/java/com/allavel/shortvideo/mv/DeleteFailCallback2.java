package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

/**
 * Shows the delete failure message. The exception is not used.
 */
final class DeleteFailCallback2 extends ErrorCallback
{

	DeleteFailCallback2(DeleteContext deleteContext)
	{
		owner = deleteContext;
	}
	final DeleteContext owner;

	@Override
	public final void onError(Context context, Exception e)
	{
		owner.activity.showMessage(owner.activity.getString(R.string.delete_shortvideo_fail));
	}
}

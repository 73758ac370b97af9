/*
 * Error callback for the short-video delete started from DeleteButtonListener; it reports the
 * failure through the activity's showMessage with the delete-failed text.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

final class DeleteFailCallback2 extends ErrorCallback
{

	DeleteFailCallback2(DeleteButtonListener deleteContext)
	{
		owner = deleteContext;
	}
	final DeleteButtonListener owner;

	@Override
	public final void onError(Context context, Exception e)
	{
		owner.activity.showMessage(owner.activity.getString(R.string.delete_shortvideo_fail));
	}
}

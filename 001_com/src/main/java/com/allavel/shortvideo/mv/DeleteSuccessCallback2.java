/*
 * After the short-video delete succeeds, shows a success toast, reloads the list, disables the
 * delete button and switches the activity back to list mode.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class DeleteSuccessCallback2 extends SuccessCallback
{

	DeleteSuccessCallback2(DeleteButtonListener deleteContext)
	{
		owner = deleteContext;
	}
	final DeleteButtonListener owner;

	@Override
	public final void onSuccess(Context context, Map<String,Object> resultMap)
	{
		Toast.makeText(context, owner.activity.getString(R.string.delete_shortvideo_success), Toast.LENGTH_SHORT).show();
		owner.activity.refreshList();
		owner.deleteButton.setEnabled(false);
		owner.activity.mode = "list";
		// 8 is the value of View.GONE, so the delete bar is hidden just as in
		// DeleteMusicFormsSuccessCallback.
		owner.activity.setDeleteBarVisibility(8);
	}
}

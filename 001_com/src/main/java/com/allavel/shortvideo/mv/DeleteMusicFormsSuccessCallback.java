/*
 * After DeleteMusicFormsTask succeeds, shows a success toast, reloads the list, disables the
 * delete button and returns the activity to list mode with the delete bar hidden.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class DeleteMusicFormsSuccessCallback extends SuccessCallback
{

	DeleteMusicFormsSuccessCallback(DeleteAllClickListener deleteAllClickListener)
	{
		owner = deleteAllClickListener;
	}
	final DeleteAllClickListener owner;
    
	@Override
	public final void onSuccess(Context context, Map<String, Object> resultMap)
	{
		Toast.makeText(context,
			owner.activity.getString(R.string.delete_musicform_success),
			Toast.LENGTH_SHORT).show();
		owner.activity.refreshList();
		owner.button.setEnabled(false);
		owner.activity.mode = "list";
		owner.activity.setDeleteBarVisibility(View.GONE);
	}
}

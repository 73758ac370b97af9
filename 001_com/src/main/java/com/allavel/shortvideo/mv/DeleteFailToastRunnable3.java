/*
 * Runnable that DeleteMusicFormsFailCallback posts to the UI thread; it reaches the list activity
 * through owner.owner and shows a short delete-failed toast.
 */
package com.allavel.shortvideo.mv;

import android.widget.Toast;

final class DeleteFailToastRunnable3 implements Runnable
{

	DeleteFailToastRunnable3(DeleteMusicFormsFailCallback deleteMusicFormsFailCallback)
	{
		owner = deleteMusicFormsFailCallback;
	}
	final DeleteMusicFormsFailCallback owner;

	public final void run()
	{
		Toast.makeText(owner.owner.activity,
			owner.owner.activity.getString(R.string.delete_musicform_fail),
			Toast.LENGTH_SHORT).show();
	}
}

/*
 * On dialog confirmation, joins the keys of the activity's selected items into one string. It then
 * runs a SyncTask in a TaskRunner with a progress title and with success and error handlers that
 * report the outcome.
 */
package com.allavel.user;

import android.content.DialogInterface;

import com.allavel.common.async.TaskRunner;

import java.util.Iterator;

final class SyncClickListener implements DialogInterface.OnClickListener {
	SyncClickListener(UserActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		Iterator<?> itr = this.activity.selectedItems.keySet().iterator();
		String s = "";
		// Each key is followed by a comma, so keys "1" and "3" give "1,3," in the map's iteration
		// order. With nothing selected the string is "".
		while (itr.hasNext()) {
			Object key = itr.next();
			s = s + (String) key + ",";
		}
		
		TaskRunner taskRunner = new TaskRunner(this.activity.activity);
		taskRunner.setTitle("同步设置中,请稍等...");
		// "syncaction" is the key SyncTask reads this value back from.
		taskRunner.putParam("syncaction", s);
		taskRunner.setTask(new SyncTask(this));
		taskRunner.setSuccessCallback(new SyncSuccessHandler(this));
		taskRunner.setErrorCallback(new SyncErrorHandler(this));
		taskRunner.execute();
	}

	final UserActivity activity;
}

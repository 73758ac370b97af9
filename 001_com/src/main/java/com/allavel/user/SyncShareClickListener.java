/*
 * Save handler for the sync screen: it refuses an empty selection, joins the selected ids into one
 * string and runs SyncSettingsTask in a TaskRunner with its success and failure handlers.
 */
package com.allavel.user;

import android.view.View;
import android.widget.Toast;

import com.allavel.common.async.TaskRunner;

import java.util.Iterator;

final class SyncShareClickListener implements android.view.View.OnClickListener {

	SyncShareClickListener(UserSyncShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.selectedItems.size() == 0) {
			Toast.makeText(activity.activity, "请至少选择一项", Toast.LENGTH_SHORT).show();
			return;
		}else {
			Iterator i = activity.selectedItems.keySet().iterator();
			String syncaction = "";
			while (i.hasNext()) {
				// Every id gets a trailing comma: ids "1" and "4" give "1,4,", in the key
				// iteration order of the map.
				syncaction += (String)i.next() + ",";
			}
			TaskRunner taskrunner = new TaskRunner(activity.activity);
			taskrunner.setTitle("同步设置中,请稍等...");
			taskrunner.putParam("syncaction", syncaction);
			taskrunner.setTask(new SyncSettingsTask(this));
			taskrunner.setSuccessCallback(new SyncSuccessHandler2(this));
			taskrunner.setErrorCallback(new SyncFailureHandler(this));
			taskrunner.execute();
		}
	}

	final UserSyncShareActivity activity;
}

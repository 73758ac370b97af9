/*
 * Acts on the option picked in a row's action dialog. It keeps the row's ExchangeInfo, the string
 * from the click listener and the row position for the tasks it starts. Options 0, 2 and 3 each
 * run a TaskRunner with a task plus matching success and error callbacks, and those post to the
 * activity's loadHandler. Option 1 opens a message screen instead.
 */
package com.allavel.other;

import android.content.DialogInterface;
import android.content.Intent;

import com.allavel.common.async.TaskRunner;
import com.allavel.exchange.model.ExchangeInfo;
import com.allavel.user.message.UserMessageDetailActivity;

final class CheckInItemDialogListener implements DialogInterface.OnClickListener {
	CheckInItemDialogListener(CheckInItemClickListener outer,ExchangeInfo item, String userName, int position){
		this.parent = outer;
		this.item = item;
		this.userName = userName;
		this.position = position;
	}
	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		// arg1 is the index of the chosen entry in friendTextArray, so that array's order must
		// match these cases; an index outside 0 to 3 does nothing.
		switch (arg1) {
		case 0: {
			TaskRunner runner = new TaskRunner(parent.activity);
			// Only the follow run sets a progress title; the two vote runs set none.
			runner.setTitle("关注中,请稍等...");
			runner.setTask(new FollowUserTask(this));
			runner.setSuccessCallback(new FollowSuccessCallback(this));
			runner.setErrorCallback(new FollowErrorCallback(this));
			runner.execute();
			break;
		}
		case 1:
			Intent intent = new Intent();				
			intent.setClass(parent.activity.activity,
					UserMessageDetailActivity.class);
			// The message screen gets type "0" and the entry's title as fromUser.
			intent.putExtra("type", "0");
			intent.putExtra("fromUser", item.getTitle());
			parent.activity.startActivity(intent);
			break;
		case 2: {
			TaskRunner runner = new TaskRunner(parent.activity);
			runner.setTask(new UsefulVoteTask(this));
			runner.setSuccessCallback(new UsefulVoteSuccessCallback(this));
			runner.setErrorCallback(new UsefulVoteErrorCallback(this));
			runner.execute();
			break;
		}
		case 3: {
			TaskRunner runner = new TaskRunner(parent.activity);
			runner.setTask(new UselessVoteTask(this));
			runner.setSuccessCallback(new UselessVoteSuccessCallback(this));
			runner.setErrorCallback(new UselessVoteErrorCallback(this));
			runner.execute();
			break;
		}
		}		
	}
	
	final CheckInItemClickListener parent;
	final ExchangeInfo item;
	final String userName;
	/**
	 * The tapped row index; the vote success callbacks send it back as arg1 so the handler updates
	 * the right row.
	 */
	final int position;
}

/*
 * Shows the conversation between the current user and the user named by the "fromUser" extra as a
 * list of message bubbles, and offers send, delete and follow actions. loadMessages updates the
 * loading panel and starts a LoadMessagesThread, keeping its id in loadThreadId; onResume calls it
 * only while the list is empty. Each background action goes through a TaskRunner set up with a
 * progress title, a task, and success and error callbacks. MessageAdapter draws each UserMessage
 * as a bubble aligned by sender and records its id and type in messageKeys, which must be
 * non-empty for the delete-all menu item to act.
 */
package com.allavel.user.message;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allavel.AppResources.ArrayResource;
import com.allavel.AppResources.DrawableResource;
import com.allavel.AppResources.IdResource;
import com.allavel.AppResources.LayoutResource;
import com.allavel.AppResources.MenuResource;
import com.allavel.AppResources.StringResource;
import com.allavel.common.Logger;
import com.allavel.common.activity.BaseListActivity;
import com.allavel.common.async.TaskRunner;
import com.allavel.user.UserService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserMessageDetailActivity extends BaseListActivity {
	private final String TAG = "UserMessageDetailActivity";
	UserMessageDetailActivity activity = this;
	/**
	 * deleteMessage and addFriend do nothing while this is null.
	 */
	UserMessage currentMessage;
	String currentUser;
	String fromUser;
	String messageType;

	/**
	 * Id of the most recently started load thread, or -1 before any load.
	 */
	private long loadThreadId = -1;
	private List messages = null;

	private final int refreshMode = 1;
	private final int defaultMode = 0;
	private final int appendMode = 2;
	Handler handler = new MessageHandler(this);
	/**
	 * getView adds an entry each time it draws a row, mapping the message id to the id joined with
	 * its type.
	 */
	Map<String, String> messageKeys = new HashMap<String, String>();

	// Sends a message in the background while a progress dialog is shown
	static void sendMessage(UserMessageDetailActivity activity, String sender,
			String receiver, String content, Context context) {
		// Unlike deleteMessage and addFriend, this runs without checking currentMessage, and it
		// takes its context from the caller.
		TaskRunner runner = new TaskRunner(context);
		runner.setTitle("消息发送中,请稍等...");
		runner.setTask(new SendMessageTask(activity, sender, receiver, content));
		runner.setSuccessCallback(new SendMessageCallback(activity));
		runner.setErrorCallback(new RegisterErrorCallback(activity));
		runner.execute();
	}

	/**
	 * Runs the delete task only when a current message is set; otherwise the call is ignored.
	 */
	static void deleteMessage(UserMessageDetailActivity activity) {
		if (activity.currentMessage != null) {
			TaskRunner runner = new TaskRunner(activity.activity);
			runner.setTitle("删除中,请稍等...");
			runner.setTask(new PrepareDeleteTask(activity));
			runner.setSuccessCallback(new DeleteCallback(activity));
			runner.setErrorCallback(new DeleteErrorCallback(activity));
			runner.execute();
		}
	}

	static void addFriend(UserMessageDetailActivity activity) {
		if (activity.currentMessage != null) {
			TaskRunner runner = new TaskRunner(activity.activity);
			runner.setTitle("添加中,请稍等...");
			runner.setTask(new FollowTask(activity));
			runner.setSuccessCallback(new FollowCallback(activity));
			runner.setErrorCallback(new FollowErrorCallback(activity));
			runner.execute();
		}
	}

	protected final Dialog createFriendMenu() {
		return new AlertDialog.Builder(this).setTitle(
				this.getString(StringResource.app_name)).setItems(
				ArrayResource.mymessage_menu22, new DeleteConfirmListener(this))
				.create();
	}

	/**
	 * Synchronized on the activity, so concurrent calls run one at a time; the flag is passed
	 * unchanged to LoadMessagesThread.
	 */
	protected final synchronized void loadMessages(boolean flag) {
		((Button) findViewById(IdResource.moreData)).setVisibility(View.GONE);
		findViewById(IdResource.msgLayout).setVisibility(View.GONE);
		findViewById(IdResource.loading).setVisibility(View.VISIBLE);
		((ProgressBar) findViewById(IdResource.pbstatus)).setVisibility(View.VISIBLE);
		((TextView) findViewById(IdResource.retrieving))
				.setText(getString(StringResource.getdata));
		Thread thread = new LoadMessagesThread(this, flag);
		// The id is recorded before start(), so it already names this thread when the thread
		// begins running.
		loadThreadId = thread.getId();
		Logger.verbose(TAG, "Change DataThreadId to " + loadThreadId);
		thread.start();
	}

	protected final Dialog createMessageMenu() {
		return new AlertDialog.Builder(this)
				.setTitle(getString(StringResource.app_name))
				.setItems(ArrayResource.mymessage_menu11,
						new DeleteChoiceListener(this)).create();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so that the views exist when the base onCreate
		// runs; the title shows the fromUser extra as received.
		super.setContentView(LayoutResource.messagedetail);
		super.onCreate(savedInstanceState);
		this.fromUser = getIntent().getStringExtra("fromUser");
		this.messageType = getIntent().getStringExtra("type");
		this.messages = new ArrayList();
		this.currentUser = UserService.getInstance().getUsername();

		TextView txtTitle = (TextView) findViewById(IdResource.title_msg);
		if (txtTitle != null)
			txtTitle.setText(this.fromUser);
		Button backBtn = (Button) findViewById(IdResource.logout_back_button);
		if (backBtn != null) {
			backBtn.setOnClickListener(new BackClickListener2(this));
		}
		((Button) findViewById(IdResource.send_button))
				.setOnClickListener(new SendClickListener(this));
		// The adapter starts empty, so the first onResume triggers a load.
		super.setListAdapter(new MessageAdapter(this, LayoutResource.messagedetailrow,
				new ArrayList()));
		Button moreDataBtn = (Button) findViewById(IdResource.moreData);
		if (moreDataBtn != null) {
			moreDataBtn.setOnClickListener(new ReloadClickListener2(this));
		}
	}

	final class MessageAdapter extends ArrayAdapter {
		final UserMessageDetailActivity activity = UserMessageDetailActivity.this;
		private ArrayList items;

		public MessageAdapter(Context context, int textViewResourceId,
				ArrayList arraylist) {
			super(context, textViewResourceId, arraylist);
			this.items = arraylist;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup arg2) {
			UserMessage messageItem = (UserMessage) this.items.get(position);
			View v = convertView;
			LayoutInflater vi = (LayoutInflater) UserMessageDetailActivity.this
					.getSystemService("layout_inflater");
			if (v == null)
				v = vi.inflate(LayoutResource.messagedetailrow, null);
			// For example, a message with id 42 and type 1 stores key "42" with value "42_1", and
			// drawing the same message again just overwrites that entry.
			messageKeys.put(messageItem.getId() + "", (messageItem.getId() + "")
					+ "_" + messageItem.getType());
			LinearLayout layout1 = (LinearLayout) v
					.findViewById(IdResource.layout1);
			if (layout1 != null) {
				RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// Messages whose senderId equals the current user sit on the right with the
				// own-bubble background and a 5-pixel right margin. All other messages sit on the
				// left with a 5-pixel left margin.
				if (messageItem.getSenderId().equals(currentUser)) {
					par.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					par.setMargins(0, 0, 5, 0);
					layout1.setBackgroundResource(DrawableResource.ownbox);
				} else {
					par.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					par.setMargins(5, 0, 0, 0);
					layout1.setBackgroundResource(DrawableResource.otherbox);
				}
				layout1.setLayoutParams(par);
				layout1.setTag(messageItem);
				layout1.setOnLongClickListener(new MessageLongClickListener(this));
			}

			TextView txtContent = (TextView) v
					.findViewById(IdResource.txtContent);
			if (txtContent != null) {
				txtContent.setText(messageItem.getReceiverName());
				txtContent.setTag(messageItem);
				txtContent.setOnLongClickListener(new ListLongClickListener(this));
			}

			TextView txtTime = (TextView) v.findViewById(IdResource.txtTime);
			if (txtTime != null) {

				LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				if (messageItem.getSenderId().equals(currentUser)) {
					par.gravity = Gravity.RIGHT;
				} else {
					par.gravity = Gravity.LEFT;
				}
				// getSenderName is parsed as yyyy-MM-dd HH:mm:ss and shown again as MM-dd HH:mm,
				// which drops the year and seconds. A value that fails to parse leaves the time
				// text empty.
				SimpleDateFormat sd = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");

				String txtDate = "";
				try {
					Date du = sd.parse(messageItem.getSenderName());
					sd = new SimpleDateFormat("MM-dd HH:mm");
					txtDate = sd.format(du);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				txtTime.setText(txtDate);
				txtTime.setLayoutParams(par);
			}
			return v;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(MenuResource.messagedetailmenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		int itemId = item.getItemId();
		// Delete-all acts only once at least one row has been drawn into messageKeys; otherwise
		// the item is consumed and nothing happens.
		if (itemId == IdResource.deleteall) {
			if (messageKeys != null && messageKeys.size() != 0) {
				TaskRunner runner = new TaskRunner(activity);
				runner.setTitle("删除中,请稍等...");
				runner.setTask(new CollectIdsTask(this));
				runner.setSuccessCallback(new ReturnToListCallback(this));
				runner.setErrorCallback(new ListDeleteErrorCallback(this));
				runner.execute();
			}
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	protected void onResume() {
		// Loads only while the adapter is missing or empty, so coming back to a screen that
		// already shows messages keeps them without a reload.
		if (getListAdapter() == null || getListAdapter().getCount() == 0) {
			loadMessages(false);
		}
		super.onResume();
	}
}

/*
 * Shows one row per message sender with unread and total counts, fetched from the server through
 * encrypted requests. On create it resets the stored broadcast-id and inbox-count preferences and
 * wires its buttons. onResume calls loadNextPage only when the list is empty. loadLocalData runs
 * fetchMessages, which sets the shared networkError flag that onDataLoaded reads to pick between
 * showing the list and showing a retry prompt, so a fetch must finish before onDataLoaded to
 * reflect that load. Tapping a row marks it read and opens UserMessageDetailActivity.
 */
package com.allavel.user.message;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.allavel.AppResources;
import com.allavel.common.ApiUrls;
import com.allavel.common.ContextHelper;
import com.allavel.common.HttpUtils;
import com.allavel.common.Logger;
import com.allavel.common.activity.CommonListActivity;
import com.allavel.common.activity.PageResult;
import com.allavel.user.CryptoUtil;
import com.allavel.user.UserService;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserMessageListActivity extends CommonListActivity {

	private static String logTag = "UserMessageListActivity";
	UserMessageListActivity activity = this;
	/**
	 * True when the latest fetchMessages call hit any exception while building the request,
	 * sending it or parsing the reply.
	 */
	private boolean networkError = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(AppResources.LayoutResource.messagelist);
		super.onCreate(savedInstanceState);	
	
		// The list starts empty, and getItemView binds each MessageSummary to a messagelistrow
		// view.
		this.setupAdapter(activity, new ArrayList<Object>(), AppResources.LayoutResource.messagelistrow);
		
		//清理状态
		SharedPreferences shareData = activity.getSharedPreferences("USER_MESSAGE_SHAREDPREFERENCES", 0);
		SharedPreferences.Editor editor = shareData.edit();
		// Empties the stored broadcast id list and sets the inbox count to "0" whenever this
		// screen is created.
		editor.putString("BROADCAST_MESSAGE_IDS", "");
		editor.putString("INBOX_MESSAGE_COUNT", "0");
		editor.commit();
		
		//注册长按时间对话框处理
		this.getListView().setOnItemLongClickListener(new ListItemLongClickListener(this));
		
		TextView tv = (TextView)this.findViewById(AppResources.IdResource.title_msg);
		// Each lookup is null-checked, so a layout without that view skips the step.
		if (tv != null) {
			tv.setText("我的消息");
		}
		
		Button btn = (Button)findViewById(AppResources.IdResource.logout_back_button);
		if (btn != null) {
			btn.setOnClickListener(new BackClickListener(this));
		}
		
		Button btnMoreData = (Button)findViewById(AppResources.IdResource.moreData);
		if (btnMoreData != null) {
			btnMoreData.setOnClickListener(new ReloadClickListener(this));
		}

	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The row is removed and then reinserted at the same position with unread count 0, and the
		// adapter is invalidated so it redraws. For example, (3/10) becomes (0/10).
		MessageSummary message = (MessageSummary)(this.getItem2(position));
		((ItemAdapter)this.getListAdapter()).remove(message);
		message.setUnreadCount(0);
		((ItemAdapter)this.getListAdapter()).insert(message, position);
		((ItemAdapter)this.getListAdapter()).notifyDataSetInvalidated();
		
		Logger.verbose(logTag, "request:" + message.getFromUser());
		Intent intent = new Intent();  
        intent.setClass(activity, UserMessageDetailActivity.class);
        // The type goes as a string extra, so type 1 becomes "1".
        intent.putExtra("type", ""+message.getType());
        intent.putExtra("fromUser", message.getFromUser());
        startActivity(intent);
	}
	
	
	/**
	 * One server-reported conversation: the sender name (already URL-decoded), its type, and its
	 * unread and total message counts.
	 */
	final class MessageSummary {
		private int unreadCount;
		private String fromUser;
		private int messageCount;
		private int type;
		public final int getUnreadCount() {
			return unreadCount;
		}
		public final void setUnreadCount(int unreadCount) {
			this.unreadCount = unreadCount;
		}
		public final void setFromUser(String fromUser) {
			this.fromUser = fromUser;
		}
		public final String getFromUser() {
			return fromUser;
		}
		public final void setMessageCount(int messageCount) {
			this.messageCount = messageCount;
		}
		public final int getMessageCount() {
			return messageCount;
		}
		public final void setType(int type) {
			this.type = type;
		}
		public final int getType() {
			return type;
		}
		
	}

	/**
	 * Returns summaries parsed from the server reply. If an exception occurs it returns the rows
	 * parsed so far and flags networkError.
	 */
	private List fetchMessages() {
		// Cleared first so a failure from an earlier load does not carry over.
		networkError = false;
		List list = new ArrayList();
		String currentUserName = UserService.getInstance().getUsername();
		String url = ApiUrls.messageUrl;
		try {
			// Encoded as GBK, the same charset used to decode fromUser values below.
			String str_user = URLEncoder.encode(currentUserName, "GBK");
			
			UserMessageDb userMessageDb = new UserMessageDb(activity);
			String sql = "select * from user_message t where t.TYPE=1 order by t.id desc";
			List<UserMessage> messages = userMessageDb.query(sql, new String[]{});
			String sysmessageidTemp = "0";
			// Rows are ordered by id descending, so the first row is the newest stored type-1
			// message. For example, ids 12 and 7 give "12".
			if(messages!=null && messages.size()>0) {
				sysmessageidTemp = ""+messages.get(0).getId();
			}
			
			String sysmessageid = "0";
			// With no stored type-1 message, the id falls back to LAST_BROADCAST_MESSAGE_ID from
			// preferences, defaulting to "0".
			if(sysmessageidTemp.equals("0")) {
				SharedPreferences shareData = activity.getSharedPreferences("USER_MESSAGE_SHAREDPREFERENCES", 0);
				sysmessageid = shareData.getString("LAST_BROADCAST_MESSAGE_ID", "0");
			} else {
				sysmessageid = sysmessageidTemp;
			}
			
			String dataStr = "{\"action\":\"receive\",\"fromuser\":\"" + str_user + "\",\"sysmessageid\":\"" + sysmessageid + "\"}";
			Logger.verbose(logTag, "request:" + dataStr);
			// The request is encrypted before posting and the reply is decrypted before parsing,
			// so both log lines show plaintext.
			String encryptedStr = CryptoUtil.encrypt(dataStr);
			String responseStr = HttpUtils.postString(this.getApplication(), url, encryptedStr);
			responseStr = CryptoUtil.decrypt(responseStr);
			Logger.verbose(logTag, "response:" + responseStr);
			// A null or blank reply returns an empty list without setting networkError.
			if (responseStr != null && responseStr.trim().length() > 0) {
				// Each array element needs unreadMessageCount, messageCount, type and fromUser. A
				// missing key throws, which ends parsing and sets networkError.
				JSONArray jsonArray = new JSONArray(responseStr);
				if (jsonArray.length() > 0) {
					int i = 0;
					while (i < jsonArray.length()) {
						JSONObject o = jsonArray.getJSONObject(i);
						int unreadMessageCount = o.getInt("unreadMessageCount");
						int messageCount = o.getInt("messageCount");
						int type = o.getInt("type");
						String fromUser = o.getString("fromUser");
						try {
							// If decoding fails, the name stays in its encoded form.
							fromUser = URLDecoder.decode(fromUser, "GBK");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						MessageSummary msgSummary = new MessageSummary();
						msgSummary.setFromUser(fromUser);
						msgSummary.setMessageCount(messageCount);
						msgSummary.setType(type);
						msgSummary.setUnreadCount(unreadMessageCount);
						list.add(msgSummary);
						i++;
					}
				}
			}
		} catch (Exception e) {
			networkError = true;
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Builds a dialog titled with the app name that lists add_mymessage_friend_arr. The listener
	 * keeps msg, so the choice acts on that sender.
	 */
	protected final Dialog createMessageDialog(MessageSummary msg) {
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle(this.getString(AppResources.StringResource.app_name)).
			setItems(AppResources.ArrayResource.add_mymessage_friend_arr, new AddFriendDialogListener(this, msg)).
			create();
		return dialog;
	}
	
	@Override
	protected final View getItemView(Object item, View view) {
		MessageSummary message = (MessageSummary)item;
		if (message != null) {
			TextView fromusername = (TextView)view.findViewById(AppResources.IdResource.fromusername);
			TextView msgcount = (TextView)view.findViewById(AppResources.IdResource.msgcount);
	    	if (fromusername != null) {
	    		fromusername.setText(message.getFromUser());
			}
	    	if (msgcount != null) {
	    		// Unread over total, for example "(2/5)".
	    		msgcount.setText("("+message.getUnreadCount()+"/"+message.getMessageCount()+")");
			}
		}
		return view;
	}
	
	@Override
	protected void onResume() {
		// Skipping the load when rows already exist keeps the current rows and their zeroed unread
		// counts after returning from the detail screen.
		if(this.getListAdapter() == null || this.getListAdapter().getCount()==0) {
			loadNextPage();
		}
		ContextHelper.onActivityResume(this);
		super.onResume();
	}

	@Override
	protected final PageResult loadLocalData() {
        // No page offset is involved, so each load fetches the whole summary list into one
        // PageResult.
        PageResult result = new PageResult();
        result.addItems(this.fetchMessages());
        return result;
	}

	@Override
	protected final void beforeLoad() {
		// Shows the loading panel and spinner, and hides the retry button and the list while
		// fetching.
		this.findViewById(AppResources.IdResource.loading).setVisibility(View.VISIBLE);
		this.findViewById(AppResources.IdResource.pbstatus).setVisibility(View.VISIBLE);
		TextView retrieving = (TextView)this.findViewById(AppResources.IdResource.retrieving);
		if (retrieving != null) {
			retrieving.setText(activity.getString(AppResources.StringResource.getdata));
		}
		this.findViewById(AppResources.IdResource.moreData).setVisibility(View.GONE);
		this.findViewById(AppResources.IdResource.layoutlist).setVisibility(View.GONE);
	}

	@Override
	protected final void onDataLoaded(PageResult localResult) {
		// A null result leaves the views in the loading state set by beforeLoad.
		if (localResult != null) {
			// Error state: the spinner ends up hidden, the text switches to the network problem
			// message, and the more-data button appears so ReloadClickListener can retry. The list
			// stays hidden.
			if (networkError) {
				this.findViewById(AppResources.IdResource.loading).setVisibility(View.VISIBLE);
				this.findViewById(AppResources.IdResource.pbstatus).setVisibility(View.VISIBLE);
				this.findViewById(AppResources.IdResource.pbstatus).setVisibility(View.GONE);
				TextView retrieving = (TextView)this.findViewById(AppResources.IdResource.retrieving);
				if (retrieving != null) {
					retrieving.setText(this.getString(AppResources.StringResource.network_problem));
				}
				this.findViewById(AppResources.IdResource.moreData).setVisibility(View.VISIBLE);
			} else {
				// Success: the loading panel and retry button are hidden and the list is shown.
				this.findViewById(AppResources.IdResource.loading).setVisibility(View.GONE);
				this.findViewById(AppResources.IdResource.moreData).setVisibility(View.GONE);
				this.findViewById(AppResources.IdResource.layoutlist).setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected final void onLoadComplete() {
	}

	
}

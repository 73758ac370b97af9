/*
 * Talks to the message and friend endpoints and keeps local message state. Requests are JSON
 * strings with GBK URL-encoded values, encrypted by CryptoUtil and posted with HttpUtils, and
 * fetched messages are cached in UserMessageDb. Inbox polling runs from refreshInboxCount through
 * MessageRefreshThread to checkInbox, throttled by lastRefreshTime. checkInbox keeps counts and
 * broadcast ids in the USER_MESSAGE_SHAREDPREFERENCES store, which getUnreadCount reads back. It
 * and showNotification both post notification id 9999999.
 */
package com.allavel.user.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import com.allavel.AppResources;
import com.allavel.common.ApiUrls;
import com.allavel.common.HttpUtils;
import com.allavel.common.Logger;
import com.allavel.common.NumberUtils;
import com.allavel.user.CryptoUtil;
import com.allavel.user.UserService;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.json.JSONArray;
import org.json.JSONObject;

public final class UserMessageManager {
	
	/**
	 * Shared by every HttpClient that httpGet creates, so GET connections come from one pool
	 * across calls and threads.
	 */
	private static MultiThreadedHttpConnectionManager connectionManager = null;
	
	/**
	 * Start time of the last poll; because it begins at 0, the first refreshInboxCount call always
	 * polls.
	 */
	private long lastRefreshTime;
	
	private long refreshInterval = 60000;
	
	private String TAG = "UserMessageService";
	
	private static UserMessageManager INSTANCE = new UserMessageManager();
	
	static {
		connectionManager = new MultiThreadedHttpConnectionManager();
	}
	
	private UserMessageManager() {
		
	}
	
	public static UserMessageManager getInstance() {
		return INSTANCE;
	}
	
	/**
	 * Receives the count from checkInbox. When reached through refreshInboxCount, it runs on the
	 * MessageRefreshThread, not on the caller's thread.
	 */
	public interface InboxCountListener {
		abstract public void onCountReceived(int count);
	}
	
	/**
	 * Adds newId to a comma list and drops duplicates by using the ids as HashMap keys, so the
	 * output follows hash order and always ends with a comma. Example: "5,7," plus "7" gives
	 * "5,7," in some order. An empty string splits to one blank element and still takes the first
	 * branch, giving "7,". Only strings made of commas alone reach the else branch. Keys are
	 * stored untrimmed, so " 7" and "7" count as two ids.
	 */
	private static String mergeIds(String ids,String newId) {
		String[] idArray = ids.split(",");
		Map map = new HashMap();
		String value = "";
		
		if(idArray.length > 0) {
			for(String id : idArray) {
				if(id != null && id.trim().length() > 0 ) {
					map.put(id, id);
				}
			}
			
			map.put(newId, newId);
			
			Iterator iter = map.keySet().iterator();
			
			while(iter.hasNext()) {
				String key = (String)iter.next();
				value += key + ",";
			}
		} else {
			value = newId + ",";
		}
		
		return value;
	}
	
	/**
	 * Posts the caller's request, decrypts the reply as a JSON array, stores each message not yet
	 * in the database, and returns all of them keyed by id as a string. Any failure ends the loop
	 * and returns what was gathered so far, so an empty or short map does not tell failure apart
	 * from no data.
	 */
	private Map<String,UserMessage> fetchRemoteMessages(String param, Context context,UserMessageDb dbHelper) {
		
		Map<String,UserMessage> messages = new HashMap<String,UserMessage>();
		
		try {
			Logger.verbose(TAG, "request:" + param);
			String message = CryptoUtil.encrypt(param);
			
			String url = ApiUrls.messageUrl;
			
			String result = HttpUtils.postString(context,url,message);
			
			result = CryptoUtil.decrypt(result);
			
			Logger.verbose(TAG, "response:" + result);
			
			if(result != null && result.trim().length() > 0) {
				JSONArray array = new JSONArray(result);
				
				if(array.length() > 0) {
					
					for(int i = 0; i < array.length(); i++) {
						JSONObject msg = array.getJSONObject(i);
						
						long id = msg.getLong("id");
						int type = msg.getInt("type");
						String createTime = msg.getString("createTime");
						String msgContent = msg.getString("message");
						String fromUser = msg.getString("fromUser");
						String toUser = msg.getString("toUser");
						int status = 0;
						
						// Only encoding errors are caught here. A missing status throws
						// JSONException to the outer catch, which stops the rest of the array. A
						// decoding failure leaves the later fields URL-encoded.
						try {
							status = msg.getInt("status");
							fromUser = URLDecoder.decode(fromUser, "GBK");
							msgContent = URLDecoder.decode(msgContent, "GBK");
							toUser = URLDecoder.decode(toUser, "GBK");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						
						UserMessage item = new UserMessage();
						item.setSenderId(fromUser);
						item.setReceiverName(msgContent);
						item.setSenderName(createTime);
						item.setContent(toUser);
						item.setId(id);
						item.setType(type);
						item.setStatus(status);
						
						try {
							// Inserts only when the ID is absent, because ID is the primary key
							// and a second insert would fail.
							List<UserMessage> list = dbHelper.query("select * from user_message t where t.ID=?",new String[]{""+item.getId()});
							if(list == null || list.size() == 0) {
								dbHelper.insertMessage(item);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						// Messages that are already stored are still added, so the map holds
						// everything the server returned in this call.
						messages.put(""+item.getId(), item);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return messages;
		
	}
	
	/**
	 * Posts the new-message notification, without a count, only when the message switch is on. It
	 * shares id 9999999 with checkInbox, so cancelling and then posting replaces whichever one is
	 * showing. All exceptions are swallowed.
	 */
	public static void showNotification(Context context) {
		
		try {
			if(!isMessageSwitchOn(context)) {
				return;
			}
			
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancel(9999999);

			int icon = context.getResources().getIdentifier(context.getPackageName() + ":drawable/mail", null, null);
			CharSequence tickerText = "您有新消息";
			long when = System.currentTimeMillis();
			
			Notification notification = new Notification(icon, tickerText, when);
			notification.contentView = new RemoteViews(context.getPackageName(), AppResources.LayoutResource.message_notification);
			notification.icon = icon;
			notification.contentView.setTextViewText(AppResources.IdResource.message_info, tickerText);
			notification.contentView.setTextViewText(AppResources.IdResource.message_count, "您有新的消息");
			notification.contentView.setImageViewResource(AppResources.IdResource.message_icon, icon);
			
			Intent notificationIntent = new Intent(context, UserMessageListActivity.class);
			
			PendingIntent pendingIntent = PendingIntent.getActivity(context,
					0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
			
			notification.contentIntent = pendingIntent;
			// The assignment clears any earlier flags. FLAG_INSISTENT repeats the sound, and
			// FLAG_AUTO_CANCEL removes the notification when it is tapped.
			notification.flags = Notification.FLAG_INSISTENT;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notificationManager.notify(9999999, notification);
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Adds the number of non-blank ids in BROADCAST_MESSAGE_IDS to the stored INBOX_MESSAGE_COUNT.
	 * Example: ids "12,15," and count "3" give 2 + 3 = 5. A non-numeric stored count makes
	 * parseInt throw out of this method.
	 */
	public static int getUnreadCount(Context context) {
		
		int unreadCound = 0;
		
		SharedPreferences sp = context.getSharedPreferences("USER_MESSAGE_SHAREDPREFERENCES", 0);
		String ids = sp.getString("BROADCAST_MESSAGE_IDS","");
		String inboxMessageCount = sp.getString("INBOX_MESSAGE_COUNT", "0");
		
		String broadcastIds[] = ids.split(",");

		if(broadcastIds.length > 0) {
			for(String broadcast : broadcastIds) {
				if(broadcast != null && broadcast.trim().length() > 0) {
					unreadCound++;
				}
			}
		}
		
		unreadCound += Integer.parseInt(inboxMessageCount);
		
		return unreadCound;
		
	}
	
	/**
	 * Returns the body only for a 200 status; a blank URL, any other status or an IOException
	 * gives null. The finally block returns the connection to the shared manager, even on the
	 * early non-200 return.
	 */
	private String httpGet(String url) {
		if(url == null || url.trim().length()==0)
			return null;
		
		String body = null;
		HttpClient httpClient = null;
		
		httpClient = new HttpClient(connectionManager);
		
		GetMethod getMethod = null;
		getMethod = new GetMethod(url);
		
		try {
		    int statusCode = httpClient.executeMethod(getMethod);
		    
		    if (statusCode != HttpStatus.SC_OK) {	
		        return body;
		    }
		    
		    Logger.verbose(TAG, url +" status=" + statusCode);
		    
		    body = getMethod.getResponseBodyAsString();
		    
		} catch (IOException e) {	
		    e.printStackTrace();
		} finally {
			getMethod.releaseConnection();
		}
		
		return body;
	}
	
	/**
	 * deleteByIds catches its own SQL errors, so true means the call returned, not that any rows
	 * were removed.
	 */
	public static boolean deleteLocalMessages(Context context, String messageIds) {
		boolean result = false;
		
		try {
			
			UserMessageDb dbHelper = new UserMessageDb(context);
			dbHelper.deleteByIds(messageIds);
			
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		
		return result;
	}
	
	/**
	 * Boolean.parseBoolean yields true only for "true" in any letter case, so a blank or any other
	 * value leaves the switch off.
	 */
	public static boolean isMessageSwitchOn(Context context) {
		boolean messageSwitchIsOn = false;
		String messageSwitch = context.getString(AppResources.StringResource.mymessage_switch);
		if(messageSwitch != null && messageSwitch.trim().length() != 0) {
		    try {
		    	messageSwitchIsOn = Boolean.parseBoolean(messageSwitch);
		    } catch (Exception e) {
		    	messageSwitchIsOn = false;
		    }
		}
		return messageSwitchIsOn;
	}
	
	public static boolean isFriendSwitchOn(Context context) {
		boolean friendSwitchIsOn = false;
		String friendSwitch = context.getString(AppResources.StringResource.myfriend_switch);
		if(friendSwitch != null && friendSwitch.trim().length() != 0) {
		    try {
		    	friendSwitchIsOn = Boolean.parseBoolean(friendSwitch);
		    } catch (Exception e) {
		    	friendSwitchIsOn = false;
		    }
		}
		return friendSwitchIsOn;
	}
	
	/**
	 * Counts non-blank ids the same way getUnreadCount does; for example, "12,,15," gives 2.
	 */
	private static int getBroadcastIdCount(Context context) {
		int size = 0;
		SharedPreferences sp = context.getSharedPreferences("USER_MESSAGE_SHAREDPREFERENCES", 0);
		String ids = sp.getString("BROADCAST_MESSAGE_IDS","");
		String broadcastIds[] = ids.split(",");
		
		if(broadcastIds.length > 0) {
			for(String broadcast : broadcastIds) {
				if(broadcast != null && broadcast.trim().length() > 0) {
					size++;
				}
			}
		}
		
		return size;
	}
	
	/**
	 * Returns "ok" when the trimmed reply is exactly ok, "failed" for any other non-blank reply,
	 * and null for a null or blank reply or an exception. An encoding failure leaves that field
	 * empty in the request.
	 */
	public final String addFriend(String friendName, String contactName, Context context) {
		String owner = UserService.getInstance().getUsername();
		String url = ApiUrls.friendUrl;
		String request = "";
		String ownerEncoded = "";
		String friendEncoded = "";
		String contactNameEncoded = "";
		String requestB64 = "";
		String result = null;
		
		try {
			ownerEncoded = URLEncoder.encode(owner, "GBK");
			friendEncoded = URLEncoder.encode(friendName, "GBK");
			contactNameEncoded = NumberUtils.normalize(contactName, "");
			contactNameEncoded = URLEncoder.encode(contactNameEncoded, "GBK");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		try {
			// Values are spliced into the JSON text directly. URL-encoding turns quotes and
			// backslashes into %-escapes, so they cannot break the string literals.
			request = "{"
				+ "\"action\":\"add\","
				+ "\"owner\":\"" + ownerEncoded + "\","
				+ "\"friend\":\"" + friendEncoded + "\"," 
				+ "\"contactname\":\"" + contactNameEncoded + "\""
				+ "}";
			Logger.verbose(TAG, "request:" + request);
			requestB64 = CryptoUtil.encrypt(request);
			String response = HttpUtils.postString(context,url,requestB64);
			Logger.verbose(TAG, "response:" + response);
			if(response != null && response.trim().length() > 0) {
				Logger.verbose(TAG, "response:" + response);
				if(response != null && response.trim().equals("ok")) {
					result = "ok";
				} else {
					result = "failed";
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * A blank message, sender or recipient returns "failed" without sending anything. A reply of
	 * "404" returns a user-facing text and also deletes the local message with messageId; any
	 * reply other than "ok", or an exception, gives "failed".
	 */
	public final String replyMessage(String fromUser, String toUser, String type, String message, String messageId, Context context){
		 
		String reply = null;
		
		try {
			if(message == null || message.trim().length() == 0) {
				reply = "failed";
				return reply;
			}
			
			//消息发送发
		    if(fromUser == null || fromUser.trim().length() == 0) {
		    	reply = "failed";
				return reply;
		    }
		    
		    //消息发送给接收方
		    if(toUser == null || toUser.trim().length() == 0) {
		    	reply = "failed";
				return reply;
		    }
		    
		    // type and messageId go in unencoded, unlike the name and text fields.
		    String json = "{"
		    	+ "\"action\":\"reply\","
		    	+ "\"fromuser\":\"" + URLEncoder.encode(fromUser, "gbk") + "\","
		    	+ "\"touser\":\"" + URLEncoder.encode(toUser, "gbk") + "\","
		    	+ "\"message\":\"" + URLEncoder.encode(message, "gbk") + "\","
		    	+ "\"type\":\"" + type + "\","
		    	+ "\"broadcastid\":\"" + messageId + "\""
		    	+ "}";
		    
			Logger.verbose(TAG, "json:" + json);
			json = CryptoUtil.encrypt(json);
			Logger.verbose(TAG, "json b64:" + json);
			String url = ApiUrls.messageUrl;
			
			Logger.verbose(TAG, "sendurl:" + url);
			String response = HttpUtils.postString(context,url,json);
			Logger.verbose(TAG, "response:" + response);
			
			if(response != null && response.trim().equals("ok")) 
				reply = "ok";
			else if(response != null && response.trim().equals("404")) {
				reply = "对不起，该广播消息已被管理员删除,无法回复";
				deleteLocalMessages(context,messageId);
			} else {
				reply = "failed";
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply = "failed";
		}
		
		return reply;
	}
	
	/**
     * 根据消息id号删除消息
     * @param context
     * @param messageIds
     * @return 被成功删除的消息ID
     */
	public final List<String> deleteRemoteMessages(Context context, String messageIds) {
		
		String url = ApiUrls.messageUrl;
		
		List<String> deleteMessageIds = new ArrayList<String>();
		
		try {
			String owner = UserService.getInstance().getUsername();
			String param = "{\"action\":\"del\",\"messageids\":\"" + messageIds + "\",\"fromuser\":\"" + owner + "\"}";
			
			Logger.verbose(TAG, "request:" + param);
			String message = CryptoUtil.encrypt(param);
			String response = HttpUtils.postString(context,url,message);
			
			// The reply is read as plain text, without the decrypt step that fetchRemoteMessages
			// uses. Ids follow a three-character prefix and are split on semicolons: "ok:12;15"
			// gives [12, 15]. "ok" or "ok;" is too short and gives an empty list, as do other
			// replies and exceptions.
			if(response != null && response.startsWith("ok")) {
		    	Logger.verbose(TAG, "response:" + response);
		    	if(response.length() > 3) {
		    		String[] ids = response.substring(3, response.length()).split(";");
		    		if(ids != null && ids.length > 0) {
		    			for(String id : ids) {
		    				if(id != null && id.trim().length() > 0) {
		    					deleteMessageIds.add(id);
		    				}
		    			}
		    		}
		    	}
		    }
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return deleteMessageIds;
	}
	
	/**
	 * Refreshes from the server, then reads the conversation from the local store. The newest
	 * stored TYPE 0 message from the friend to the owner sets lastmessageid, or "0" when there is
	 * none. The result is the friend's TYPE 1 messages with an empty recipient, followed by all
	 * messages between the two users in either direction, each group newest first. Encoding errors
	 * propagate.
	 */
	public final List<UserMessage> loadConversation(String friendName, Context context) throws Exception {
		
		List<UserMessage> dataList = new ArrayList<UserMessage>();
		
		String owner = UserService.getInstance().getUsername();
		
		String friendEncoded = URLEncoder.encode(friendName, "GBK");
		String ownerEncoded = URLEncoder.encode(owner, "GBK");
				
		UserMessageDb dbHelper = new UserMessageDb(context);
		
		String lastId = "0";
		
		String localSql = "select * from user_message t where t.FROMUSERNAME=? and t.TOUSERNAME=? and t.TYPE=0 order by t.id desc";
		// Ordering by id descending puts the highest id first, so element 0 supplies lastId.
		List<UserMessage> localDataList1 = dbHelper.query(localSql,new String[]{
							URLDecoder.decode(friendEncoded,"GBK"), 
							URLDecoder.decode(ownerEncoded,"GBK")});
		
		if(localDataList1 != null && localDataList1.size() > 0) {
			lastId = localDataList1.get(0).getId() + "";
		}
		
		String param = "{\"action\":\"getdetail\",\"fromuser\":\"" 
				+ friendEncoded 
				+ "\",\"touser\":\"" 
				+ ownerEncoded 
				+ "\",\"type\":\"0\",\"lastmessageid\":\"" 
				+ lastId + "\"}";
		
		Map<String,UserMessage> messageMap = fetchRemoteMessages(param,context,dbHelper);
		
		friendName = URLDecoder.decode(friendEncoded,"GBK");
		owner = URLDecoder.decode(ownerEncoded,"GBK");
		
		String sidesql1 = "select * from user_message t where t.FROMUSERNAME in (?) and t.TOUSERNAME ='' and t.TYPE in (1)order by t.id desc";
		
		List<UserMessage> localDataList2 = dbHelper.query(sidesql1,new String[]{URLDecoder.decode(friendName,"GBK")});
		
		String sidesql2 = "select * from user_message t where t.FROMUSERNAME in (?,?) and t.TOUSERNAME in (?,?) order by t.id desc";
		
		List<UserMessage> localDataList3 = dbHelper.query(sidesql2,new String[]{
			URLDecoder.decode(friendName,"GBK"), URLDecoder.decode(owner,"GBK"), 
			URLDecoder.decode(owner,"GBK"), URLDecoder.decode(friendName,"GBK")});
		
		if(localDataList3 != null && localDataList3.size() > 0) {
			localDataList2.addAll(localDataList3);
		}
		
		// Only the returned copies change, not the database rows: status is 0 for ids the server
		// returned in this call and 1 for all others.
		for(UserMessage um : localDataList2) {
			if(messageMap.containsKey(um.getId() + "")) {
				um.setStatus(0);
			} else {
				um.setStatus(1);
			}
			dataList.add(um);
		}
		
		return dataList;
	}
	
	/**
	 * Skips the poll when the username is blank or less than refreshInterval has passed since the
	 * last start. For example, a call 30000 ms after the last start does nothing, while one 60000
	 * ms or more later starts a MessageRefreshThread. The time is recorded when the thread starts,
	 * so a failed poll still blocks the next one for the full interval.
	 */
	public final void refreshInboxCount(Context context, final InboxCountListener l) {
		String username = UserService.getInstance().getUsername();
		
		if(username == null || username.trim().length() == 0)
			return;
		
		String url = ApiUrls.messagePollUrl;
		
		if(System.currentTimeMillis() - lastRefreshTime >= refreshInterval) { 
			lastRefreshTime = System.currentTimeMillis();
			
			new MessageRefreshThread(this,context,username,l).start();//启动新的线程
		}
	}
	
	/**
	 * A reply of "0" reports 0 and stores nothing. Replies of the form "count" or
	 * "count|broadcastId" are parsed; any other shape leaves count null, which then parses as 0.
	 * An exception before the callback means the listener is not called.
	 */
	public final void checkInbox(Context context,String username,InboxCountListener l) {
		try {
			
			if(!isMessageSwitchOn(context)) {
				return;
			}
			
			String url = ApiUrls.messagePollUrl;
			String mUrl = url + "?username=" + URLEncoder.encode(username, "GBK");
			
			String result = httpGet(mUrl);
			
			if(result == null || result.trim().length() == 0) 
				return;
		    
		    String count = null;
		    String broadcastMessageId = null;
		    
		    result = result.trim();
		    Logger.verbose(TAG, url +" response=["+ result +"]");
			
		    if(result.equals("0")) {
				l.onCountReceived(0);
			} else {
			   String[] args = result.split("\\|");
			   if(args.length == 1) {
				   count = args[0];
			   } else if(args.length == 2) {
				   count = args[0];
				   broadcastMessageId = args[1];
			   }
			   
			   int countint = 0;
			   
			   try {
				   countint = Integer.parseInt(count);
			   } catch (Exception e) {
				   
			   }
			   
			   // A broadcast id newer than LAST_BROADCAST_MESSAGE_ID is recorded and merged into
			   // BROADCAST_MESSAGE_IDS, and the total then includes every stored id. Example:
			   // "3|120" with last id 100 and ids "90," stores 120 and makes the total 3 + 2 = 5.
			   // A non-numeric id makes parseLong throw to the outer catch.
			   if(broadcastMessageId != null) {
				   SharedPreferences sp = context.getSharedPreferences("USER_MESSAGE_SHAREDPREFERENCES", 0);
				   String msgId = sp.getString("LAST_BROADCAST_MESSAGE_ID","0");
				   if(Long.parseLong(broadcastMessageId) > Long.parseLong(msgId)) {
					   SharedPreferences.Editor editor = sp.edit();
					   editor.putString("LAST_BROADCAST_MESSAGE_ID", broadcastMessageId);
					   editor.commit();
					   
					   sp = context.getSharedPreferences("USER_MESSAGE_SHAREDPREFERENCES", 0);
					   
					   String ids = sp.getString("BROADCAST_MESSAGE_IDS","");
					   ids = UserMessageManager.mergeIds(ids, broadcastMessageId);
					   
					   editor = sp.edit();
					   editor.putString("BROADCAST_MESSAGE_IDS", ids);
					   editor.commit();
				   }
				   
				   countint += getBroadcastIdCount(context);
			   }
			   
			   if(countint > 0) {
				   SharedPreferences sp = context.getSharedPreferences("USER_MESSAGE_SHAREDPREFERENCES", 0);
				   SharedPreferences.Editor editor = sp.edit();
				   // Stores the total minus the broadcast count, which is the server's count again
				   // (3 in the example above), so getUnreadCount can rebuild the same total. When
				   // the total is 0 this block is skipped and the old stored count stays.
				   editor.putString("INBOX_MESSAGE_COUNT", ""+(countint - (broadcastMessageId != null ? getBroadcastIdCount(context) : 0)));
				   editor.commit();
				   
				   try {
					   
					   if(isMessageSwitchOn(context)) {
						
						NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
						notificationManager.cancel(9999999);
						
						int icon = context.getResources().getIdentifier(context.getPackageName() + ":drawable/mail", null, null);
						CharSequence tickerText = "您有新消息";
						long when = System.currentTimeMillis();
						
						Notification notification = new Notification(icon, tickerText, when);
						notification.contentView = new RemoteViews(context.getPackageName(), AppResources.LayoutResource.message_notification);
						notification.icon = icon;
						notification.contentView.setTextViewText(AppResources.IdResource.message_info, tickerText);
						notification.contentView.setTextViewText(AppResources.IdResource.message_count, "您有"+countint+"条新消息");
						notification.contentView.setImageViewResource(AppResources.IdResource.message_icon, icon);
						
						Intent notificationIntent = new Intent(context, UserMessageListActivity.class);
						
						PendingIntent pendingIntent = PendingIntent.getActivity(context,
								0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
						
						notification.contentIntent = pendingIntent;
						notification.flags = Notification.FLAG_INSISTENT;
						notification.flags |= Notification.FLAG_AUTO_CANCEL;
						notificationManager.notify(9999999, notification);
					   }
				   } catch (Exception e) {
					   
				   }
			   }
			   
			   l.onCountReceived(countint);
				
			   Logger.verbose(TAG, "inbox count ="+count+" broadcastMessageId ="+broadcastMessageId);
		    }

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * True only when the trimmed reply parses as true; a null owner, a blank reply or an exception
	 * gives false. It uses postStringNoContext, so it needs no Context.
	 */
	public final boolean isFriend(String friend) {
		String owner = UserService.getInstance().getUsername();
		boolean isFriend = false;
		
		if(owner != null) {
			String url = ApiUrls.friendUrl;
			String request = "";
			String ownerEncoded = "";
			String friendEncoded = "";
			String requestB64 = "";
			
			try {
				ownerEncoded = URLEncoder.encode(owner, "GBK");
				friendEncoded = URLEncoder.encode(friend, "GBK");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			
			try {
				request = "{"
					+ "\"action\":\"check\"," 
					+ "\"owner\":\"" + ownerEncoded + "\","
					+ "\"friend\":\"" + friendEncoded + "\""
					+ "}";
				Logger.verbose(TAG, "request:" + request);
				requestB64 = CryptoUtil.encrypt(request);
				String response = HttpUtils.postStringNoContext(url,requestB64);
				Logger.verbose(TAG, "response:" + response);
				if(response != null && response.trim().length() > 0) {
					Logger.verbose(TAG, "response:" + response);
					isFriend = Boolean.parseBoolean(response.trim());
					return isFriend;
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		return isFriend;
	}
	
	public final String addFriendByName(String friendName, Context context) {
		String result = null;
		// Passes a null contact name, which addFriend runs through NumberUtils.normalize with an
		// empty default before encoding.
		result = addFriend(friendName, null, context);
		return result;
	}
	
	/**
	 * Same request and result rules as addFriend, but with action del and the name sent under the
	 * key friends.
	 */
	public final String deleteFriend(String friendName, Context context) {
		String owner = UserService.getInstance().getUsername();
		String url = ApiUrls.friendUrl;
		String request = "";
		String ownerEncoded = "";
		String friendEncoded = "";
		String requestB64 = "";
		String result = null;
		
		try {
			ownerEncoded = URLEncoder.encode(owner, "GBK");
			friendEncoded = URLEncoder.encode(friendName, "GBK");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		try {
			request = "{"
				+ "\"action\":\"del\","
				+ "\"owner\":\"" + ownerEncoded + "\","
				+ "\"friends\":\"" + friendEncoded + "\""
				+ "}";
			Logger.verbose(TAG, "request:" + request);
			requestB64 = CryptoUtil.encrypt(request);
			String response = HttpUtils.postString(context,url,requestB64);
			Logger.verbose(TAG, "response:" + response);
			if(response != null && response.trim().length() > 0) {
				Logger.verbose(TAG, "response:" + response);
				if(response != null && response.trim().equals("ok")) {
					result = "ok";
				} else {
					result = "failed";
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
}

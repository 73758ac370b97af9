/*
 * Stores UserMessage objects in a local SQLite table and reads them back. The constructor opens
 * the database and creates the table, query turns rows into messages, insertMessage writes one
 * row, and deleteByIds removes rows named in a comma list. The column-to-field pairing in query
 * mirrors the one in insertMessage, so a message comes back unchanged except for STATUS.
 */
package com.allavel.user.message;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.allavel.common.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores messages in the user_message table of ks_sql.db. Each instance opens its own handle. A
 * failed query or delete closes it, which leaves that instance unusable afterwards; a failed insert
 * leaves it open for the next message.
 */
public final class UserMessageDb {
	
	private SQLiteDatabase database;
	
	Context context;
	
	public UserMessageDb(Context context) {
		this.context = context;
		database = this.context.openOrCreateDatabase("ks_sql.db", Context.MODE_PRIVATE, null);
		// The create statement throws once the table exists; catching it lets every construction
		// after the first reuse the existing table.
		try {
			String tUser = "create table user_message (ID INTEGER PRIMARY KEY,TYPE INTEGER,STATUS INTEGER,FROMUSERNAME TEXT,TOUSERNAME TEXT,MSGDATE TEXT,CONTENT TEXT);";
			database.execSQL(tUser);
		} catch (Exception e) {
			Logger.verbose("UserMessageSqlLiteHelper", "Create Table t_user err,table exists.");
		}
		
		Logger.verbose("UserMessageSqlLiteHelper", "db path=" + database.getPath());
	}
	
	public final List<UserMessage> query(String sql,String[] args) {
		Logger.verbose("UserMessageSqlLiteHelper", "query sql:" + sql);
		List<UserMessage> dbList = new ArrayList<UserMessage>();
		
		Cursor cursor = null;
		
		try {
			cursor = database.rawQuery(sql, args);
			int total = cursor.getCount();
			Logger.verbose("UserMessageSqlLiteHelper", "total:" + total);
			cursor.moveToFirst();
			
			for(int i = 0; i < total; i++) {
				
				UserMessage message = new UserMessage();
				
				// Columns land in differently named fields: CONTENT goes to receiverName, MSGDATE
				// to senderName, FROMUSERNAME to senderId and TOUSERNAME to content. insertMessage
				// and UserMessageManager.fetchRemoteMessages use the same pairing, so the three
				// stay consistent only if changed together.
				long id = cursor.getLong(cursor.getColumnIndex("ID"));
				int type = cursor.getInt(cursor.getColumnIndex("TYPE"));
				String content = cursor.getString(cursor.getColumnIndex("CONTENT"));
				String msgDate = cursor.getString(cursor.getColumnIndex("MSGDATE"));
				String fromUserName = cursor.getString(cursor.getColumnIndex("FROMUSERNAME"));
				String toUserName = cursor.getString(cursor.getColumnIndex("TOUSERNAME"));
				int msgStatus = cursor.getInt(cursor.getColumnIndex("STATUS"));
				
			    message.setId(id);
			    message.setType(type);
			    message.setReceiverName(content);
			    message.setSenderName(msgDate);
			    message.setSenderId(fromUserName);
			    message.setContent(toUserName);
			    message.setStatus(msgStatus);
			    
			    dbList.add(message);
			    
			    cursor.moveToNext();
			}
			// On failure the rows already read are still returned, so an empty list does not tell
			// a failed query apart from no matches.
			cursor.close();
		} catch (Exception e) {
			if(cursor != null) {
				cursor.close();
			}
			
			if(database != null) {
				database.close();
			}
		}
		
		return dbList;
	}
	
	public final void insertMessage(UserMessage message) {
		try {
			Object[] params;
			
			// Values are bound in the column order of the SQL below, so receiverName is stored in
			// CONTENT and so on; STATUS is always written as 1, whatever the message's own status.
			params = new Object[] {message.getId(),message.getType(),message.getReceiverName(),message.getSenderName(),message.getSenderId(),message.getContent(),1};
			
			String sql = "insert into user_message (ID,TYPE,CONTENT,MSGDATE,FROMUSERNAME,TOUSERNAME,STATUS) values (?,?,?,?,?,?,?)";
			Logger.verbose("UserMessageSqlLiteHelper", "insert sql:" + sql);
			database.execSQL(sql,params);
		} catch (Exception e) {
			Logger.verbose("UserMessageSqlLiteHelper", "insert Exception");
		}
	}
	
	public final void deleteByIds(String messageIds) {
		try {
			List<String> ids = new ArrayList<String>();
			if(messageIds != null) {
				for(String id : messageIds.split(",")) {
					if(id.trim().length() > 0) {
						ids.add(id.trim());
					}
				}
			}
			// One ? is emitted per non-blank trimmed id. For example, "3, 5,,7" gives ids [3,5,7]
			// and the clause ID in(?,?,?), with the ids bound as strings.
			StringBuilder placeholders = new StringBuilder();
			for(int i = 0; i < ids.size(); i++) {
				if(i > 0) {
					placeholders.append(",");
				}
				placeholders.append("?");
			}
			String sql = "delete from user_message where ID in(" + placeholders + ")";
			Logger.verbose("UserMessageSqlLiteHelper", "delete sql:" + sql);
			database.execSQL(sql, ids.toArray());
		} catch (Exception e) {
			if(database != null) {
				database.close();
			}
			Logger.verbose("UserMessageSqlLiteHelper", "delete Exception");
		}
	}
}

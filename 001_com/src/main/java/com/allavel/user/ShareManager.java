/*
 * Singleton holding the activity and the ShareMessageHandler used to report share outcomes. Its
 * numeric constants name message codes that the handler switches on, such as 40034 and 40002.
 */
package com.allavel.user;

import android.app.Activity;
import android.os.Handler;

public final class ShareManager {
	private static ShareManager INSTANCE = new ShareManager();
	
	public ShareManager(){
	     this.handler = new ShareMessageHandler(this);
	}
	
	public static ShareManager getInstance() 
	{
		return INSTANCE;
	}
	
	
	private final int msgShareText = 6;
	private final int msgDuplicateRecord = 40034;
	private final int msgTooFrequent = 40002;
	private final int msgSpaceBlockedAlt = 15;
	private final int msgSendFailed = 113;
	public final int msgServerBusy = 111;
	private final int msgReauthorize = 7;
	private final int msgInvalidParams = 8;
	public final int msgShareExpired = 13;
	public final int msgAuthExpired = 14;
	/**
	 * Null until a caller sets it. ShareMessageHandler uses it as the context for every toast.
	 */
	Activity activity = null;
	Handler handler;

}

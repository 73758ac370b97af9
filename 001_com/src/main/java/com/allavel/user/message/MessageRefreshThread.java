/*
 * Runs one UserMessageManager.checkInbox call on its own thread, using the context, username and
 * listener captured when it is built. refreshInboxCount creates and starts it, and any exception
 * is printed.
 */
package com.allavel.user.message;

import android.content.Context;

final class MessageRefreshThread extends Thread {
	final UserMessageManager service;
	final Context context;
    final String username;
    final UserMessageManager.InboxCountListener listener;
    
    MessageRefreshThread(UserMessageManager service,Context context,String username, UserMessageManager.InboxCountListener l) {
    	this.service = service;
        this.context = context;
        this.username = username;
        this.listener = l;
    }
    
    @Override
    public final void run() {
    	try {
    		service.checkInbox(context,username,listener);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
};

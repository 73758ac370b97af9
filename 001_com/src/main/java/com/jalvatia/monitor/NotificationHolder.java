package com.jalvatia.monitor;

import android.app.Notification;

/**
 * The progress notification of one download; hidden once the user dismissed it.
 */
class NotificationHolder {
	Notification notification;
	int id;
	boolean hidden = false;
}

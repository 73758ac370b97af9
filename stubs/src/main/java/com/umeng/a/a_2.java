/*
 * Stand-in for the Umeng analytics agent in its obfuscated form (com.umeng.a.a_2): page, session
 * and event reports. Plain stand-in: it records nothing and sends nothing.
 */
package com.umeng.a;

import android.content.Context;

public class a_2 {

	/** Session pause (onPause). */
	public static void a(Context context) {
	}

	/** Session resume (onResume). */
	public static void b(Context context) {
	}

	/** Session start / error report (onCreate). */
	public static void c(Context context) {
	}

	/** Event without label. */
	public static void a(Context context, String eventId) {
	}

	/** Event with label. */
	public static void a(Context context, String eventId, String label) {
	}

	/** End of a timed event. */
	public static void b(Context context, String eventId) {
	}

	/** Start of a timed event. */
	public static void c(Context context, String eventId) {
	}
}

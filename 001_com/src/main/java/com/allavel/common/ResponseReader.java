/*
 * Runnable that opens a URL through HttpUtils, reads the response line by line into a buffer and
 * then drops it, swallowing any exception.
 */
package com.allavel.common;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

final class ResponseReader implements Runnable {
	final Context context;
	final String url;
	
	ResponseReader(Context c, String u) {
		context = c;
		url = u;
	}
	
	public final void run() {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(HttpUtils.getStream(context, url)));
			String lineContent;
			StringBuffer xml = new StringBuffer("");
			while ((lineContent = in.readLine()) != null) {
				xml.append(lineContent+"\r\n");
			}
			in.close();
		} catch (Exception e) {
		}
	}
}

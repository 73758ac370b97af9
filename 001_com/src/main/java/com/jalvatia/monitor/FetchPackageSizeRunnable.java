package com.jalvatia.monitor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.jalvatia.log.Logger;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * Asks the server for the size of an APK (a one-byte range request), records the download in
 * the config table (with the ad's coreid, type and storeid from the url's fragment) and hands the
 * size to the service's handler (what 4, arg1 = size, 0 on failure).
 */
class FetchPackageSizeRunnable implements Runnable {

	private final Context context;
	private final String url;
	private final Handler handler;

	FetchPackageSizeRunnable(Context context, String url, Handler handler) {
		this.context = context;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() {
		int size = 0;
		DefaultHttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 20000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 20000);
		try {
			HttpGet get = new HttpGet(url);
			get.addHeader("Range", "bytes=0-0");
			HttpResponse rsp = client.execute(get);
			int code = rsp.getStatusLine().getStatusCode();
			if (code == HttpStatus.SC_PARTIAL_CONTENT) {
				size = (int) HttpRequester.getContentRangeTotal(rsp);
			} else if (code == HttpStatus.SC_OK) {
				size = (int) HttpRequester.getContentLength(rsp);
			}
			if (rsp.getEntity() != null) {
				EntityUtils.consume(rsp.getEntity());
			}
		} catch (IOException e) {
			Logger.d("FetchPackageSizeRunnable", "size of " + url + " unknown: " + e.getMessage());
			size = 0;
		} finally {
			client.getConnectionManager().shutdown();
		}
		if (size > 0) {
			saveDownload(size);
		}
		handler.sendMessage(Message.obtain(handler, 4, size, 0, url));
	}

	private void saveDownload(int size) {
		DatabaseHelper db = DatabaseHelper.getInstance(context);
		ContentValues values = new ContentValues();
		values.put("totalsize", size);
		String fragment = Uri.parse(url).getEncodedFragment();
		if (fragment != null) {
			for (String pair : fragment.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					String key = pair.substring(0, eq);
					if (key.equals("coreid") || key.equals("type") || key.equals("storeid")) {
						values.put(key, Uri.decode(pair.substring(eq + 1)));
					}
				}
			}
		}
		Cursor cursor = db.query("config", new String[] { "_id" }, "url=?", new String[] { url }, null, null, null);
		boolean exists = false;
		if (cursor != null) {
			exists = cursor.getCount() > 0;
			cursor.close();
		}
		if (exists) {
			db.update("config", values, "url=?", new String[] { url });
		} else {
			values.put("filename", Uri.decode(Uri.parse(url).getLastPathSegment()));
			values.put("filepath", MonitorUtil.getDownloadDir());
			values.put("url", url);
			values.put("status", 0);
			values.put("lastnettype", 0);
			db.insert("config", null, values);
		}
	}
}

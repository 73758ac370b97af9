package com.jalvatia.monitor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.jalvatia.log.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Downloads one of the four sections (bytes start..end) of an APK into its place in the file,
 * keeping its progress in the subConfig table so that it can resume. Tells the service's handler
 * of its progress (what 2, when notify is set), of a timeout (what 1) and of its end (what 5,
 * arg1 = total size).
 */
class ArchiveSectionDownloader implements Runnable {

	static final int STATUS_WAITING = 0;
	static final int STATUS_RUNNING = 1;
	static final int STATUS_FAILED = 2;
	static final int STATUS_DONE = 3;

	private static final long PROGRESS_INTERVAL = 500L;

	private final Context context;
	private final String url;
	private final int start;
	private final int end;
	private final int sid;
	private final Handler handler;
	private final boolean notify;

	private volatile int status = STATUS_WAITING;
	private volatile int downloadedSize = 0;

	ArchiveSectionDownloader(Context context, String url, int start, int end, int sid, Handler handler, boolean notify) {
		this.context = context;
		this.url = url;
		this.start = start;
		this.end = end;
		this.sid = sid;
		this.handler = handler;
		this.notify = notify;
	}

	int getStatus() {
		return status;
	}

	int getDownloadedSize() {
		return downloadedSize;
	}

	@Override
	public void run() {
		status = STATUS_RUNNING;
		DatabaseHelper db = DatabaseHelper.getInstance(context);
		int pos = readPosition(db);
		downloadedSize = pos - start;
		HttpURLConnection conn = null;
		RandomAccessFile out = null;
		try {
			if (pos <= end) {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(20000);
				conn.setReadTimeout(20000);
				conn.setRequestProperty("Range", "bytes=" + pos + "-" + end);
				int code = conn.getResponseCode();
				if (code != HttpURLConnection.HTTP_PARTIAL && code != HttpURLConnection.HTTP_OK) {
					throw new IOException("http " + code);
				}
				InputStream in = conn.getInputStream();
				if (code == HttpURLConnection.HTTP_OK) {
					// the server sent the whole file: skip to this section
					long skip = pos;
					while (skip > 0) {
						long n = in.skip(skip);
						if (n <= 0) {
							throw new IOException("short body");
						}
						skip -= n;
					}
				}
				out = new RandomAccessFile(MonitorUtil.getDownloadDir() + File.separator
						+ Uri.decode(Uri.parse(url).getLastPathSegment()), "rw");
				out.seek(pos);
				byte[] buffer = new byte[8192];
				long lastReport = System.currentTimeMillis();
				while (pos <= end) {
					int want = Math.min(buffer.length, end - pos + 1);
					int n = in.read(buffer, 0, want);
					if (n < 0) {
						throw new IOException("connection closed at " + pos);
					}
					out.write(buffer, 0, n);
					pos += n;
					downloadedSize = pos - start;
					long now = System.currentTimeMillis();
					if (now - lastReport >= PROGRESS_INTERVAL) {
						lastReport = now;
						savePosition(db, pos, STATUS_RUNNING);
						if (notify) {
							handler.sendMessage(Message.obtain(handler, 2, url));
						}
					}
				}
			}
			savePosition(db, pos, STATUS_DONE);
			status = STATUS_DONE;
		} catch (SocketTimeoutException e) {
			Logger.d("ArchiveSectionDownloader", "section " + sid + " timeout: " + url);
			savePosition(db, pos, STATUS_FAILED);
			status = STATUS_FAILED;
			handler.sendEmptyMessage(1);
		} catch (IOException e) {
			Logger.d("ArchiveSectionDownloader", "section " + sid + " failed: " + e.getMessage());
			savePosition(db, pos, STATUS_FAILED);
			status = STATUS_FAILED;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		if (notify) {
			handler.sendMessage(Message.obtain(handler, 2, url));
		}
		handler.sendMessage(Message.obtain(handler, 5, readTotalSize(db), 0, url));
	}

	/**
	 * The next byte to fetch: from this section's row, which is created on the first run.
	 */
	private int readPosition(DatabaseHelper db) {
		Cursor cursor = db.query("subConfig", new String[] { "pos" }, "url=? AND sid=?",
				new String[] { url, String.valueOf(sid) }, null, null, null);
		if (cursor != null) {
			try {
				if (cursor.moveToNext()) {
					int pos = cursor.getInt(0);
					return pos < start ? start : pos;
				}
			} finally {
				cursor.close();
			}
		}
		ContentValues values = new ContentValues();
		values.put("sid", sid);
		values.put("url", url);
		values.put("start", start);
		values.put("end", end);
		values.put("pos", start);
		values.put("status", STATUS_WAITING);
		db.insert("subConfig", null, values);
		return start;
	}

	private void savePosition(DatabaseHelper db, int pos, int sectionStatus) {
		ContentValues values = new ContentValues();
		values.put("pos", pos);
		values.put("status", sectionStatus);
		db.update("subConfig", values, "url=? AND sid=?", new String[] { url, String.valueOf(sid) });
	}

	private int readTotalSize(DatabaseHelper db) {
		Cursor cursor = db.query("config", new String[] { "totalsize" }, "url=?", new String[] { url }, null, null, null);
		int total = 0;
		if (cursor != null) {
			if (cursor.moveToNext()) {
				total = cursor.getInt(0);
			}
			cursor.close();
		}
		return total;
	}
}

package com.jalvatia.monitor;

import android.content.Context;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

class CancelClickListener implements DialogInterface.OnClickListener {
	final DownloadManager owner;
	final Context context;
	final String url;

	CancelClickListener(DownloadManager owner, Context context, String url) {
		this.owner = owner;
		this.context = context;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (DownloadManager.sdCardPath != null) {
			Uri uri = Uri.parse(url);
			String path = Uri.decode(DownloadManager.sdCardPath + File.separator
					+ uri.getLastPathSegment());
			File file = new File(path);
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			DatabaseHelper instance = DatabaseHelper.getInstance(context);
			Cursor query = instance.query("config", new String[] { "*" },
					"(filename=? OR url=?)", new String[] { path, url },
					null, null, null);
			if (query != null) {
				if (query.getCount() == 0) {
					ContentValues values = new ContentValues();
					values.put("filename",
							Uri.decode(Uri.parse(url).getLastPathSegment()));
					values.put("filepath", DownloadManager.sdCardPath);
					values.put("url", url);
					values.put("status", 0);
					values.put("lastnettype", 1);
					instance.insert("config", null, values);
				}
				query.close();
			}
		}

		final ArchiveStatReporter downloader = new ArchiveStatReporter();

		final String fileName = Uri.parse(url).getLastPathSegment();

		final DownloadRunnable downloadRunnable = new DownloadRunnable(owner,
				downloader, context, true, fileName);
		final Thread downloadThread = new Thread(downloadRunnable);
		downloadThread.start();
	}
}

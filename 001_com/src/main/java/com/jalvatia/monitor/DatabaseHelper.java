package com.jalvatia.monitor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The download monitor's database:
 * config (one row per APK download: file, url, status 0 queued / 2 failed, lastnettype 1 = wait
 * for wifi, totalsize, the ad's coreid/type/storeid), subConfig (the four sections of a download:
 * byte range start-end, pos = next byte to fetch, status 3 = done), adType (ad type of the click
 * that started a download) and statistic (downloaded APKs: status 0 not reported, 1 reported,
 * 2 installed, with their notification id).
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "jalvatia_monitor.db";
	private static final int DB_VERSION = 1;

	private static DatabaseHelper instance = null;

	private final Context appContext;

	private DatabaseHelper(Context appContext) {
		super(appContext, DB_NAME, null, DB_VERSION);
		this.appContext = appContext;
	}

	public static synchronized DatabaseHelper getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		if (instance == null || instance.appContext != appContext) {
			instance = new DatabaseHelper(appContext);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE config (_id INTEGER PRIMARY KEY AUTOINCREMENT, filename TEXT, filepath TEXT, url TEXT,"
				+ " status INTEGER DEFAULT 0, lastnettype INTEGER DEFAULT 0, totalsize INTEGER DEFAULT 0,"
				+ " coreid TEXT, type TEXT, storeid TEXT)");
		db.execSQL("CREATE TABLE subConfig (_id INTEGER PRIMARY KEY AUTOINCREMENT, sid INTEGER, url TEXT,"
				+ " start INTEGER, \"end\" INTEGER, pos INTEGER, status INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE adType (_id INTEGER PRIMARY KEY AUTOINCREMENT, filename TEXT, adtype INTEGER)");
		db.execSQL("CREATE TABLE statistic (_id INTEGER PRIMARY KEY AUTOINCREMENT, filename TEXT, packagename TEXT,"
				+ " status INTEGER DEFAULT 0, notificationId INTEGER, coreid TEXT, type TEXT, storeid TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public synchronized Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy) {
		return getWritableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}

	public synchronized long insert(String table, String nullColumnHack, ContentValues values) {
		return getWritableDatabase().insert(table, nullColumnHack, values);
	}

	public synchronized int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return getWritableDatabase().update(table, values, whereClause, whereArgs);
	}

	public synchronized int delete(String table, String whereClause, String[] whereArgs) {
		return getWritableDatabase().delete(table, whereClause, whereArgs);
	}

	/**
	 * All downloads recorded in config, to resume them.
	 */
	public synchronized DownloadInfo[] getDownloadInfos() {
		List<DownloadInfo> infos = new ArrayList<DownloadInfo>();
		Cursor cursor = getWritableDatabase().query("config", new String[] { "filename", "url", "status", "lastnettype" },
				null, null, null, null, "_id asc");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				infos.add(new DownloadInfo(cursor.getString(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3)));
			}
			cursor.close();
		}
		return infos.toArray(new DownloadInfo[infos.size()]);
	}
}

/*
 * Keeps a per-singer counter in the mv_singer table of the private SQLite file ks_sql.db.
 * saveSinger inserts a name with count 1 or raises its count, loadSingers returns rows by count
 * with the highest first, and clearSingers and deleteSinger remove rows. querySingers and
 * saveSinger reopen the shared handle if it is closed, and each public method closes it when done.
 * Errors are logged and swallowed, so callers get an empty list or no change.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import com.allavel.common.Logger;

public final class SingerDatabase {

	private SQLiteDatabase database;
	private Context context;

	public SingerDatabase(Context context) {
		this.context = context;
		this.database = context.openOrCreateDatabase("ks_sql.db", Context.MODE_PRIVATE, null);

		try {
			// Once the table exists this statement throws, so after the first run the catch is the
			// normal path and only logs.
			database.execSQL("create table mv_singer (SINGERNAME TEXT,SINGERCOUNT INTEGER);");
		} catch (Exception e) {
			Logger.verbose("SingerService", "Create Table mv_singer ,table exists.");
		}
	}

	/**
	 * Reads SINGERNAME and SINGERCOUNT of each row into a Singer, stepping the cursor as many
	 * times as its count. An exception stops the walk, and the rows read so far are returned.
	 */
	private synchronized List<Singer> querySingers(String sql, String[] selectionArgs) {

		List<Singer> list = new ArrayList<Singer>();
		Cursor cursor = null;
		int i = 0;
		try {
			if (!database.isOpen()) {
				database = this.context.openOrCreateDatabase("ks_sql.db",
						Context.MODE_PRIVATE, null);
			}
			cursor = database.rawQuery(sql, selectionArgs);
			int total = cursor.getCount();
			Logger.verbose("SingerService", "total:" + total);
			cursor.moveToFirst();
			Singer singer = null;
        	while (i < total) {
        		singer = new Singer();    		
        		
        		singer.setName(cursor.getString(cursor.getColumnIndex("SINGERNAME")));
        		singer.setIndex(cursor.getInt(cursor.getColumnIndex("SINGERCOUNT")));
        		list.add(singer);
        		cursor.moveToNext();
        		i++;
    		}
		} catch (Exception e) {
			Logger.verbose("SingerService", "buildSingerList exception");
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return list;
	}

	public final List<Singer> loadSingers() {

		String sql = "select * from mv_singer t order by t.SINGERCOUNT desc";
		Logger.verbose("SingerService", "query sql:" + sql);
		// The handle is closed afterwards, so the next call on this instance must reopen it.
		List<Singer> singers = querySingers(sql, new String[] {});
		if (database != null) {
			database.close();
		}
		return singers;
	}

	public final void saveSinger(String name) {

		
		try {
			if (!database.isOpen()) {
				database = this.context.openOrCreateDatabase("ks_sql.db",
						Context.MODE_PRIVATE, null);
			}
			String sql = "select * from mv_singer t where t.SINGERNAME = ? ";
			// querySingers leaves the handle open, so the insert or update below runs on it.
			// Example: a name stored with count 2 is rewritten with 3.
			List<Singer> singers = querySingers(sql, new String[]{name});
			if (singers == null || singers.size() == 0) {
				String insert_sql = "insert into mv_singer ( SINGERNAME,SINGERCOUNT) values (?,?)";
				Object[] values = new Object[2];
				values[0] = name;
				values[1] = 1;
				database.execSQL(insert_sql, values);
			} else {
				Singer singer = singers.get(0);
				int singerCount = singer.getIndex();
				singerCount++;
				String update_sql = "update mv_singer set SINGERCOUNT=? where SINGERNAME=?";
				database.execSQL(update_sql, new Object[]{singerCount, name});
			}
		} catch (Exception e) {
			Logger.verbose("SingerService", "insert update Exception");
		}finally{
			if (database!=null) {
				database.close();
			}
		}

	}

	public final void clearSingers() {

		try {
			String sql = "delete from mv_singer";
			Logger.verbose("SingerService", "delete sql:" + sql);
			database.execSQL(sql);
		} catch (Exception e) {
			Logger.verbose("SingerService", "delete Exception");
		}finally{
			if (database!=null) {
				database.close();
			}
		}

	}

	public final void deleteSinger(String name) {

		try {
			String sql = "delete from mv_singer where SINGERNAME=?";
			Logger.verbose("SingerService", "delete sql:" + sql);
			database.execSQL(sql, new Object[]{name});
		} catch (Exception e) {
			Logger.verbose("SingerService", "delete Exception");
		}finally{
			if (database!=null) {
				database.close();
			}
		}

	}
}

package com.a.a;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the monitor records that still have to be sent, so that a beacon that failed is sent again
 * by the next dispatchPending, also after a restart.
 */
public final class RecordStore extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "mzmonitor.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "records";

    private static RecordStore instance = null;

    private RecordStore(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static RecordStore getInstance(Context context) {
        synchronized (RecordStore.class) {
            if (instance == null) {
                instance = new RecordStore(context.getApplicationContext());
            }
            return instance;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER, url TEXT, times INTEGER, panelId TEXT, userId TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public synchronized List<MonitorRecord> getRecords() {
        List<MonitorRecord> records = new ArrayList<MonitorRecord>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[] {"timestamp", "url", "times", "panelId", "userId"},
                null, null, null, null, "_id asc");
        try {
            while (cursor.moveToNext()) {
                MonitorRecord record = new MonitorRecord();
                record.setTimestamp(cursor.getLong(0));
                record.setUrl(cursor.getString(1));
                record.setTimes(cursor.getInt(2));
                record.setPanelId(cursor.getString(3));
                record.setUserId(cursor.getString(4));
                records.add(record);
            }
        } finally {
            cursor.close();
        }
        return records;
    }

    /**
     * A sent record is removed; a failed one is counted and kept for the next dispatch (a record
     * sent for the first time is stored here).
     */
    public synchronized void updateRecord(MonitorRecord record, boolean sent) {
        SQLiteDatabase db = getWritableDatabase();
        String where = "url = ? AND timestamp = ?";
        String[] args = new String[] {record.getUrl(), String.valueOf(record.getTimestamp())};
        if (sent) {
            db.delete(TABLE, where, args);
        } else {
            record.setTimes(record.getTimes() + 1);
            ContentValues cv = record.toContentValues();
            if (db.update(TABLE, cv, where, args) == 0) {
                db.insert(TABLE, null, cv);
            }
        }
    }
}

/*
 * Wraps a writable SQLite handle on the notifications table and turns provider calls into insert,
 * delete, update and query statements. open must run before any other method, since the database
 * field is only set there; NotificationProvider calls it once in its own onCreate. Cursors
 * returned by queryNotifications belong to the caller, who must close them.
 */
package com.ll.locker.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Operating database and query method provided to ContentProvider
 */
public final class NotificationStore {

    private SQLiteDatabase database;
    private NotificationDbHelper dbHelper;
    
    // All notifications columns
    public static final String[] COLUMNS = {
        NotificationDbHelper.COLUMN_ID,
        NotificationDbHelper.COLUMN_PKG_NAME,
        NotificationDbHelper.COLUMN_NOTIF_ID,
        NotificationDbHelper.COLUMN_NOTIF_TITLE,
        NotificationDbHelper.COLUMN_NOTIF_TEXT,
        NotificationDbHelper.COLUMN_NOTIF_COUNT,
        NotificationDbHelper.COLUMN_NOTIF_IMG_FILE_NAME,
        NotificationDbHelper.COLUMN_NOTIF_TIME
    };
    
    public NotificationStore(Context context) {
        dbHelper = new NotificationDbHelper(context);
    }
    
    public final void open() {
        database = dbHelper.getWritableDatabase();
    }
    
    public final long insert(final ContentValues values) {
        // Get the value of _id.
        long rowId = database.insert(NotificationDbHelper.TABLE_NOTIFICATIONS, null, values);
        // database.insert returns -1 on failure, and that value is passed through unchanged. On
        // success the id is re-read as column 0 (_id, the first entry of COLUMNS) of the last row
        // of an unordered query over the whole table. If that query returns no rows, -1 is
        // returned instead.
        if (rowId != -1) {
            Cursor cursor = database.query(
                    NotificationDbHelper.TABLE_NOTIFICATIONS, 
                    COLUMNS, null, null, null, null, null);
            if (cursor.moveToLast()) {
                rowId = cursor.getLong(0);
            } else {
                rowId = -1;
            }
            // The cursor is closed here because it never leaves this method.
            cursor.close();
        }
        return rowId;
    }
    
    public final int deleteWhere(final String selection, final String[] selectionArgs) {
        return database.delete(NotificationDbHelper.TABLE_NOTIFICATIONS,
                selection,
                selectionArgs);
    }
    
    public final int deleteById(final String id) {
        return database.delete(
                NotificationDbHelper.TABLE_NOTIFICATIONS,
                NotificationDbHelper.COLUMN_ID + " =? ",
                new String[] {id});
    }
    
    public final int updateWhere(final ContentValues values, final String selection, final String[] selectArgs) {
        return database.update(
              NotificationDbHelper.TABLE_NOTIFICATIONS, values,
              selection, selectArgs);
    }
    
    public final Cursor queryNotifications(final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        return database.query(NotificationDbHelper.TABLE_NOTIFICATIONS, projection,
                selection, selectionArgs, null, null, sortOrder);
    }
    
}

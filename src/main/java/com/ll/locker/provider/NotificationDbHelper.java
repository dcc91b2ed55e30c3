/*
 * Defines the SQLite schema for stored notifications and hands the database to the provider
 * package through the standard open-helper lifecycle. The column constants are shared by
 * NotificationStore and NotificationProvider, which build their selections on COLUMN_ID. onCreate
 * runs the single CREATE TABLE statement on first open, and any version change drops the table and
 * recreates it empty.
 */
package com.ll.locker.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the notifications table with the columns _id, package_name, notif_id,
 * notif_title, notif_text, notif_count, notif_img_file_name and notif_time.
 */
public final class NotificationDbHelper extends SQLiteOpenHelper {

    public static final String TABLE_NOTIFICATIONS = "notifications";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_PKG_NAME = "package_name";
    public static final String COLUMN_NOTIF_ID = "notif_id";
    public static final String COLUMN_NOTIF_TITLE = "notif_title";
    public static final String COLUMN_NOTIF_TEXT = "notif_text";
    public static final String COLUMN_NOTIF_COUNT = "notif_count";
    public static final String COLUMN_NOTIF_IMG_FILE_NAME = "notif_img_file_name";
    public static final String COLUMN_NOTIF_TIME = "notif_time";
    private static final String DATABASE_NAME = "L_Locker_Notification";
    /**
     * Changing this number makes onUpgrade run on the next open, which discards every stored row.
     */
    private static final int DATABASE_VERSION = 5;
    
    /**
     * Only package_name is NOT NULL, so an insert lacking it fails, while every other column may
     * be left null.
     */
    private static final String DATABASE_CREATE = "CREATE TABLE "
            + TABLE_NOTIFICATIONS + "(" + COLUMN_ID
            + " integer primary key autoincrement, " + COLUMN_PKG_NAME
            + " text not null, " + COLUMN_NOTIF_ID
            + " integer, " + COLUMN_NOTIF_TITLE
            + " text, " + COLUMN_NOTIF_TEXT
            + " text, " + COLUMN_NOTIF_COUNT
            + " integer, " + COLUMN_NOTIF_IMG_FILE_NAME
            + " text, " + COLUMN_NOTIF_TIME
            + " text ); ";

    public NotificationDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATIONS);
        onCreate(db);
    }

}

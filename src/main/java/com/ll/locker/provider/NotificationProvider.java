/*
 * Exposes the notifications table to other components through a content URI and forwards each
 * operation to one NotificationStore opened in onCreate. UriMatcher sorts a request into either
 * the whole table or a single row addressed by a numeric trailing segment, and a single-row
 * request adds an _id condition to the caller's selection. Deletes and updates that change at
 * least one row, and every insert, notify observers of the request URI. Any other URI is rejected
 * with IllegalArgumentException.
 */
package com.ll.locker.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.text.TextUtils;

public class NotificationProvider extends ContentProvider {

    private static final String AUTHORITY = "com.ll.locker.notifier.provider.notifier";
    private static final String BASE_PATH = "notifications";
    private static final int NOTIFICATIONS = 10;
    private static final int NOTIFICATIONS_ID = 20;
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
            + BASE_PATH);
    
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        // Notification operation
        uriMatcher.addURI(AUTHORITY, BASE_PATH, NOTIFICATIONS);
        // The # wildcard matches only digits, so notifications/7 maps to NOTIFICATIONS_ID and a
        // non-numeric segment matches nothing.
        uriMatcher.addURI(AUTHORITY, BASE_PATH + "/#", NOTIFICATIONS_ID);
    }
    
    /**
     * Created and opened in onCreate, so every other method assumes the database is already
     * writable.
     */
    private NotificationStore store;
    
    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        int rowsDeleted;
        switch (uriMatcher.match(uri)) {
        case NOTIFICATIONS:
            rowsDeleted = store.deleteWhere(selection, selectionArgs);
            break;
        case NOTIFICATIONS_ID:
            final String id = uri.getLastPathSegment();
            // With no caller selection the row is removed by _id alone. Otherwise the _id test is
            // ANDed onto the selection and the id is appended as the last argument: package_name=?
            // with args {"p"} on notifications/5 becomes (package_name=?) AND (_id =? ) with {"p",
            // "5"}.
            if (TextUtils.isEmpty(selection)) {
                rowsDeleted = store.deleteById(id);
            } else {
                rowsDeleted = store.deleteWhere(DatabaseUtils.concatenateWhere(selection, NotificationDbHelper.COLUMN_ID + " =? "),
                        DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {id}));
            }
            break;
        default:
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        
        // Observers are notified only when at least one row went away.
        if (rowsDeleted > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowsDeleted;
    }

    @Override
    public String getType(final Uri uri) {
        return null;
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        long nid;
        switch (uriMatcher.match(uri)) {
        case NOTIFICATIONS:
            // The returned URI is built from whatever id the store reports, so an id of 12 gives
            // CONTENT_URI/12.
            nid = store.insert(values);
            getContext().getContentResolver().notifyChange(uri, null);
            return Uri.parse(CONTENT_URI + "/" + nid);
        default:
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public boolean onCreate() {
        store = new NotificationStore(getContext());
        store.open();
        return (store != null);
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs,
                        final String sortOrder) {
        switch (uriMatcher.match(uri)) {
        case NOTIFICATIONS:
            return store.queryNotifications(projection, selection, selectionArgs, sortOrder);
        case NOTIFICATIONS_ID:
            // Same _id narrowing as in delete; when the caller's selection is empty,
            // concatenateWhere returns just the _id clause.
            return store.queryNotifications(projection, DatabaseUtils.concatenateWhere(selection, NotificationDbHelper.COLUMN_ID + " =? "),
                    DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {uri.getLastPathSegment()}), sortOrder);
        default:
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
        int rowsUpdated;
        switch (uriMatcher.match(uri)) {
        case NOTIFICATIONS:
            rowsUpdated = store.updateWhere(values, selection, selectionArgs);
            break;
        case NOTIFICATIONS_ID:
            final String id = uri.getLastPathSegment();
            if (TextUtils.isEmpty(selection)) {
                // Here the id is written into the clause text, and the # match guarantees it is
                // all digits. With a caller selection the clause becomes _id=5 and <selection>,
                // with the caller's args passed unchanged.
                rowsUpdated = store.updateWhere(values, "_id=" + id, null);
            } else {
                rowsUpdated = store.updateWhere(values, "_id=" + id + " and "
                        + selection, selectionArgs);
            }
            break;
        default:
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }

        if (rowsUpdated > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowsUpdated;
    }

}

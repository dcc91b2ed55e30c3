/*
 * Checks NotificationProvider's URI contract through the application's ContentResolver. An insert
 * returns CONTENT_URI with the new row id appended, starting at 1 in a fresh store, and query,
 * update and delete work both on a single-row URI and on CONTENT_URI with a selection. A
 * single-row URI combined with a selection only matches a row when both agree. Any other path
 * under the authority is rejected with IllegalArgumentException by all four operations.
 */
package com.ll.locker.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationProviderTest {
    final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    Uri insert(String pkg, String title) {
        ContentValues values = new ContentValues();
        values.put("package_name", pkg);
        values.put("notif_title", title);
        return resolver.insert(NotificationProvider.CONTENT_URI, values);
    }

    /**
     * Title, column 3, of the row with this id, or null when no such row exists.
     */
    String title(long id) {
        Cursor c = resolver.query(NotificationProvider.CONTENT_URI, NotificationStore.COLUMNS, "_id = ? ", new String[] { String.valueOf(id) }, null);
        String title = c.moveToFirst() ? c.getString(3) : null;
        c.close();
        return title;
    }

    @Test
    public void insertUpdateAndDeleteByIdAndBySelection() {
        Uri first = insert("com.a", "one");
        Uri second = insert("com.b", "two");
        assertEquals(Uri.withAppendedPath(NotificationProvider.CONTENT_URI, "1"), first);
        assertEquals(Uri.withAppendedPath(NotificationProvider.CONTENT_URI, "2"), second);
        // Querying a single-row URI honours the projection: one row, one column.
        Cursor byId = resolver.query(first, new String[] { "notif_title" }, null, null, null);
        assertEquals(1, byId.getCount());
        assertEquals(1, byId.getColumnCount());
        byId.close();

        ContentValues values = new ContentValues();
        values.put("notif_title", "uno");
        // One row is updated through its id URI and one through a package selection on
        // CONTENT_URI.
        assertEquals(1, resolver.update(Uri.withAppendedPath(NotificationProvider.CONTENT_URI, "1"), values, null, null));
        values.put("notif_title", "dos");
        assertEquals(1, resolver.update(NotificationProvider.CONTENT_URI, values, "package_name = ? ", new String[] { "com.b" }));
        assertEquals("uno", title(1));
        assertEquals("dos", title(2));

        assertEquals(1, resolver.delete(Uri.withAppendedPath(NotificationProvider.CONTENT_URI, "1"), null, null));
        assertEquals(null, title(1));
        assertEquals(1, resolver.delete(NotificationProvider.CONTENT_URI, "package_name = ? ", new String[] { "com.b" }));
        assertEquals(null, title(2));

        // The third row's URI is rebuilt from the id the insert returned.
        Uri third = Uri.withAppendedPath(NotificationProvider.CONTENT_URI, insert("com.c", "three").getLastPathSegment());
        long fourth = Long.parseLong(insert("com.c", "four").getLastPathSegment());
        // The id and the selection must both match: with another package nothing is deleted, with
        // the row's own package one row is, and the fourth row is left alone.
        assertEquals(0, resolver.delete(third, "package_name = ? ", new String[] { "com.d" }));
        assertEquals(1, resolver.delete(third, "package_name = ? ", new String[] { "com.c" }));
        assertEquals(null, title(Long.parseLong(third.getLastPathSegment())));
        assertEquals("four", title(fourth));
    }

    /**
     * fail() throws AssertionError, which the catch does not take, so only an
     * IllegalArgumentException lets the call pass.
     */
    static void rejects(Runnable call) {
        try {
            call.run();
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void unknownUriIsRejected() {
        // Same authority as the provider but an unknown path.
        Uri other = Uri.parse("content://com.ll.locker.notifier.provider.notifier/other");
        rejects(() -> resolver.query(other, null, null, null, null));
        rejects(() -> resolver.insert(other, new ContentValues()));
        rejects(() -> resolver.update(other, new ContentValues(), null, null));
        rejects(() -> resolver.delete(other, null, null));
    }
}

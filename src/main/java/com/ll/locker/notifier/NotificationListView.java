/*
 * Shows the stored notifications in a drag-sort list and keeps it in step with the provider. The
 * constructor builds the static list and adapter, loads all rows, and registers a receiver for the
 * data-change broadcast. That receiver posts refreshTask, which reloads either every row or a
 * single package's rows. Drag moves, drag removals, scroll speed and item taps are handled by
 * small listener classes that reach back into this view and its static fields. Detaching from the
 * window runs release, which unregisters the receiver and clears and nulls the statics.
 */
package com.ll.locker.notifier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ll.locker.notifier.dragsort.DragSortListView;
import com.ll.locker.notifier.dragsort.DragSortMoveListener;
import com.ll.locker.notifier.dragsort.DragSortRemoveListener;
import com.ll.locker.notifier.dragsort.DragSortSpeedFunction;
import com.ll.locker.provider.NotificationProvider;
import com.ll.locker.provider.NotificationStore;
import com.zennolix.locker.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationListView extends FrameLayout
{
    /**
     * These are static, so the listeners reach the list without holding a reference. Each
     * constructor replaces both, so only the latest instance's data is live.
     */
    public static NotificationAdapter adapter;
    public static List notifications;
    public static String pkgNameKey = "notification_pkg_name";
    Context context;
    Handler handler;
    Intent intent;
    /**
     * Set from the data-change broadcast. While it is true, a reload neither notifies the adapter
     * nor closes the list.
     */
    boolean isDeleting;
    private DragSortListView listView;
    private BroadcastReceiver dataChangeReceiver;
    private DragSortMoveListener dragListener;
    private DragSortRemoveListener removeListener;
    Runnable refreshTask;
    /**
     * Set from the data-change broadcast, and passed to loadNotifications by refreshTask.
     */
    boolean queryingSingle;
    private DragSortSpeedFunction speedFunction;

    public NotificationListView(final Context context) {
        super(context, null);
        this.intent = new Intent();
        this.dataChangeReceiver = new NotifyDataReceiver(this);
        this.handler = new Handler();
        this.refreshTask = new NotifyRefreshRunnable(this);
        this.dragListener = new DragMoveListener(this);
        this.removeListener = new DragRemoveListener(this);
        this.speedFunction = new DragSpeedFunction(this);
        this.context = context;
        ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.notification_listview, this);
        // loadNotifications does nothing while the list is null, so the list and adapter are
        // created before the first load.
        NotificationListView.notifications = new ArrayList();
        NotificationListView.adapter = new NotificationAdapter(this, context, NotificationListView.notifications);
        this.loadNotifications(false);
        // The receiver is registered on getContext(), and release unregisters it on the same
        // context.
        this.getContext().registerReceiver(this.dataChangeReceiver, new IntentFilter("com.ll.locker.action_notifier_data_change"));
        (this.listView = (DragSortListView)this.findViewById(R.id.NotifierListView)).setMoveListener(this.dragListener);
        this.listView.setRemoveListener(this.removeListener);
        this.listView.setSpeedFunction(this.speedFunction);
        this.listView.setAdapter(NotificationListView.adapter);
        this.listView.setOnItemClickListener(new ItemClickListener(this));
    }

    /**
     * Refills the shared list from the provider. With querySingle false, every row except _id 100
     * is read. With it true, the row with _id 100 names a package, and only that package's other
     * rows are read; a broadcast then announces that the list shows one package.
     */
    void loadNotifications(final boolean querySingle) {
        if (NotificationListView.notifications != null) {
            // The list is cleared before the query, so a failed query leaves it empty.
            NotificationListView.notifications.clear();
            Cursor cursor = null;
            try {
                if (!querySingle) {
                    cursor = this.context.getContentResolver().query(NotificationProvider.CONTENT_URI, NotificationStore.COLUMNS, "_id != ? ", new String[] { "100" }, null);
                }
                else {
                    // the row with _id 100 holds the package whose notifications are listed alone
                    cursor = this.context.getContentResolver().query(NotificationProvider.CONTENT_URI, NotificationStore.COLUMNS, "_id = ? ", new String[] { "100" }, null);
                    // If row 100 is missing, the cursor stays this empty one. Nothing is added,
                    // and the finally block closes the list views because the count is 0.
                    if (0 != cursor.getCount()) {
                        cursor.moveToFirst();
                        final String singlePackage = cursor.getString(1);
                        final Cursor singleCursor = cursor;
                        cursor = this.context.getContentResolver().query(NotificationProvider.CONTENT_URI, NotificationStore.COLUMNS, "package_name = ? and _id != ? ", new String[] { singlePackage, "100" }, null);
                        // The first cursor is closed only after the second query has replaced it,
                        // so the finally block closes the second one.
                        singleCursor.close();
                        this.context.sendBroadcast(new Intent("com.ll.locker.action_update_notify_listview_for_one"));
                    }
                }
                if (cursor != null) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        // Columns are read by position in NotificationStore.COLUMNS: 1 is the
                        // package, 2 the id, 3 the title, 4 the content, 6 the icon path, and 7
                        // the text the adapter shows in the time view.
                        final String packageName = cursor.getString(1);
                        final int notifyId = cursor.getInt(2);
                        final String title = cursor.getString(3);
                        final String content = cursor.getString(4);
                        final String subText = cursor.getString(7);
                        final NotificationItem notificationItem = new NotificationItem();
                        notificationItem.notifyId = notifyId;
                        notificationItem.title = title;
                        notificationItem.content = content;
                        notificationItem.iconPath = cursor.getString(6);
                        notificationItem.packageName = packageName;
                        notificationItem.subText = subText;
                        // Each row is inserted at the front, so the list is in reverse cursor
                        // order and the last row read comes first.
                        NotificationListView.notifications.add(0, notificationItem);
                        cursor.moveToNext();
                    }
                }
            }
            catch (Exception ex) {
                Log.e("notifier", "NotifyListView-Cursor-Excetion:" + ex);
                ex.printStackTrace();
            }
            finally {
                // The floating notifier is told to update on every load, including one whose query
                // failed.
                this.context.sendBroadcast(new Intent("com.ll.locker.action_update_notify_float"));
                if (cursor != null) {
                    // The adapter is not notified while a delete is in progress; an empty list
                    // also closes the list views.
                    if (!this.isDeleting) {
                        this.closeListIfEmpty(cursor.getCount());
                        NotificationListView.adapter.notifyDataSetChanged();
                    }
                    cursor.close();
                }
            }
        }
    }
    
    /**
     * Reloads the whole list from the provider.
     */
    public final void refresh() {
        this.loadNotifications(false);
    }

    /**
     * When n is 0, sends the three broadcasts that close the list views; any other count does
     * nothing.
     */
    void closeListIfEmpty(final int n) {
        if (0 == n) {
            this.context.sendBroadcast(new Intent("com.ll.locker.action_close_notify_listview"));
            this.context.sendBroadcast(new Intent("com.ll.locker.action_remove_handle_callback"));
            this.context.sendBroadcast(new Intent("com.ll.locker.action_close_remove_notify_view"));
        }
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.release();
    }
    
    /**
     * Undoes the constructor. The receiver is unregistered, and a failure there is ignored. The
     * shared list and adapter are cleared and set to null, the list view loses its adapter, and
     * the context is dropped, so afterwards the static fields and context are null.
     */
    public final void release() {
        try {
            this.getContext().unregisterReceiver(this.dataChangeReceiver);
        }
        catch (Exception ex) {}
        if (NotificationListView.notifications != null) {
            NotificationListView.notifications.clear();
            NotificationListView.notifications = null;
        }
        if (NotificationListView.adapter != null) {
            NotificationListView.adapter.clear();
            NotificationListView.adapter = null;
        }
        if (this.listView != null) {
            this.listView.requestLayout();
            this.listView.clearFocus();
            this.listView.destroyDrawingCache();
            this.listView.setAdapter(null);
            this.listView = null;
        }
        this.context = null;
    }
}

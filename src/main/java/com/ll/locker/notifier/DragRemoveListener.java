/*
 * Handles a drag removal in the notification list. It drops the item from the shared static
 * adapter, deletes the stored rows of that package from the provider, and asks for that
 * notification to be removed. It then broadcasts updates so the floating notifier refreshes and
 * the list closes once nothing is left.
 */
package com.ll.locker.notifier;

import android.content.Intent;
import android.os.Build;

import com.ll.locker.notifier.dragsort.DragSortRemoveListener;
import com.ll.locker.provider.NotificationProvider;

final class DragRemoveListener implements DragSortRemoveListener {
    final NotificationListView owner;
    
    DragRemoveListener(final NotificationListView owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onItemRemove(final int position) {
        if (NotificationListView.adapter != null) {
            NotificationItem notificationItem = null;
            // A position the adapter cannot resolve leaves the item null, and the removal is
            // skipped.
            try {
                notificationItem = (NotificationItem) NotificationListView.adapter.getItem(position);
            }
            catch (Exception ex) {}
            if (notificationItem != null) {
                NotificationListView.adapter.remove(notificationItem);
                NotificationListView.adapter.notifyDataSetChanged();
                // Rows are deleted by package name, not by notification id, so all of that
                // package's stored rows go at once.
                this.owner.context.getContentResolver().delete(NotificationProvider.CONTENT_URI, "package_name = ? ", new String[] { notificationItem.packageName });
                if (Build.VERSION.SDK_INT >= 18) {
                    // From SDK 18 the broadcast carries the notification id and package, so a
                    // receiver of this action can remove that posted notification.
                    final Intent intent = new Intent("key_remove_specify_notification");
                    intent.putExtra("key_extra_notify_id", notificationItem.notifyId);
                    intent.putExtra("key_extra_pkg_name", notificationItem.packageName);
                    this.owner.context.sendBroadcast(intent);
                }
                else {
                    try {
                        NotificationListView.adapter.remove(notificationItem);
                        NotificationListView.adapter.notifyDataSetChanged();
                    }
                    catch (Exception ex2) {}
                }
                this.owner.context.sendBroadcast(new Intent("com.ll.locker.action_update_notify_float"));
                this.owner.context.sendBroadcast(new Intent("com.ll.locker.action_remove_handle_callback"));
                // The count is read after the removal, so removing the last item passes 0 and
                // closes the list views.
                this.owner.closeListIfEmpty(NotificationListView.adapter.getCount());
            }
        }
    }
}

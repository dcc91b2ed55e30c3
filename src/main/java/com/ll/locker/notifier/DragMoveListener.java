/*
 * Moves a notification within the shared static adapter when the drag-sort list reports a drop
 * from one position to another.
 */
package com.ll.locker.notifier;

import com.ll.locker.notifier.dragsort.DragSortMoveListener;

final class DragMoveListener implements DragSortMoveListener {
    final NotificationListView owner;
    
    DragMoveListener(final NotificationListView owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onItemMove(final int from, final int to) {
        // An empty adapter is left as it is. Otherwise the item is removed and reinserted at the
        // target index: for [A, B, C], a move from 0 to 2 gives [B, C, A].
        if (NotificationListView.adapter.getCount() > 0) {
            final NotificationItem notificationItem = (NotificationItem) NotificationListView.adapter.getItem(from);
            NotificationListView.adapter.notifyDataSetChanged();
            NotificationListView.adapter.remove(notificationItem);
            NotificationListView.adapter.insert(notificationItem, to);
            NotificationListView.adapter.notifyDataSetChanged();
        }
    }
}

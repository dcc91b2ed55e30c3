/*
 * Reloads the owner's list, reading the querying-single flag at run time so the value from the
 * latest broadcast is used.
 */
package com.ll.locker.notifier;

final class NotifyRefreshRunnable implements Runnable {
    final NotificationListView owner;
    
    NotifyRefreshRunnable(final NotificationListView owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        this.owner.loadNotifications(this.owner.queryingSingle);
    }
}

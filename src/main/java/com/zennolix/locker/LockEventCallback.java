/*
 * Callbacks a lock activity fires on lock, on unlock and to redraw its notification.
 */
package com.zennolix.locker;

public interface LockEventCallback {
    void onLock();

    void onUnlock();

    void refreshNotification();
}

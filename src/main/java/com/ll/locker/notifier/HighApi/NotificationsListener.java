/*
 * Notification-listener service for API 18 on. Every posted notification is passed to
 * NotificationUtils.saveNotification along with the enable flag, the title format and the
 * chosen-app list, which are read from "sp_lock" afresh each time. onCreate registers a receiver
 * that calls cancel, and onDestroy unregisters it, so the pair lives exactly as long as the
 * service.
 */
package com.ll.locker.notifier.HighApi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.ll.locker.notifier.NotificationUtils;
import com.zennolix.locker.R;

/**
 * Captures the chosen apps' notifications through notification access (API 18 on), and clears one
 * from the status bar when the lock screen list removes it (key_remove_specify_notification).
 */
public class NotificationsListener extends NotificationListenerService {
    /**
     * Static, and null until a service instance has run onCreate.
     */
    public static String[] labelKeys;
    private BroadcastReceiver removeReceiver = new RemoveNotificationReceiver(this);

    @Override
    public void onCreate() {
        super.onCreate();
        labelKeys = getResources().getStringArray(R.array.notification_entryvalues_list_preference);
        registerReceiver(removeReceiver, new IntentFilter("key_remove_specify_notification"));
    }

    @Override
    public void onNotificationPosted(final StatusBarNotification sbn) {
        // Reading the preferences on each post means a changed setting applies to the next
        // notification without any broadcast.
        final SharedPreferences prefs = getSharedPreferences("sp_lock", Context.MODE_MULTI_PROCESS);
        // Unset preferences mean enabled, format "2", and a null app list.
        if (prefs.getBoolean("key_notification_enable", true)) {
            NotificationUtils.saveNotification(this, sbn.getPackageName(), sbn.getId(), sbn.getNotification(), prefs.getString("key_notification_title_format", "2"), prefs.getString("key_notification_chose_apps", null));
        }
    }

    final void cancel(final String packageName, final int notifyId) {
        // The result is checked for null before it is looped over.
        final StatusBarNotification[] active = getActiveNotifications();
        if (active != null) {
            for (final StatusBarNotification sbn : active) {
                // Matching uses only package and id, so every active notification with that pair
                // is cancelled, whatever its tag.
                if (sbn.getPackageName().equals(packageName) && sbn.getId() == notifyId) {
                    // From API 21 a notification is cancelled by its key; below that, by package,
                    // tag and id.
                    if (Build.VERSION.SDK_INT >= 21) {
                        cancelNotification(sbn.getKey());
                    } else {
                        cancelNotification(packageName, sbn.getTag(), notifyId);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; the receiver is registered once per service
        // instance.
        unregisterReceiver(removeReceiver);
    }
}

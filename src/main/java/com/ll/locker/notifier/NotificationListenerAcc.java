/*
 * Accessibility-service counterpart of the notification listener. Its preferences are cached in
 * fields by reloadPreferences, once in onCreate and again each time the receiver fires. Each
 * notification-state event whose data is a Notification is passed to
 * NotificationUtils.saveNotification along with those cached values.
 */
package com.ll.locker.notifier;

import android.accessibilityservice.AccessibilityService;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.accessibility.AccessibilityEvent;

import com.zennolix.locker.R;

/**
 * Captures notifications where accessibility, not notification access, is granted. The stored
 * choices are read once and again on key_notification_preferences_listener.
 */
public class NotificationListenerAcc extends AccessibilityService {
    public static String[] labelKeys;
    private BroadcastReceiver stateReceiver = new ListenerStateReceiver(this);
    /**
     * Cached copies of the "sp_lock" values; they can be stale until the next reload broadcast.
     */
    boolean enabled;
    String labelMode;
    String chosenApps;

    @Override
    public void onCreate() {
        super.onCreate();
        labelKeys = getResources().getStringArray(R.array.notification_entryvalues_list_preference);
        // Loaded before registering, so the fields are set before any event or broadcast can read
        // them.
        reloadPreferences();
        registerReceiver(stateReceiver, new IntentFilter("key_notification_preferences_listener"));
    }

    final void reloadPreferences() {
        final SharedPreferences prefs = getSharedPreferences("sp_lock", Context.MODE_MULTI_PROCESS);
        enabled = prefs.getBoolean("key_notification_enable", true);
        labelMode = prefs.getString("key_notification_title_format", "2");
        chosenApps = prefs.getString("key_notification_chose_apps", null);
    }

    @Override
    public void onAccessibilityEvent(final AccessibilityEvent event) {
        // The instanceof test also rejects events with null data or data that is not a
        // Notification.
        if (enabled && event.getEventType() == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED && event.getParcelableData() instanceof Notification) {
            // The id is always 0 here, since these events carry no notification id; a null package
            // name becomes the string "null".
            NotificationUtils.saveNotification(this, String.valueOf(event.getPackageName()), 0, (Notification) event.getParcelableData(), labelMode, chosenApps);
        }
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(stateReceiver);
    }
}

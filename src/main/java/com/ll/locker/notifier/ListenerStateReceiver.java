/*
 * Tells the notification listener service to reload its preferences when a broadcast with the
 * preferences-listener action arrives. Any other action is ignored.
 */
package com.ll.locker.notifier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ListenerStateReceiver extends BroadcastReceiver
{
    final NotificationListenerAcc service;
    
    ListenerStateReceiver(final NotificationListenerAcc service) {
        super();
        this.service = service;
    }
    
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (intent.getAction().equals("key_notification_preferences_listener")) {
            this.service.reloadPreferences();
        }
    }
}

/*
 * Relays each remove broadcast to the listener service's cancel, passing the package name and
 * notification id from its extras.
 */
package com.ll.locker.notifier.HighApi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RemoveNotificationReceiver extends BroadcastReceiver {
    final NotificationsListener service;

    RemoveNotificationReceiver(final NotificationsListener service) {
        this.service = service;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // A missing id defaults to 0; a missing package is null, which matches no notification, so
        // nothing is cancelled.
        this.service.cancel(intent.getStringExtra("key_extra_pkg_name"), intent.getIntExtra("key_extra_notify_id", 0));
    }
}

/*
 * Stores the broadcast's PendingIntent extra in the static PendingLaunch.notifyPendingIntent slot,
 * then asks lockCallbacks to redraw the notification.
 */
package com.zennolix.locker;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ll.locker.util.PendingLaunch;

final class ScreenLockFloatNotifyReceiver extends BroadcastReceiver {
    final ScreenLockActivity activity;

    ScreenLockFloatNotifyReceiver(ScreenLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A broadcast without the extra stores null over any earlier intent.
        PendingLaunch.notifyPendingIntent = (PendingIntent) intent.getParcelableExtra("key_KKFloatNotify_pendind_intent");
        // The intent is stored even when no callbacks are set.
        if (this.activity.lockCallbacks != null) {
            this.activity.lockCallbacks.refreshNotification();
        }
    }
}

package com.zennolix.locker;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ll.locker.util.PendingLaunch;

/**
 * Stores the broadcast's PendingIntent in the shared PendingLaunch slot, then has onLockCallback
 * redraw the notification. A missing extra stores null.
 */
final class AndroidLStyleFloatNotifyReceiver extends BroadcastReceiver {
    final AndroidLStyleActivity activity;

    AndroidLStyleFloatNotifyReceiver(AndroidLStyleActivity androidLStyleActivity) {
        this.activity = androidLStyleActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        PendingLaunch.notifyPendingIntent = (PendingIntent) intent.getParcelableExtra("key_KKFloatNotify_pendind_intent");
        if (this.activity.onLockCallback != null) {
            this.activity.onLockCallback.refreshNotification();
        }
    }
}

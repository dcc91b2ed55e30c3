/*
 * Refreshes the time and date text views from getTimeText and getDateText on each broadcast it
 * receives.
 */
package com.zennolix.locker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenLockTimeReceiver extends BroadcastReceiver {
    final ScreenLockActivity activity;

    ScreenLockTimeReceiver(ScreenLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Each view is null-checked on its own, so a missing one is simply skipped.
        if (this.activity.tvTime != null) {
            this.activity.tvTime.setText(this.activity.getTimeText());
        }
        if (this.activity.tvDate != null) {
            this.activity.tvDate.setText(this.activity.getDateText());
        }
    }
}

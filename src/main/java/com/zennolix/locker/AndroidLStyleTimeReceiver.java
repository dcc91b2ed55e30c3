/*
 * Rewrites the time and date text views with the activity's freshly formatted values on each
 * broadcast it receives.
 */
package com.zennolix.locker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AndroidLStyleTimeReceiver extends BroadcastReceiver {
    final AndroidLStyleActivity activity;

    AndroidLStyleTimeReceiver(AndroidLStyleActivity androidLStyleActivity) {
        this.activity = androidLStyleActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The two views are checked separately, so one still updates while the other is null.
        if (this.activity.mTimeView != null) {
            this.activity.mTimeView.setText(this.activity.getFormattedTime());
        }
        if (this.activity.mDateView != null) {
            this.activity.mDateView.setText(this.activity.getFormattedDate());
        }
    }
}

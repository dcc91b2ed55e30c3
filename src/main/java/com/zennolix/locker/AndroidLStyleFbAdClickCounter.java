package com.zennolix.locker;

import com.facebook.ads.b;
import com.stats.tracker.EventTracker;

/**
 * Counts ad clicks in the static stateCounter, shared by every instance, and reports the new total
 * with each event.
 */
final class AndroidLStyleFbAdClickCounter implements b {
    final AndroidLStyleActivity activity;

    AndroidLStyleFbAdClickCounter(AndroidLStyleActivity androidLStyleActivity) {
        this.activity = androidLStyleActivity;
    }

    @Override
    public final void a() {
        AndroidLStyleActivity.stateCounter = AndroidLStyleActivity.stateCounter + 1;
        EventTracker.onEvent(this.activity.mContext, "fb_ad_click", String.valueOf(AndroidLStyleActivity.stateCounter));
    }
}

package com.zennolix.locker;

import com.facebook.ads.b;
import com.analytics.tracker.SessionTracker;

/**
 * Counts ad clicks in the static adClickCount, shared by every instance, and reports the new total
 * with each event.
 */
final class AndroidLStyleFbAdClickCounter implements b {
    final AndroidLStyleActivity activity;

    AndroidLStyleFbAdClickCounter(AndroidLStyleActivity androidLStyleActivity) {
        this.activity = androidLStyleActivity;
    }

    @Override
    public final void a() {
        AndroidLStyleActivity.adClickCount = AndroidLStyleActivity.adClickCount + 1;
        SessionTracker.onEventValue(this.activity.mContext, "fb_ad_click", String.valueOf(AndroidLStyleActivity.adClickCount));
    }
}

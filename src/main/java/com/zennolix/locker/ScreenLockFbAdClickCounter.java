/*
 * Callback that adds one to the static adClickCount, shared by all instances, and logs an
 * fb_ad_click event with the new total. E.g. 2 becomes 3 and "3" is sent.
 */
package com.zennolix.locker;

import com.facebook.ads.b;
import com.analytics.tracker.SessionTracker;

final class ScreenLockFbAdClickCounter implements b {
    final ScreenLockActivity activity;

    ScreenLockFbAdClickCounter(ScreenLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        ScreenLockActivity.adClickCount = ScreenLockActivity.adClickCount + 1;
        SessionTracker.onEventValue(this.activity, "fb_ad_click", String.valueOf(ScreenLockActivity.adClickCount));
    }
}

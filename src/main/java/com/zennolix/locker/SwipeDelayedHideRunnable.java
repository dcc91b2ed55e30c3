/*
 * Posted 500 ms after a release with no content movement, it calls updateIndicatorAlpha with false
 * on the touch listener's activity.
 */
package com.zennolix.locker;

final class SwipeDelayedHideRunnable implements Runnable {
    final AndroidLStyleTouchListener touchListener;

    SwipeDelayedHideRunnable(AndroidLStyleTouchListener androidLStyleTouchListener) {
        this.touchListener = androidLStyleTouchListener;
    }

    @Override
    public final void run() {
        AndroidLStyleActivity.updateIndicatorAlpha(this.touchListener.activity, false);
    }
}

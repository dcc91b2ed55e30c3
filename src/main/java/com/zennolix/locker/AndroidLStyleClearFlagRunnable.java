package com.zennolix.locker;

/**
 * Clearing isAnimating lets touches reach the animation helper again.
 */
final class AndroidLStyleClearFlagRunnable implements Runnable {
    final AndroidLStyleActivity activity;

    AndroidLStyleClearFlagRunnable(AndroidLStyleActivity androidLStyleActivity) {
        this.activity = androidLStyleActivity;
    }

    @Override
    public final void run() {
        this.activity.isAnimating = false;
    }
}

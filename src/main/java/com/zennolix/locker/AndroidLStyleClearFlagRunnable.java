package com.zennolix.locker;

/**
 * Clearing mIsAnimating lets touches reach the animation helper again.
 */
final class AndroidLStyleClearFlagRunnable implements Runnable {
    final AndroidLStyleActivity activity;

    AndroidLStyleClearFlagRunnable(AndroidLStyleActivity androidLStyleActivity) {
        this.activity = androidLStyleActivity;
    }

    @Override
    public final void run() {
        this.activity.mIsAnimating = false;
    }
}

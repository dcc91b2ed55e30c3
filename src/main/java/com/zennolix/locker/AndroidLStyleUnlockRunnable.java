package com.zennolix.locker;

/**
 * Clearing mIsAnimating lets AndroidLStyleTouchListener pass touches to the animation helper again.
 */
final class AndroidLStyleUnlockRunnable implements Runnable {
    final AndroidLStyleActivity activity;

    AndroidLStyleUnlockRunnable(AndroidLStyleActivity androidLStyleActivity) {
        this.activity = androidLStyleActivity;
    }

    @Override
    public final void run() {
        this.activity.mIsAnimating = false;
    }
}

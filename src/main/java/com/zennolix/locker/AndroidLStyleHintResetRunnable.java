package com.zennolix.locker;

/**
 * Clears the hint text; indicationArea must not be null.
 */
final class AndroidLStyleHintResetRunnable implements Runnable {
    final AndroidLStyleActivity activity;

    AndroidLStyleHintResetRunnable(AndroidLStyleActivity androidLStyleActivity) {
        this.activity = androidLStyleActivity;
    }

    @Override
    public final void run() {
        this.activity.indicationArea.showIndication("");
    }
}

package com.zennolix.locker;

/**
 * Clears the PIN indication text; indicationArea must not be null.
 */
final class AndroidLStylePinResetRunnable implements Runnable {
    final AndroidLStyleActivity activity;

    AndroidLStylePinResetRunnable(AndroidLStyleActivity androidLStyleActivity) {
        this.activity = androidLStyleActivity;
    }

    @Override
    public final void run() {
        this.activity.indicationArea.showIndication("");
    }
}

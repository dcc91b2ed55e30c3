package com.zennolix.locker;

/**
 * Moves the bottom area's movable view back to originalY over 450 ms.
 */
final class AndroidLStyleSlideUpRunnable implements Runnable {
    final AndroidLStyleActivity activity;

    AndroidLStyleSlideUpRunnable(AndroidLStyleActivity androidLStyleActivity) {
        this.activity = androidLStyleActivity;
    }

    @Override
    public final void run() {
        this.activity.keyguardBottomArea.getMovableView().animate().y(this.activity.originalY).setDuration(450).setInterpolator(this.activity.fadeOutInterpolator).start();
    }
}

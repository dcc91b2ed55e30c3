package com.zennolix.locker;

/**
 * Moves the bottom area's movable view back to savedBottomY over 450 ms.
 */
final class AndroidLStyleSlideUpRunnable implements Runnable {
    final AndroidLStyleActivity activity;

    AndroidLStyleSlideUpRunnable(AndroidLStyleActivity androidLStyleActivity) {
        this.activity = androidLStyleActivity;
    }

    @Override
    public final void run() {
        this.activity.bottomArea.getMovableView().animate().y(this.activity.savedBottomY).setDuration(450).setInterpolator(this.activity.fadeInterpolator).start();
    }
}

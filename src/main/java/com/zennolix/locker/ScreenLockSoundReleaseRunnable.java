/*
 * Stops the stream in streamId and releases the static pool unless streamId is 0, then requests
 * garbage collection either way.
 */
package com.zennolix.locker;

final class ScreenLockSoundReleaseRunnable implements Runnable {
    final ScreenLockActivity activity;

    ScreenLockSoundReleaseRunnable(ScreenLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.streamId != 0) {
            ScreenLockActivity.sound.stop(this.activity.streamId);
            ScreenLockActivity.sound.release();
        }
        System.gc();
    }
}

/*
 * Stops the static pool's current stream and releases the pool, then requests garbage collection.
 */
package com.zennolix.locker;

final class AndroidLStyleSoundReleaseRunnable implements Runnable {
    final AndroidLStyleActivity activity;

    AndroidLStyleSoundReleaseRunnable(AndroidLStyleActivity androidLStyleActivity) {
        this.activity = androidLStyleActivity;
    }

    @Override
    public final void run() {
        // streamID stays 0 when nothing played, and then the pool is neither stopped nor released.
        if (AndroidLStyleActivity.streamID != 0) {
            AndroidLStyleActivity.soundPool.stop(AndroidLStyleActivity.streamID);
            AndroidLStyleActivity.soundPool.release();
        }
        System.gc();
    }
}

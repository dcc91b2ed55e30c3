package com.zennolix.locker;

import android.media.SoundPool;

/**
 * Plays the loaded lock sound once at full volume. The stream id goes into streamId, where 0
 * means nothing played.
 */
final class ScreenLockSoundLoadListener implements SoundPool.OnLoadCompleteListener {
    final ScreenLockActivity activity;

    ScreenLockSoundLoadListener(ScreenLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        this.activity.streamId = ScreenLockActivity.sound.play(ScreenLockActivity.soundLoadId, 1.0f, 1.0f, 1, 0, 1.0f);
    }
}

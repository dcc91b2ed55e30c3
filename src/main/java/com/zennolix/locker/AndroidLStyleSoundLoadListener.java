package com.zennolix.locker;

import android.media.SoundPool;

/**
 * Plays the loaded lock sound once unless lockSoundId is 0. The stream id goes to unusedOffset for
 * the release runnable.
 */
final class AndroidLStyleSoundLoadListener implements SoundPool.OnLoadCompleteListener {
    final AndroidLStyleActivity activity;

    AndroidLStyleSoundLoadListener(AndroidLStyleActivity androidLStyleActivity) {
        this.activity = androidLStyleActivity;
    }

    @Override
    public final void onLoadComplete(SoundPool pool, int sampleId, int status) {
        if (AndroidLStyleActivity.lockSoundId != 0) {
            this.activity.unusedOffset = AndroidLStyleActivity.soundPool.play(AndroidLStyleActivity.lockSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
        }
    }
}

package com.zennolix.locker;

import android.media.SoundPool;

/**
 * Plays the loaded lock sound once unless soundID is 0. The stream id goes to streamID for
 * the release runnable.
 */
final class AndroidLStyleSoundLoadListener implements SoundPool.OnLoadCompleteListener {
    final AndroidLStyleActivity activity;

    AndroidLStyleSoundLoadListener(AndroidLStyleActivity androidLStyleActivity) {
        this.activity = androidLStyleActivity;
    }

    @Override
    public final void onLoadComplete(SoundPool pool, int sampleId, int status) {
        if (AndroidLStyleActivity.soundID != 0) {
            AndroidLStyleActivity.streamID = AndroidLStyleActivity.soundPool.play(AndroidLStyleActivity.soundID, 1.0f, 1.0f, 1, 0, 1.0f);
        }
    }
}

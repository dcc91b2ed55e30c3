package com.ll.locker.android_l;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Runs the hint's finish action when the hint animation ends (also after a cancel).
 */
final class HintEndListener extends AnimatorListenerAdapter {
    private final Runnable onFinished;

    HintEndListener(Runnable onFinished) {
        this.onFinished = onFinished;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        onFinished.run();
    }
}

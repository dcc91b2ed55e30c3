/*
 * Runs the given action when an animation ends, then puts alphaFactor back to 1.0 for the next
 * fade.
 */
package com.zennolix.locker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class AndroidLStyleRunOnEndListener extends AnimatorListenerAdapter {
    final AndroidLStyleActivity activity;
    private final Runnable action;

    AndroidLStyleRunOnEndListener(AndroidLStyleActivity androidLStyleActivity, Runnable runnable) {
        this.activity = androidLStyleActivity;
        this.action = runnable;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The action runs before the reset, so it still sees the faded alphaFactor.
        this.action.run();
        this.activity.alphaFactor = 1.0f;
    }
}

package com.zennolix.locker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Runs the action when the animation ends. A cancelled run does it at once; a finished one hands
 * it to animateContentOut.
 */
final class AndroidLStyleAnimEndListener extends AnimatorListenerAdapter {
    private boolean canceled;
    final AndroidLStyleActivity activity;
    private final Runnable action;

    AndroidLStyleAnimEndListener(AndroidLStyleActivity androidLStyleActivity, Runnable action) {
        this.activity = androidLStyleActivity;
        this.action = action;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // The Animator framework calls onAnimationEnd after a cancel too, so the flag is read
        // there.
        this.canceled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (this.canceled) {
            this.action.run();
        } else {
            AndroidLStyleActivity.animateContentOut(this.activity, this.action);
        }
    }
}

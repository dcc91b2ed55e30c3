/*
 * Listener added to the 500 ms spring-back that AndroidLStyleTouchListener starts on release. Only
 * the end callback acts, and it reaches the activity through the touch listener's field.
 */
package com.zennolix.locker;

import android.animation.Animator;

/**
 * Clears mIsAnimating when the spring-back ends, so touches reach the animation helper again.
 */
final class SwipeAnimEndListener implements Animator.AnimatorListener {
    final AndroidLStyleTouchListener touchListener;

    SwipeAnimEndListener(AndroidLStyleTouchListener androidLStyleTouchListener) {
        this.touchListener = androidLStyleTouchListener;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.touchListener.activity.mIsAnimating = false;
    }

    /**
     * A cancel does nothing here, because the animator still calls onAnimationEnd afterwards and
     * that clears the flag.
     */
    @Override
    public final void onAnimationCancel(Animator animation) {
    }
}
